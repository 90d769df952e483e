// Stand-in for the Qiniu PLDroid media streaming SDK: MediaStreamingManager.
// No camera or microphone is opened and nothing is encoded or sent: the manager keeps the
// settings it is given and walks the streaming states, reporting each to the listener set:
// prepare -> PREPARING, resume -> READY, startStreaming -> CONNECTING, STREAMING (or
// INVALID_STREAMING_URL without a publish URL), pause -> SHUTDOWN, switchCamera -> CAMERA_SWITCHED.
// States are reported on the calling thread.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

/**
 * Never calls the session listener, and passes null as every state's extra; the mirror, focus
 * indicator, tap point, watermark and codec are only stored. resume needs an earlier prepare and
 * fails if already resumed, destroy reports nothing and drops both listeners, and each listener is
 * read under the lock but called outside it.
 */
public class MediaStreamingManager {
    private final Context context;
    private final AspectFrameLayout previewFrame;
    private final GLSurfaceView previewView;
    private final AVCodecType codecType;
    private CameraStreamingSetting cameraSetting;
    private MicrophoneStreamingSetting microphoneSetting;
    private Object watermarkSetting;
    private StreamingProfile profile;
    private StreamingStateChangedListener stateListener;
    private StreamingSessionListener sessionListener;
    private CameraStreamingSetting.CAMERA_FACING_ID cameraFacing;
    private boolean previewMirror;
    private ViewGroup focusIndicatorLayout;
    private View focusIndicator;
    private int focusX = -1;
    private int focusY = -1;
    private boolean prepared;
    private boolean resumed;
    private boolean streaming;

    public MediaStreamingManager(Context context, AspectFrameLayout previewFrame, GLSurfaceView previewView, AVCodecType codecType) {
        this.context = context;
        this.previewFrame = previewFrame;
        this.previewView = previewView;
        this.codecType = codecType;
    }

    /** watermarkSetting: none is drawn here, kept as given (may be null). */
    public boolean prepare(CameraStreamingSetting cameraSetting, MicrophoneStreamingSetting microphoneSetting,
                           Object watermarkSetting, StreamingProfile profile) {
        synchronized (this) {
            this.cameraSetting = cameraSetting;
            this.microphoneSetting = microphoneSetting;
            this.watermarkSetting = watermarkSetting;
            this.profile = profile;
            prepared = true;
        }
        report(StreamingState.PREPARING);
        return true;
    }

    public synchronized void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    public synchronized void setStreamingSessionListener(StreamingSessionListener listener) {
        sessionListener = listener;
    }

    public boolean resume() {
        synchronized (this) {
            if (!prepared || resumed) {
                return false;
            }
            resumed = true;
        }
        report(StreamingState.READY);
        return true;
    }

    public void pause() {
        boolean wasStreaming;
        synchronized (this) {
            if (!resumed) {
                return;
            }
            wasStreaming = streaming;
            streaming = false;
            resumed = false;
        }
        if (wasStreaming) {
            report(StreamingState.SHUTDOWN);
        }
    }

    public boolean startStreaming() {
        boolean validUrl;
        synchronized (this) {
            if (!resumed || streaming) {
                return streaming;
            }
            validUrl = profile != null && profile.publishUrl != null && profile.publishUrl.getScheme() != null;
            streaming = validUrl;
        }
        if (!validUrl) {
            report(StreamingState.INVALID_STREAMING_URL);
            return false;
        }
        report(StreamingState.CONNECTING);
        report(StreamingState.STREAMING);
        return true;
    }

    public void destroy() {
        synchronized (this) {
            streaming = false;
            resumed = false;
            prepared = false;
            stateListener = null;
            sessionListener = null;
        }
    }

    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facingId) {
        synchronized (this) {
            if (!prepared) {
                return false;
            }
            cameraFacing = facingId;
        }
        report(StreamingState.CAMERA_SWITCHED);
        return true;
    }

    public synchronized void setPreviewMirror(boolean mirror) {
        previewMirror = mirror;
    }

    public synchronized void setFocusAreaIndicator(ViewGroup indicatorLayout, View indicator) {
        focusIndicatorLayout = indicatorLayout;
        focusIndicator = indicator;
    }

    /** Keeps the tapped point as the focus point; no camera focuses here. */
    public synchronized void doSingleTapUp(int x, int y) {
        focusX = x;
        focusY = y;
    }

    private void report(StreamingState state) {
        StreamingStateChangedListener listener;
        synchronized (this) {
            listener = stateListener;
        }
        if (listener != null) {
            listener.onStateChanged(state, null);
        }
    }
}
