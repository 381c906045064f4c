package com.vuforia.samples.slider;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One onboarding slide: the image file of its "path" argument, or else the drawable of its "res"
 * argument.
 */
public class PageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(getActivity());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // getArguments() must be set. A non-null "path" wins over "res", and a file that cannot be
        // decoded leaves the image empty.
        String path = getArguments().getString("path");
        if (path != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(path));
        } else {
            image.setImageResource(getArguments().getInt("res"));
        }
        return image;
    }
}
