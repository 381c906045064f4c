package com.vuforia.samples;

import static org.junit.Assert.assertNotNull;

import com.vuforia.samples.slider.SampleLinesStyledMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void launcherStarts() {
        assertNotNull(Robolectric.buildActivity(SampleLinesStyledMethods.class).setup().get());
    }
}
