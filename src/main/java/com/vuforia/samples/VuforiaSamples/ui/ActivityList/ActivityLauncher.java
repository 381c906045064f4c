package com.vuforia.samples.VuforiaSamples.ui.ActivityList;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vuforia.samples.VuforiaSamples.app.ImageTargets.VideoActivity;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.util.FullScreenViewActivity;
import com.vuforia.samples.util.AppConstant;

import java.io.File;

/**
 * The app's home. Stand-in for the AR camera (not rebuilt here), which starts VideoActivity with
 * the name of the picture it recognised: one row per name that VideoActivity plays, one for the
 * demo book that the splash extracted, and one for the screens still to come.
 */
public class ActivityLauncher extends ListActivity {

    /**
     * Each row text is sent as the "name" extra, so these must match the names VideoActivity
     * plays.
     */
    static final String[] VIDEO_NAMES = {"topic_1", "topic_2", "topic_3", "topic_4", "topic_5",
            "topic_6", "popkorn_g1", "popkorn_g2", "popkorn_g3", "picture_g1", "line_g1"};
    static final String DEMO_BOOK_ROW = "Demo book";
    static final String COMING_SOON = "Coming soon";
    /** Where the splash extracts the demo book of pkdemo.zip. */
    static final String DEMO_BOOK = "pkdemo" + File.separator + "demo_book.pdf";

    /**
     * Eleven names give 13 rows: Demo book at index 11, Coming soon at 12.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] rows = new String[VIDEO_NAMES.length + 2];
        System.arraycopy(VIDEO_NAMES, 0, rows, 0, VIDEO_NAMES.length);
        rows[VIDEO_NAMES.length] = DEMO_BOOK_ROW;
        rows[VIDEO_NAMES.length + 1] = COMING_SOON;
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Rows are told apart by text, so a video name equal to either fixed row would open that
        // row instead.
        String row = (String) l.getItemAtPosition(position);
        Intent intent;
        if (DEMO_BOOK_ROW.equals(row)) {
            intent = new Intent(this, FullScreenViewActivity.class);
            intent.putExtra(AppConstant.AppExtra.MEDIA_PATH,
                    new File(Environment.getExternalStorageDirectory(), DEMO_BOOK).getPath());
        } else if (COMING_SOON.equals(row)) {
            intent = new Intent(this, ComingSoonActivity.class);
        } else {
            intent = new Intent(this, VideoActivity.class);
            intent.putExtra("name", row);
        }
        startActivity(intent);
    }
}
