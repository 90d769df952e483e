// Stand-in for the PLDroid player SDK (com.pili.pldroid.player): the media player.
// No stream is fetched or decoded here: the player keeps its path and options and
// a play clock (position advances while it plays), and reports "prepared" when started.
package com.pili.pldroid.player;

import android.os.SystemClock;

public class PLMediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer player, int preparedTime);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer player);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer player, int errorCode);
    }

    private String dataSource;
    private AVOptions options;
    private boolean prepared;
    private boolean playing;
    private long positionMs;
    private long playingSince;

    public void setDataSource(String path) {
        dataSource = path;
        prepared = false;
        playing = false;
        positionMs = 0;
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    /** Marks the player prepared; true when this call prepared it. */
    public boolean prepare() {
        if (dataSource == null || dataSource.isEmpty() || prepared) {
            return false;
        }
        prepared = true;
        return true;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        if (prepared && !playing) {
            playing = true;
            playingSince = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        if (playing) {
            positionMs = getCurrentPosition();
            playing = false;
        }
    }

    public void stop() {
        playing = false;
        prepared = false;
        positionMs = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        return playing ? positionMs + SystemClock.uptimeMillis() - playingSince : positionMs;
    }

    public void seekTo(long msec) {
        positionMs = Math.max(0, msec);
        playingSince = SystemClock.uptimeMillis();
    }
}
