/*
 * Extends VideoView so that its start and pause calls also notify one optional PlayPauseListener,
 * set through setPlayPauseListener; with none set it behaves as a plain VideoView.
 */
package com.vuforia.samples.VuforiaSamples.app.ImageTargets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that tells its PlayPauseListener when playback starts and pauses.
 */
public class MyVideoView extends VideoView {

    public interface PlayPauseListener {
        void onPlay();

        void onPauseVideo();
    }

    private PlayPauseListener listener;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayPauseListener(PlayPauseListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        // The listener is told only after VideoView's own start has run; with no listener the call
        // is simply passed on.
        super.start();
        if (listener != null)
            listener.onPlay();
    }

    @Override
    public void pause() {
        super.pause();
        if (listener != null)
            listener.onPauseVideo();
    }
}
