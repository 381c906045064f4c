/*
 * Drives the app's content screens under Robolectric: the splash, the launcher list, the video
 * screen's drawing tools, the PDF viewer, the slide fragment, the touch drawing view and the
 * coming-soon screen. Screens are built with Robolectric.buildActivity and moved on by idling the
 * main looper, either for a set time or until a waitFor condition holds. Started activities are
 * read from the shadow's queue through lastStarted. Private state such as the drawing view's
 * colour and stroke width, or a ReaderView, is read by reflection through field, so renaming those
 * fields breaks these tests.
 */
package com.vuforia.samples.VuforiaSamples;

import static com.vuforia.samples.TestSupport.field;
import static com.vuforia.samples.TestSupport.lastStarted;
import static com.vuforia.samples.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.artifex.mupdf.view.ReaderView;
import com.pkpopup.nurseryterm.R;
import com.vuforia.samples.VuforiaSamples.app.ImageTargets.TouchPaintDrawView;
import com.vuforia.samples.VuforiaSamples.app.ImageTargets.VideoActivity;
import com.vuforia.samples.VuforiaSamples.app.util.Util;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.ActivityLauncher;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.ComingSoonActivity;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.SplashScreenActivity;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.util.CopyZPlayerTask;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.util.FullScreenViewActivity;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.util.ScreenSlidePageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

    /**
     * Clicks through the view's listener, as a tap would, without any touch events.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The drawing view's current ink: colour and stroke width. */
    private static String ink(Activity activity) {
        // Reads paint_draw_view from the activity, then its color_code and strokes_width, giving
        // text such as "#DF2E26 6.0".
        Object view = field(activity, "paint_draw_view");
        return field(view, "color_code") + " " + field(view, "strokes_width");
    }

    /**
     * Throws ClassCastException if the view's background is not a plain colour drawable.
     */
    private static int background(Activity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    /**
     * The file path goes in the media_path extra, which the viewer opens.
     */
    private static FullScreenViewActivity pdfScreen(String mediaPath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenViewActivity.class)
                .putExtra("media_path", mediaPath);
        return Robolectric.buildActivity(FullScreenViewActivity.class, intent).setup().get();
    }

    /**
     * The demo book's location under external storage, where the splash copies it and the launcher
     * points to it.
     */
    private static File demoBook() {
        return new File(Environment.getExternalStorageDirectory(), "pkdemo/demo_book.pdf");
    }

    @Test
    public void splashUnpacksTheDemoBookAndOpensTheLauncher() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash starts the launcher within 450 ms of looper time; the copy of the demo book
        // goes on after that and is awaited on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        assertEquals(ActivityLauncher.class.getName(), lastStarted(splash).getComponent().getClassName());
        waitFor(() -> demoBook().length() > 0);
    }

    @Test
    public void launcherOpensEachContentScreen() {
        ActivityLauncher launcher = Robolectric.buildActivity(ActivityLauncher.class).setup().get();
        ListView rows = launcher.getListView();
        // Thirteen rows: row 0 opens the video for topic_1, row 11 the demo book and row 12 the
        // coming-soon screen.
        assertEquals(13, rows.getCount());
        rows.performItemClick(null, 0, 0);
        Intent video = lastStarted(launcher);
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("topic_1", video.getStringExtra("name"));
        rows.performItemClick(null, 11, 11);
        Intent book = lastStarted(launcher);
        assertEquals(FullScreenViewActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(demoBook().getPath(), book.getStringExtra("media_path"));
        rows.performItemClick(null, 12, 12);
        assertEquals(ComingSoonActivity.class.getName(), lastStarted(launcher).getComponent().getClassName());
    }

    @Test
    public void videoToolsSetTheInkAndPlayPauseShowsTheToolPanel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("name", "topic_1");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        View panel = video.findViewById(R.id.close_layout0);
        View overlay = video.findViewById(R.id.paint_linear_layout);
        // The drawing overlay stays hidden until a tool is picked.
        assertEquals(View.GONE, overlay.getVisibility());

        click(video, R.id.btn_pen);
        // The pen picks red with width 6 and shows the overlay.
        assertEquals("#DF2E26 6.0", ink(video));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(video.getResources().getColor(R.color.light_gray), background(video, R.id.pen_layout));
        click(video, R.id.btn_highlighter);
        // The highlighter keeps the colour, adds alpha 80 and widens the stroke to 30; a later
        // colour keeps highlighter mode.
        assertEquals("#80DF2E26 30.0", ink(video));
        click(video, R.id.btn_yellow_brush);
        assertEquals("#80FFFF01 30.0", ink(video));
        // The picked colour's layout turns gray while the pen's layout is light_gray.
        assertEquals(video.getResources().getColor(R.color.gray), background(video, R.id.yellow_layout));
        click(video, R.id.btn_erase);
        // After the eraser, a colour returns to plain ink: blue at width 6.
        click(video, R.id.btn_blue_brush);
        assertEquals("#04309B 6.0", ink(video));
        // closing the tools resumes the video, which hides the panel
        click(video, R.id.close_layout1);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.GONE, panel.getVisibility());

        // Pause and play toggles the tool panel between shown and hidden.
        click(video, R.id.iv_pause_play);
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(video, R.id.iv_pause_play);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void pdfScreenShowsThePageCountMovesToTypedPagesAndDraws() {
        File book = new File(RuntimeEnvironment.getApplication().getFilesDir(), "book.pdf");
        // The asset is copied out because the viewer opens a file path.
        assertTrue(Util.copyAssetFile(RuntimeEnvironment.getApplication().getAssets(), "book.pdf", book.getPath()));
        FullScreenViewActivity pdf = pdfScreen(book.getPath());
        TextView total = (TextView) pdf.findViewById(R.id.totalpage);
        // The page count is filled in asynchronously, so the test waits for any text first.
        waitFor(() -> total.getText().length() > 0);
        assertEquals("Total Page :: 3", total.getText().toString());

        EditText pageNo = (EditText) pdf.findViewById(R.id.pageno);
        assertEquals(View.VISIBLE, pageNo.getVisibility());
        ReaderView reader = (ReaderView) field(pdf, "docView");
        // Typed page numbers count from 1 and the reader from 0: "2" goes to index 1, and "9",
        // beyond the 3 pages, to the last index 2.
        pageNo.setText("2");
        assertEquals(1, reader.getCurrentPage());
        pageNo.setText("9");
        assertEquals(2, reader.getCurrentPage());

        click(pdf, R.id.btn_yellow_brush);
        // Unlike the video screen, the first colour here gives plain ink: yellow at width 6.
        assertEquals("#FFFF01 6.0", ink(pdf));
        click(pdf, R.id.btn_highlighter);
        assertEquals("#80FFFF01 30.0", ink(pdf));
        // After delete, red comes back as plain ink at width 6.
        click(pdf, R.id.btn_delete);
        click(pdf, R.id.btn_red_brush);
        assertEquals("#DF2E26 6.0", ink(pdf));
        click(pdf, R.id.close_layout1);
        assertEquals(View.GONE, pdf.findViewById(R.id.paint_linear_layout).getVisibility());

        // a handled rotation rebuilds the viewer in place of the old one
        pdf.onConfigurationChanged(pdf.getResources().getConfiguration());
        // The old viewer is removed before the new one is added, so exactly one child remains.
        assertEquals(1, ((LinearLayout) pdf.findViewById(R.id.pager_pdf)).getChildCount());
    }

    private static Bitmap frame(View view) {
        // 100x100 matches the drawing view's layout, so the whole view is captured.
        Bitmap frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(frame));
        return frame;
    }

    /**
     * Counts pixels that are not fully transparent, that is, those drawn on.
     */
    private static int inked(Bitmap frame) {
        int inked = 0;
        for (int x = 0; x < 100; x++)
            for (int y = 0; y < 100; y++)
                if (Color.alpha(frame.getPixel(x, y)) != 0)
                    inked++;
        return inked;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawingIsClearedAtOnceAndANewCanvasColourShows() {
        TouchPaintDrawView view = new TouchPaintDrawView(RuntimeEnvironment.getApplication());
        // The view needs a size before touches can draw on it.
        view.layout(0, 0, 100, 100);
        // Down at (10,10), move to (50,50), up: one stroke.
        view.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.onTouch(view, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 50, 0));
        view.onTouch(view, MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 50, 0));
        assertTrue(inked(frame(view)) > 0);
        view.deleteAll();
        // deleteAll clears the strokes at once, without waiting for another touch.
        assertEquals(0, inked(frame(view)));

        view.changeCanvasColor();
        // the eraser paints in the canvas colour, which is now the background
        assertEquals(Color.parseColor((String) field(view, "eraser_color_code")), frame(view).getPixel(90, 90));
    }

    @Test
    public void missingPdfIsReported() {
        // The missing file is reported by a toast; calling onDecryption directly then gives a
        // second, different toast.
        FullScreenViewActivity pdf = pdfScreen("/no/such/book.pdf");
        waitFor(() -> "Problem with File".equals(ShadowToast.getTextOfLatestToast()));
        pdf.onDecryption("/no/such/book.pdf");
        assertEquals("Problem With Opening", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void slidePageShowsTheCopiedPdf() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScreenSlidePageFragment page = new ScreenSlidePageFragment();
        // commitNow attaches the fragment at once, so getView is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        LinearLayout pdfArea = (LinearLayout) page.getView().findViewById(R.id.llPdf);
        waitFor(() -> pdfArea.getVisibility() == View.VISIBLE);
        // The copied PDF exists, the progress area is hidden, and the reader holds the 3 pages.
        assertTrue(new File(CopyZPlayerTask.INTERNAL_PATH).exists());
        assertEquals(View.GONE, page.getView().findViewById(R.id.llProgress).getVisibility());
        assertEquals(3, ((ReaderView) field(page, "docView")).getAdapter().getCount());
    }

    @Test
    public void comingSoonClosesItselfAfterSixSeconds() {
        ComingSoonActivity soon = Robolectric.buildActivity(ComingSoonActivity.class).setup().get();
        // At 5.9 seconds the screen is still open; the next 100 ms take it to 6 seconds, when it
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertFalse(soon.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(soon.isFinishing());
    }
}
