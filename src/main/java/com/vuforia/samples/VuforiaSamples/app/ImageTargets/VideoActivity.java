/*
 * Streams a video full screen, chosen by the "name" extra of the launching intent, and adds a
 * play/pause button and a drawing overlay for marking up the picture. onCreate reads the name, and
 * getInit then fills the name-to-URL table, binds the views and hooks the play and pause
 * callbacks. It sets the video URI last, and playback starts only once the player reports it is
 * prepared. onClick keeps the tool choice in highlight_flag and the colour choice in color_flag
 * across clicks, so each later choice combines with the earlier one. The activity finishes as soon
 * as it stops.
 */
package com.vuforia.samples.VuforiaSamples.app.ImageTargets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;

import com.pkpopup.nurseryterm.R;

import java.util.HashMap;

/**
 * One listener serves the play/pause button and every drawing-toolbar id handled in onClick.
 */
public class VideoActivity extends Activity implements View.OnClickListener {

    private final static String TAG = "VideoActivity";
    int TopicID, SubTopicID;
    /**
     * Custom video view that reports play and pause through PlayPauseListener, which keeps the
     * button icon and the close panel matched to the real playback state.
     */
    private MyVideoView videoview;
    private ImageButton ivPlayPause;
    /**
     * Visible only while the video is paused and hidden again when it plays.
     */
    private View closePanel;
    private int index = 0;
    private MediaController media_Controller;
    String finalPath;
    // 0 = red, 1 = yellow, 2 = blue, 3 = black
    private int color_flag = 0;
    // 0 = pen, 1 = highlighter, 2 = erased
    private int highlight_flag = 0;
    private Paint mPaint;
    /**
     * Drawing surface built in code and placed inside paint_linear_layout, so showing or hiding
     * that layout shows or hides the annotations.
     */
    private TouchPaintDrawView paint_draw_view;
    private LinearLayout paint_linear_layout, pen_lay;
    private LinearLayout highlight_lay;
    private LinearLayout red_lay;
    private LinearLayout yellow_lay;
    private LinearLayout blue_lay;
    private LinearLayout black_lay;
    private String name;
    private DisplayMetrics dm;
    /**
     * Buffering dialog; dismissDialog closes it once the video is prepared.
     */
    private ProgressDialog pd;
    private String v_file_names;

    /**
     * Lookup from the intent's name to a video URL, filled at the start of getInit before the
     * lookup that reads it.
     */
    private HashMap<String, String> vlist = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before getInit, because every findViewById there resolves against
        // it.
        setContentView(R.layout.activity_fullscreen_view);

        // A name that is not a key of vlist gives a null lookup in getInit.
        name = getIntent().getStringExtra("name");
        getInit();


    }

    /**
     * Shows a message the user can only acknowledge, because the dialog cannot be cancelled;
     * pressing Ok dismisses it and finishes the activity, ending the video screen.
     */
    private void displayAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Vuforia Demo");
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                finish();

            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Called once from onCreate, in this order: table, overlay and paint, toolbar views, video
     * view and callbacks, screen size, then the video source and the prepared listener that starts
     * playback.
     */
    public void getInit() {

        // Keys are the names the intent may carry; all of them currently map to the same URL.
        vlist.put("topic_1", "https://media.example/videos/sample.mp4");
        vlist.put("topic_2", "https://media.example/videos/sample.mp4");
        vlist.put("topic_3", "https://media.example/videos/sample.mp4");
        vlist.put("topic_4", "https://media.example/videos/sample.mp4");
        vlist.put("topic_5", "https://media.example/videos/sample.mp4");
        vlist.put("topic_6", "https://media.example/videos/sample.mp4");

        vlist.put("popkorn_g3", "https://media.example/videos/sample.mp4");
        vlist.put("popkorn_g2", "https://media.example/videos/sample.mp4");
        vlist.put("popkorn_g1", "https://media.example/videos/sample.mp4");

        vlist.put("picture_g1", "https://media.example/videos/sample.mp4");

        vlist.put("line_g1", "https://media.example/videos/sample.mp4");


        // The overlay starts hidden; a pen, highlighter or colour click makes it visible.
        paint_linear_layout = (LinearLayout) findViewById(R.id.paint_linear_layout);
        paint_linear_layout.setVisibility(View.GONE);
        paint_draw_view = new TouchPaintDrawView(this);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        // 0xFF00FF00 is opaque green; the FF alpha byte means no transparency. Round joins and
        // caps with a 12-pixel width give smooth strokes.
        mPaint.setColor(0xFF00FF00);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(12);
        red_lay = (LinearLayout) findViewById(R.id.red_layout);
        yellow_lay = (LinearLayout) findViewById(R.id.yellow_layout);
        blue_lay = (LinearLayout) findViewById(R.id.blue_layout);
        black_lay = (LinearLayout) findViewById(R.id.black_layout);
        highlight_lay = (LinearLayout) findViewById(R.id.highlighter_layout);
        pen_lay = (LinearLayout) findViewById(R.id.pen_layout);
        // Adding the view here makes its visibility follow paint_linear_layout.
        paint_linear_layout.addView(paint_draw_view);

        index = 0;
        videoview = (MyVideoView) findViewById(R.id.videoview);
        ivPlayPause = (ImageButton) findViewById(R.id.iv_pause_play);
        ivPlayPause.setOnClickListener(this);

        closePanel = findViewById(R.id.close_layout0);
        // Hidden until the first pause.
        closePanel.setVisibility(View.GONE);

        pd = new ProgressDialog(this);

        // These callbacks fire on state changes made by the view itself, not only on button
        // clicks, so the icon stays correct either way.
        videoview.setPlayPauseListener(new MyVideoView.PlayPauseListener() {
            @Override
            public void onPlay() {
                // A transparent image hides the icon while the video plays.
                ivPlayPause.setImageResource(android.R.color.transparent);
                closePanel.setVisibility(View.GONE);
            }

            @Override
            public void onPauseVideo() {
                ivPlayPause.setImageResource(android.R.drawable.ic_media_pause);
                closePanel.setVisibility(View.VISIBLE);
            }
        });
        media_Controller = new MediaController(this);
        dm = new DisplayMetrics();
        // Reads the display size in pixels, so a 1080 by 1920 screen gives the video view a
        // minimum of 1080 wide and 1920 high and it fills the screen.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        videoview.setMinimumWidth(width);
        videoview.setMinimumHeight(height);

        videoview.setMediaController(media_Controller);

        // Any exception from the lookup, parsing or setting the source is logged and swallowed,
        // which leaves the view with no source.
        try {

            MediaController mediaController = new MediaController(VideoActivity.this);
            mediaController.setAnchorView(videoview);
            String video = vlist.get(name);
            videoview.setMediaController(mediaController);
            videoview.setVideoURI(Uri.parse(video));

        } catch (Exception e) {
            Log.d("Error", e.getMessage());
            e.printStackTrace();
        }
        videoview.requestFocus();

        // Playback waits for the prepared callback, and any showing buffering dialog is closed
        // before it starts.
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                dismissDialog();
                videoview.start();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onPause() {
        Toast.makeText(this, "onPause", Toast.LENGTH_LONG).show();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Finishing here means that leaving the screen, for example by pressing Home, ends the
        // activity, so returning reloads the video from the start instead of resuming it.
        Toast.makeText(this, "onStop", Toast.LENGTH_LONG).show();
        super.onStop();
        finish();
    }

    @Override
    public void onClick(View v) {

        // Colour and tool clicks each update one flag and reapply the other, so the draw view's
        // colour always reflects both the current tool and the current colour.
        switch (v.getId()) {

            // Clears the selection highlights and all drawings, hides the overlay and resumes the
            // video. Setting highlight_flag to 2 sends later colour clicks down the opaque branch,
            // so red then gives "#DF2E26".
            case R.id.close_layout1:

                highlight_flag = 2;
                highlight_lay.setBackgroundColor(Color.TRANSPARENT);
                pen_lay.setBackgroundColor(Color.TRANSPARENT);
                red_lay.setBackgroundColor(Color.TRANSPARENT);
                yellow_lay.setBackgroundColor(Color.TRANSPARENT);
                blue_lay.setBackgroundColor(Color.TRANSPARENT);
                black_lay.setBackgroundColor(Color.TRANSPARENT);
                paint_draw_view.deleteAll();
                paint_linear_layout.setBackgroundColor(Color.TRANSPARENT);
                paint_draw_view.invalidate();
                paint_linear_layout.setVisibility(View.GONE);
                videoview.start();
                break;
            case R.id.iv_pause_play:

                // isPlaying decides the toggle; the icon is set here directly as well as through
                // the play and pause callbacks.
                if (videoview.isPlaying()) {
                    videoview.pause();
                    ivPlayPause.setImageResource(android.R.drawable.ic_media_pause);
                } else {
                    videoview.start();
                    ivPlayPause.setImageResource(android.R.color.transparent);
                }
                break;
            // Keeps the last chosen colour in opaque form; for example, a color_flag of 2 gives
            // "#04309B".
            case R.id.btn_pen:
                highlight_lay.setBackgroundColor(Color.TRANSPARENT);
                pen_lay.setBackgroundResource(R.color.light_gray);
                highlight_flag = 0;
                // With no colour clicked yet, color_flag is still 0, so the pen starts red.
                if (color_flag == 0)
                    paint_draw_view.colorChanged("#DF2E26");
                else if (color_flag == 1)
                    paint_draw_view.colorChanged("#FFFF01");
                else if (color_flag == 2)
                    paint_draw_view.colorChanged("#04309B");
                else if (color_flag == 3)
                    paint_draw_view.colorChanged("#000000");
                paint_draw_view.setMarker();
                paint_linear_layout.setVisibility(View.VISIBLE);
                break;

            // Each highlighter colour is the pen colour with 80 prepended, which in #AARRGGBB form
            // is an alpha of 128 out of 255, about half opaque.
            case R.id.btn_highlighter:
                pen_lay.setBackgroundColor(Color.TRANSPARENT);
                highlight_lay.setBackgroundResource(R.color.gray);
                highlight_flag = 1;
                if (color_flag == 0)
                    paint_draw_view.colorChanged("#80DF2E26");
                else if (color_flag == 1)
                    paint_draw_view.colorChanged("#80FFFF01");
                else if (color_flag == 2)
                    paint_draw_view.colorChanged("#8004309B");
                else if (color_flag == 3)
                    paint_draw_view.colorChanged("#80000000");
                paint_draw_view.setPaintAlpha(color_flag);
                paint_linear_layout.setVisibility(View.VISIBLE);
                break;

            // Marks red as selected and clears the pen and highlighter marks, but keeps
            // highlight_flag, so red in highlighter mode gives "#80DF2E26".
            case R.id.btn_red_brush:
                highlight_lay.setBackgroundColor(Color.TRANSPARENT);
                pen_lay.setBackgroundColor(Color.TRANSPARENT);
                red_lay.setBackgroundResource(R.color.gray);
                yellow_lay.setBackgroundColor(Color.TRANSPARENT);
                blue_lay.setBackgroundColor(Color.TRANSPARENT);
                black_lay.setBackgroundColor(Color.TRANSPARENT);
                if (highlight_flag == 1) {
                    color_flag = 0;
                    paint_draw_view.colorChanged("#80DF2E26");


                } else {
                    color_flag = 0;
                    paint_draw_view.colorChanged("#DF2E26");

                }
                // The highlighter keeps its alpha path, while the pen and the erased state both
                // take the marker path.
                if (highlight_flag == 1) {
                    paint_draw_view.setPaintAlpha(color_flag);
                } else {
                    paint_draw_view.setMarker();
                }
                paint_linear_layout.setVisibility(View.VISIBLE);
                break;
            // Same pattern as red, with color_flag 1 and yellow.
            case R.id.btn_yellow_brush:
                highlight_lay.setBackgroundColor(Color.TRANSPARENT);
                pen_lay.setBackgroundColor(Color.TRANSPARENT);
                yellow_lay.setBackgroundResource(R.color.gray);
                red_lay.setBackgroundColor(Color.TRANSPARENT);
                blue_lay.setBackgroundColor(Color.TRANSPARENT);
                black_lay.setBackgroundColor(Color.TRANSPARENT);
                if (highlight_flag == 1) {
                    color_flag = 1;
                    paint_draw_view.colorChanged("#80FFFF01");
                } else {
                    color_flag = 1;
                    paint_draw_view.colorChanged("#FFFF01");
                }
                if (highlight_flag == 1) {
                    paint_draw_view.setPaintAlpha(color_flag);
                } else {
                    paint_draw_view.setMarker();
                }
                paint_linear_layout.setVisibility(View.VISIBLE);
                break;
            // Same pattern as red, with color_flag 2 and blue.
            case R.id.btn_blue_brush:
                highlight_lay.setBackgroundColor(Color.TRANSPARENT);
                pen_lay.setBackgroundColor(Color.TRANSPARENT);

                blue_lay.setBackgroundResource(R.color.gray);
                red_lay.setBackgroundColor(Color.TRANSPARENT);
                yellow_lay.setBackgroundColor(Color.TRANSPARENT);
                black_lay.setBackgroundColor(Color.TRANSPARENT);
                if (highlight_flag == 1) {
                    color_flag = 2;
                    paint_draw_view.colorChanged("#8004309B");
                } else {
                    color_flag = 2;
                    paint_draw_view.colorChanged("#04309B");
                }

                if (highlight_flag == 1) {
                    paint_draw_view.setPaintAlpha(color_flag);
                } else {
                    paint_draw_view.setMarker();


                }
                paint_linear_layout.setVisibility(View.VISIBLE);
                break;
            // Same pattern as red, with color_flag 3 and black; the highlighter form "#80000000"
            // is half-transparent black.
            case R.id.btn_black_brush:
                highlight_lay.setBackgroundColor(Color.TRANSPARENT);
                pen_lay.setBackgroundColor(Color.TRANSPARENT);
                black_lay.setBackgroundResource(R.color.gray);
                red_lay.setBackgroundColor(Color.TRANSPARENT);
                yellow_lay.setBackgroundColor(Color.TRANSPARENT);
                blue_lay.setBackgroundColor(Color.TRANSPARENT);
                if (highlight_flag == 1) {
                    color_flag = 3;
                    paint_draw_view.colorChanged("#80000000");
                } else {
                    color_flag = 3;
                    paint_draw_view.colorChanged("#000000");
                }

                if (highlight_flag == 1) {
                    paint_draw_view.setPaintAlpha(color_flag);
                } else {
                    paint_draw_view.setMarker();
                }
                paint_linear_layout.setVisibility(View.VISIBLE);
                break;

            // Clears drawings and selection marks like the close case, but leaves the overlay
            // visible and the playback state unchanged.
            case R.id.btn_erase:
                highlight_flag = 2;
                highlight_lay.setBackgroundColor(Color.TRANSPARENT);
                pen_lay.setBackgroundColor(Color.TRANSPARENT);
                red_lay.setBackgroundColor(Color.TRANSPARENT);
                yellow_lay.setBackgroundColor(Color.TRANSPARENT);
                blue_lay.setBackgroundColor(Color.TRANSPARENT);
                black_lay.setBackgroundColor(Color.TRANSPARENT);
                paint_draw_view.deleteAll();
                paint_linear_layout.setBackgroundColor(Color.TRANSPARENT);
                paint_draw_view.invalidate();
                break;
        }
    }

    /**
     * The user cannot cancel this dialog; only dismissDialog closes it.
     */
    private void displayDialog() {
        pd.setTitle(R.string.app_name);
        pd.setMessage("Buffering...");
        pd.setIndeterminate(false);
        pd.setCancelable(false);
        pd.show();
    }

    private void dismissDialog() {
        // The check makes the call do nothing when the dialog was never shown or is already gone.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }
}
