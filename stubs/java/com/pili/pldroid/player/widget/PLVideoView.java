// Stand-in for the PLDroid player SDK (com.pili.pldroid.player.widget.PLVideoView).
// A plain view that keeps the path, options and aspect ratio it is given and drives a
// stand-in PLMediaPlayer: start() reports onPrepared (on the main looper) and plays a clock.
// No video is fetched or decoded, so nothing is drawn and no error or completion is reported.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoView extends FrameLayout implements IMediaController.MediaPlayerControl {
    private final PLMediaPlayer player = new PLMediaPlayer();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PLMediaPlayer.OnPreparedListener onPreparedListener;
    private PLMediaPlayer.OnCompletionListener onCompletionListener;
    private PLMediaPlayer.OnErrorListener onErrorListener;
    private IMediaController mediaController;
    private int displayAspectRatio;

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setDisplayAspectRatio(int ratio) {
        displayAspectRatio = ratio;
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setMediaController(IMediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
        }
    }

    public void setAVOptions(AVOptions options) {
        player.setAVOptions(options);
    }

    public void setVideoPath(String path) {
        player.setDataSource(path);
    }

    @Override
    public void start() {
        if (player.prepare()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (onPreparedListener != null && player.isPrepared()) {
                        // preparedTime is fixed at 0 here; the real player reports how long
                        // preparing took.
                        onPreparedListener.onPrepared(player, 0);
                    }
                }
            });
        }
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    public void stopPlayback() {
        player.stop();
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void seekTo(long pos) {
        player.seekTo(pos);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && mediaController != null) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
            return true;
        }
        return mediaController != null || super.onTouchEvent(ev);
    }
}
