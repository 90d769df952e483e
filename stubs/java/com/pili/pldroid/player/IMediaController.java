// Stand-in for the PLDroid player SDK (com.pili.pldroid.player): the controller contract
// that PLVideoView.setMediaController takes (the app's qiniu.MediaController implements it).
package com.pili.pldroid.player;

import android.view.View;

public interface IMediaController {

    /** What a controller may drive: the video view. */
    interface MediaPlayerControl {
        void start();

        void pause();

        boolean isPlaying();

        long getCurrentPosition();

        void seekTo(long pos);
    }

    void setMediaPlayer(MediaPlayerControl player);

    void setAnchorView(View view);

    void show();

    void hide();

    boolean isShowing();
}
