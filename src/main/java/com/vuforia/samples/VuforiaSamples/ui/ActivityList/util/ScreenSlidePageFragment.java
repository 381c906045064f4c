/*
 * Displays a PDF in a fragment. When the view is created, it opens the file at
 * CopyZPlayerTask.INTERNAL_PATH at once if that file exists; otherwise it runs CopyZPlayerTask
 * with itself as the OnCopyAssess listener and waits for onAssessCopySuccess. Both paths go
 * through setUpPdfViewer, which fills cores with MuPDFCore instances. createUI then puts a
 * DocumentReaderView, backed by a MuPDFPageAdapter over those cores, inside llPdf and hides the
 * progress layout. onDestroyView releases the cores.
 */
package com.vuforia.samples.VuforiaSamples.ui.ActivityList.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.artifex.mupdf.MuPDFCore;
import com.artifex.mupdf.MuPDFPageAdapter;
import com.artifex.mupdf.view.DocumentReaderView;
import com.artifex.mupdf.view.ReaderView;
import com.pkpopup.nurseryterm.R;

import java.io.File;

public class ScreenSlidePageFragment extends Fragment implements OnCopyAssess {
    /**
     * Has one slot per opened path; a slot is null when the MuPDFCore constructor threw.
     */
    private MuPDFCore[] cores;
    /**
     * Set by each successful openFile call, so it keeps the last core that opened.
     */
    private MuPDFCore core;
    private MuPDFPageAdapter mDocViewAdapter;
    private ReaderView docView;
    private int pos;
    private ProgressBar pbPdf;
    private TextView tvProgressMessage;
    private LinearLayout llProgress;
    private LinearLayout llPDf;
    private static final String TAG = "ScreenSlidePageFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.no_pdf_view, container, false);
        llPDf = (LinearLayout) contentView.findViewById(R.id.llPdf);
        llProgress = (LinearLayout) contentView.findViewById(R.id.llProgress);
        tvProgressMessage = (TextView) contentView.findViewById(R.id.tv_pdf_download_message);
        pbPdf = (ProgressBar) contentView.findViewById(R.id.pb_pdf_download);
        // The file check picks between building the viewer now and waiting for the task's
        // callback.
        File f = new File(CopyZPlayerTask.INTERNAL_PATH);
        if (f.exists()) {
            onAfterDecriptionPath(CopyZPlayerTask.INTERNAL_PATH);
        } else {
            new CopyZPlayerTask(getActivity(), this).execute();
        }
        return contentView;
    }

    /** Frees the documents that the cores hold open; the next view opens them again. */
    @Override
    public void onDestroyView() {
        // cores stays null when no viewer was built, for example after an empty path or a missing
        // file; null slots from failed opens are skipped.
        if (cores != null)
            for (MuPDFCore old : cores)
                if (old != null)
                    old.onDestroy();
        super.onDestroyView();
    }

    /**
     * Returns null when the file is absent. Otherwise it builds a one-element path array, so cores
     * always has length 1 here.
     */
    private View setUpPdfViewer(String pdfFilePath) {
        if (!new File(pdfFilePath).exists()) {
            return null;
        }
        String[] files = new String[1];
        files[0] = pdfFilePath;
        Log.e("TAGF", "PATHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
        Log.e("TAGF", "PATh" + files[0]);
        Log.e("TAGG", "PATHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH");
        cores = new MuPDFCore[files.length];
        for (int i = 0; i < files.length; i++) {
            cores[i] = openFile(files[i]);
        }
        return createUI();
    }

    /**
     * Any exception from the constructor is logged and turned into null, so a bad file leaves an
     * empty slot rather than ending the setup.
     */
    private MuPDFCore openFile(String path) {
        try {
            core = new MuPDFCore(path);
        }
        catch (Exception e) {
            Log.e(TAG, "get core failed", e);
            return null;
        }
        return core;
    }

    private View createUI() {

        // Now create the ReaderView
        docView = new DocumentReaderView(getActivity()) {
            @Override
            protected void onMoveToChild(View view, int i) {
                super.onMoveToChild(view, i);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            protected void onContextMenuClick() {

            }

            @Override
            protected void onBuy(String name) {

            }
        };
        // The adapter receives the whole cores array, including any null slot.
        mDocViewAdapter = new MuPDFPageAdapter(getActivity(), cores);
        docView.setAdapter(mDocViewAdapter);
        RelativeLayout layout = new RelativeLayout(getActivity());
        layout.addView(docView);
        layout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        return layout;
    }

    /**
     * A null or empty path changes nothing and leaves the progress layout visible. The progress
     * layout is hidden even when setUpPdfViewer returns null, so llPdf is shown empty.
     */
    public void onAfterDecriptionPath(final String file) {
        Log.e(TAG, "onAfterDecriptionPath ::" + file);
        if (!TextUtils.isEmpty(file)) {
            View view = setUpPdfViewer(file);
            if (view != null) {
                llPDf.addView(view);
            }
            llProgress.setVisibility(View.GONE);
            llPDf.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empties subdirectories depth-first and then deletes dir itself. The result is only that
     * final delete, so it is false if dir did not exist or still holds a child that failed to
     * delete. Example: dir with file f and subdir s holding g deletes f, then g and s, then dir,
     * and returns true.
     */
    public static boolean deleteDirectoty(File dir) {
        if (dir.exists()) {
            File[] files = dir.listFiles();
            // listFiles() returns null for a plain file
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        deleteDirectoty(files[i]);
                    } else {
                        files[i].delete();
                    }
                }
            }
        }
        return (dir.delete());
    }

    /**
     * Runs the same steps as onAfterDecriptionPath with the path the copy task reports.
     */
    @Override
    public void onAssessCopySuccess(String path) {
        Log.e(TAG, "onAfterDecriptionPath ::" + path);
        if (!TextUtils.isEmpty(path)) {
            View view = setUpPdfViewer(path);
            if (view != null) {
                llPDf.addView(view);
            }
            llProgress.setVisibility(View.GONE);
            llPDf.setVisibility(View.VISIBLE);
        }
    }
}
