/*
 * Displays a PDF file full-screen with a freehand drawing layer over it. onCreate locks the
 * current orientation and starts BackgroundTask with the media path from the intent and this
 * activity. onDecryption, the DecryptionListener callback, takes the resulting file path and
 * unlocks orientation. It then opens the file as a MuPDFCore through setUpPdfViewer and openFile,
 * and puts the viewer built by createUI into pager. The page-number field moves docView, which is
 * null until then, and onClick switches the drawing view between pen and highlighter and among
 * four colours through color_flag and highlight_flag.
 */
package com.vuforia.samples.VuforiaSamples.ui.ActivityList.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.artifex.mupdf.MuPDFCore;
import com.artifex.mupdf.MuPDFPageAdapter;
import com.artifex.mupdf.view.DocumentReaderView;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.pkpopup.nurseryterm.R;
import com.vuforia.samples.VuforiaSamples.app.ImageTargets.TouchPaintDrawView;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.BackgroundTask;
import com.vuforia.samples.util.AppConstant;

import java.io.File;
import java.util.ArrayList;

public class FullScreenViewActivity extends Activity implements
        OnClickListener, DecryptionListener {
    private static final String TAG = "FullScreenViewActivity";

    /**
     * Last core made by openFile; when an open fails it keeps its earlier value while the matching
     * cores entry is null.
     */
    private MuPDFCore core;
    /**
     * Cores handed to the page adapter; freed by destroyCores before a new set replaces them and
     * when the activity is destroyed.
     */
    private MuPDFCore[] cores;
    private DocumentReaderView docView;
    private LinearLayout pager;
    /**
     * File path from the last onDecryption call, kept so onConfigurationChanged can rebuild the
     * viewer from it.
     */
    private String decryptedPath;
    private MuPDFPageAdapter mDocViewAdapter;
    private AlertDialog alert;

    private TouchPaintDrawView paint_draw_view;
    private Paint mPaint;
    private LinearLayout paint_linear_layout, red_lay, yellow_lay, blue_lay, black_lay, highlight_lay, pen_lay;
    /**
     * Selected colour index: 0 red (#DF2E26), 1 yellow (#FFFF01), 2 blue (#04309B), 3 black; it
     * starts at 0, so the pen draws red until a colour button is pressed.
     */
    private int color_flag = 0;
    private TextView totalPage;
    private String[] RegisteredProducts;
    private EditText edtPageNo;
    private String path;
    private boolean isLicence, isDescriptionRuning;
    /**
     * Drawing mode: 1 means highlighter, 0 pen, and 2 is set after delete or close; the colour
     * buttons treat every value but 1 as pen.
     */
    private int highlight_flag = 0;
    private String regProduct;
    private ArrayList<String> decriptionFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title);
        getIntent();
        paint_linear_layout = (LinearLayout) findViewById(R.id.paint_linear_layout);
        // The drawing view is created in code and added to paint_linear_layout, whose visibility
        // the tool and colour buttons turn on and close turns off.
        paint_draw_view = new TouchPaintDrawView(this);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(0xFF00FF00);
        mPaint.setStyle(Style.STROKE);
        mPaint.setStrokeJoin(Join.ROUND);
        mPaint.setStrokeCap(Cap.ROUND);
        mPaint.setStrokeWidth(12);
        red_lay = (LinearLayout) findViewById(R.id.red_layout);
        yellow_lay = (LinearLayout) findViewById(R.id.yellow_layout);
        blue_lay = (LinearLayout) findViewById(R.id.blue_layout);
        black_lay = (LinearLayout) findViewById(R.id.black_layout);
        highlight_lay = (LinearLayout) findViewById(R.id.highlighter_layout);
        pen_lay = (LinearLayout) findViewById(R.id.pen_layout);
        paint_linear_layout.addView(paint_draw_view);
        edtPageNo = (EditText) findViewById(R.id.pageno);
        totalPage = (TextView) findViewById(R.id.totalpage);
        pager = (LinearLayout) findViewById(R.id.pager_pdf);
        getIntent();
        if (RegisteredProducts != null && regProduct.length() != 0) {
            for (int i = 0; i < RegisteredProducts.length; i++) {
                if (RegisteredProducts[i].equals("76")) {
                } else if (RegisteredProducts[i].equals("79")) {
                } else if (RegisteredProducts[i].equals("92")) {
                }
            }
        }
        isDescriptionRuning = false;
        path = getIntent().getStringExtra(AppConstant.AppExtra.MEDIA_PATH);
        // The orientation is pinned before the task starts and released again at the top of
        // onDecryption, whether or not the file opens.
        lockScreenOrientation();
        new BackgroundTask(this, path, this).execute();
        edtPageNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // isDigitsOnly returns true for empty text, so the isEmpty check is what keeps an
                // empty string away from parseInt; docView is null until onDecryption has built
                // the viewer.
                if (docView != null && TextUtils.isDigitsOnly(s)
                        && !TextUtils.isEmpty(s)) {
                    // Typed numbers are 1-based, so "5" gives index 4; a number past the end, such
                    // as 40 in a 30-page document, is clamped to index 29, the last page.
                    int pageno = Integer.parseInt(s.toString()) - 1;
                    // Typing the page already shown leaves the viewer where it is.
                    if (pageno == docView.getCurrentPage()) {
                        return;
                    } else if (pageno >= docView.getAdapter().getCount()) {
                        docView.setDisplayedViewIndex(docView.getAdapter()
                                .getCount() - 1);
                    } else {
                        docView.setDisplayedViewIndex(pageno);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        edtPageNo.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Reacts to a hardware Enter key or the keyboard's Done action; for keyboard
                // actions the event argument is null, hence the null check before reading its key
                // code.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    // Same parsing and clamping as the text watcher, applied to the trimmed text.
                    if (docView != null
                            && TextUtils.isDigitsOnly(edtPageNo.getText()
                            .toString().trim())
                            && !TextUtils.isEmpty(edtPageNo.getText()
                            .toString().trim())) {

                        int pageno = Integer.parseInt(edtPageNo.getText()
                                .toString().trim()) - 1;
                        if (pageno == docView.getCurrentPage()) {
                            // Returning false here reports the action as unhandled, so the text
                            // view's default handling of it still runs.
                            return false;
                        } else if (pageno >= docView.getAdapter().getCount()) {
                            docView.setDisplayedViewIndex(docView.getAdapter()
                                    .getCount() - 1);
                        } else {
                            docView.setDisplayedViewIndex(pageno);
                        }
                    }
                    // Any Enter or Done is consumed, including text that is empty or not a number.
                    return true;
                }
                return false;
            }
        });
    }

    private void lockScreenOrientation() {
        // Portrait stays portrait; any other reported orientation, including undefined, is
        // requested as landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void unlockScreenOrientation() {
        // Lets the sensor choose among all four orientations again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    /**
     * Colour buttons set color_flag, mark their own swatch and clear the others; pen and
     * highlighter set highlight_flag and reapply the current colour in their style, so picking the
     * tool before or after the colour gives the same result.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_yellow_brush:
                highlight_lay.setBackgroundColor(Color.TRANSPARENT);
                pen_lay.setBackgroundColor(Color.TRANSPARENT);
                yellow_lay.setBackgroundResource(R.color.dark_yellow2);
                red_lay.setBackgroundColor(Color.TRANSPARENT);
                blue_lay.setBackgroundColor(Color.TRANSPARENT);
                black_lay.setBackgroundColor(Color.TRANSPARENT);

                // Highlighter mode uses the same colour with alpha 80 hex (128 of 255, about half)
                // and setPaintAlpha; otherwise the opaque colour is used with setMarker.
                if (highlight_flag == 1) {
                    color_flag = 1;
                    paint_draw_view.colorChanged("#80FFFF01");
                    paint_draw_view.setPaintAlpha(color_flag);
                    paint_linear_layout.setVisibility(View.VISIBLE);
                } else {
                    color_flag = 1;
                    paint_draw_view.colorChanged("#FFFF01");
                    paint_draw_view.setMarker();
                    paint_linear_layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_pen:
                highlight_lay.setBackgroundColor(Color.TRANSPARENT);
                pen_lay.setBackgroundResource(R.color.dark_yellow2);
                highlight_flag = 0;
                // Reapplies the colour last chosen with a colour button, in its opaque form.
                if (color_flag == 0) {
                    paint_draw_view.colorChanged("#DF2E26");
                } else if (color_flag == 1) {
                    paint_draw_view.colorChanged("#FFFF01");
                } else if (color_flag == 2) {
                    paint_draw_view.colorChanged("#04309B");
                } else if (color_flag == 3) {
                    paint_draw_view.colorChanged("#000000");
                }
                paint_draw_view.setMarker();
                paint_linear_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_highlighter:
                pen_lay.setBackgroundColor(Color.TRANSPARENT);
                highlight_lay.setBackgroundResource(R.color.dark_yellow2);
                highlight_flag = 1;
                // The highlighter forms are the same four colours prefixed with alpha 80 hex, for
                // example #80DF2E26 for red.
                if (color_flag == 0) {
                    paint_draw_view.colorChanged("#80DF2E26");
                } else if (color_flag == 1) {
                    paint_draw_view.colorChanged("#80FFFF01");
                } else if (color_flag == 2) {
                    paint_draw_view.colorChanged("#8004309B");
                } else if (color_flag == 3) {
                    paint_draw_view.colorChanged("#80000000");
                }
                paint_draw_view.setPaintAlpha(color_flag);
                paint_linear_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_red_brush:
                highlight_lay.setBackgroundColor(Color.TRANSPARENT);
                pen_lay.setBackgroundColor(Color.TRANSPARENT);
                red_lay.setBackgroundResource(R.color.dark_yellow2);
                yellow_lay.setBackgroundColor(Color.TRANSPARENT);
                blue_lay.setBackgroundColor(Color.TRANSPARENT);
                black_lay.setBackgroundColor(Color.TRANSPARENT);
                if (highlight_flag == 1) {
                    color_flag = 0;
                    paint_draw_view.colorChanged("#80DF2E26");
                    paint_draw_view.setPaintAlpha(color_flag);
                    paint_linear_layout.setVisibility(View.VISIBLE);
                } else {
                    color_flag = 0;
                    paint_draw_view.colorChanged("#DF2E26");
                    paint_draw_view.setMarker();
                    paint_linear_layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_blue_brush:
                highlight_lay.setBackgroundColor(Color.TRANSPARENT);
                pen_lay.setBackgroundColor(Color.TRANSPARENT);
                blue_lay.setBackgroundResource(R.color.dark_yellow2);
                red_lay.setBackgroundColor(Color.TRANSPARENT);
                yellow_lay.setBackgroundColor(Color.TRANSPARENT);
                black_lay.setBackgroundColor(Color.TRANSPARENT);
                if (highlight_flag == 1) {
                    color_flag = 2;
                    paint_draw_view.colorChanged("#8004309B");
                    paint_draw_view.setPaintAlpha(color_flag);
                    paint_linear_layout.setVisibility(View.VISIBLE);
                } else {
                    color_flag = 2;
                    paint_draw_view.colorChanged("#04309B");
                    paint_draw_view.setMarker();
                    paint_linear_layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_black_brush:
                highlight_lay.setBackgroundColor(Color.TRANSPARENT);
                pen_lay.setBackgroundColor(Color.TRANSPARENT);
                black_lay.setBackgroundResource(R.color.dark_yellow2);
                red_lay.setBackgroundColor(Color.TRANSPARENT);
                yellow_lay.setBackgroundColor(Color.TRANSPARENT);
                blue_lay.setBackgroundColor(Color.TRANSPARENT);
                if (highlight_flag == 1) {
                    color_flag = 3;
                    paint_draw_view.colorChanged("#80000000");
                    paint_draw_view.setPaintAlpha(color_flag);
                    paint_linear_layout.setVisibility(View.VISIBLE);
                } else {
                    color_flag = 3;
                    paint_draw_view.colorChanged("#000000");
                    paint_draw_view.setMarker();
                    paint_linear_layout.setVisibility(View.VISIBLE);
                }
                break;
            // Clears every stroke and every tool and colour mark but keeps the drawing layer
            // visible; highlight_flag 2 makes later colour picks draw as pen.
            case R.id.btn_delete:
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

            // Same clearing as delete, then hides the drawing layer until a tool or colour button
            // shows it again.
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
                break;

        }
    }

    /**
     * If the activity handles rotation itself, the document is rebuilt from the file that
     * onDecryption received from the task, once there is one; it replaces the viewer in pager.
     * Nothing is done while isDescriptionRuning is true.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (!isDescriptionRuning) {
            super.onConfigurationChanged(configuration);
            // onDecryption frees the current cores inside setUpPdfViewer before opening the file
            // again; before the first result decryptedPath is null and only the superclass
            // handling runs.
            if (decryptedPath != null)
                onDecryption(decryptedPath);
        }
    }

    @Override
    protected void onDestroy() {
        // Cores are freed before the superclass teardown runs.
        destroyCores();
        super.onDestroy();
    }

    /** Frees the documents that the cores hold open. */
    private void destroyCores() {
        // An entry is null when openFile failed for its path, so such entries are skipped.
        if (cores != null)
            for (MuPDFCore old : cores)
                if (old != null)
                    old.onDestroy();
    }

    /**
     * Returns null when the file does not exist, and the caller shows an error for that. The cores
     * array always holds one entry for mediaPath; the earlier document's cores are freed first.
     */
    private View setUpPdfViewer(String mediaPath) {

        File file = new File(mediaPath);
        if (file.exists()) {
            String[] paths = new String[1];
            paths[0] = mediaPath;
            Log.e("TAG01", "PATHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
            Log.e("TAG01", "PATh" + paths[0]);
            Log.e("TAG01", "PATHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
            // Old cores must be freed before cores is reassigned, or the array holding them would
            // be dropped with them still open.
            destroyCores();
            cores = new MuPDFCore[paths.length];
            for (int i = 0; i < paths.length; i++) {
                // A failed open stores null here; createUI still builds the adapter over the
                // array.
                cores[i] = openFile(paths[i]);
            }
            return createUI();
        }
        return null;
    }


    /**
     * Returns null when the constructor throws an Exception or runs out of memory.
     */
    private MuPDFCore openFile(String path) {
        try {
            // Assigns the shared core field as well as returning the new core.
            core = new MuPDFCore(path);
        } catch (Exception e) {
            Log.e(TAG, "get core failed", e);
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }

        return core;
    }

    /**
     * Builds the DocumentReaderView into the docView field, which the page-number listeners and
     * onDecryption read, pages it with a MuPDFPageAdapter over cores and wraps it in a white
     * RelativeLayout; setUpPdfViewer must fill cores first. onBuy and onContextMenuClick do
     * nothing, and the other overrides end in the superclass call.
     */
    private View createUI() {
        docView = new DocumentReaderView(this) {
            @Override
            protected void onBuy(String product) {

            }

            @Override
            protected void onContextMenuClick() {

            }

            @Override
            protected void onMoveToChild(View view, int i) {
                super.onMoveToChild(view, i);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                Log.e(TAG, "CALLLING+++++++++++++++++++++++++++++++++");
                int pageNo = 0;
                if (!isLicence) {
                    pageNo = docView.getCurrentPage();
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        };

        mDocViewAdapter = new MuPDFPageAdapter(this, cores);
        docView.setAdapter(mDocViewAdapter);
        RelativeLayout layout = new RelativeLayout(FullScreenViewActivity.this);
        layout.addView(docView);
        layout.setBackgroundColor(Color.WHITE);
        return layout;
    }

    @Override
    public void onDecryption(String decryptText) {
        // Orientation is released first, so rotation comes back even when the path is empty or
        // opening fails.
        unlockScreenOrientation();
        isDescriptionRuning = false;
        decryptedPath = decryptText;
        // A null or empty path is reported as a file problem and leaves any current viewer in
        // place.
        if (TextUtils.isEmpty(decryptedPath)) {
            PDFPKGujErrorEvent("Problem with File");
            Toast.makeText(FullScreenViewActivity.this,
                    "Problem with File", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            View v = setUpPdfViewer(decryptedPath);
            if (v != null) {
                // The new viewer replaces any earlier one.
                pager.removeAllViews();
                pager.addView(v);
                edtPageNo.setVisibility(View.VISIBLE);
                // docView was just assigned by createUI inside setUpPdfViewer, so the page count
                // shown comes from the newly opened document.
                totalPage.setText("Total Page :: "
                        + docView.getAdapter().getCount());
            } else {
                // setUpPdfViewer returns null only when the file does not exist.
                PDFPKGujErrorEvent("Problem With Opening");
                Toast.makeText(FullScreenViewActivity.this,
                        "Problem With Opening", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any other Exception is logged and reported with its message, both to analytics and
            // in a long toast.
            PDFPKGujErrorEvent("Problem :" + e.getMessage());
            e.printStackTrace();
            Toast.makeText(FullScreenViewActivity.this,
                    "Problem :" + e.getMessage(), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Sets the current media path as the Crashlytics key CHAPTER_ID and logs an Answers custom
     * event named IBookARErrorEvent carrying the path and the message.
     */
    private void PDFPKGujErrorEvent(String message) {
        Crashlytics.setString("CHAPTER_ID", path);
        Answers.getInstance().logCustom(new CustomEvent("IBookARErrorEvent")
                .putCustomAttribute("CHAPTER_ID", path)
                .putCustomAttribute("message", message));
    }
}
