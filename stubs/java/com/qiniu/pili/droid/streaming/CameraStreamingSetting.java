// Stand-in for the Qiniu PLDroid media streaming SDK: camera settings (kept, no camera is opened).
// The camera count and facings are asked of the device (android.hardware.Camera), which opens none.
package com.qiniu.pili.droid.streaming;

import android.hardware.Camera;

/**
 * Every setter only stores its value in a field nothing reads and returns this for chaining;
 * hasCameraFacing scans the device's cameras for a matching facing and always answers false for
 * CAMERA_FACING_3RD.
 */
public class CameraStreamingSetting {

    public enum CAMERA_FACING_ID {
        CAMERA_FACING_BACK,
        CAMERA_FACING_FRONT,
        CAMERA_FACING_3RD
    }

    public enum PREVIEW_SIZE_LEVEL {
        MEDIUM
    }

    public enum PREVIEW_SIZE_RATIO {
        RATIO_16_9
    }

    private int cameraId;
    private boolean continuousFocusModeEnabled;
    private boolean frontCameraMirror;
    private String focusMode;
    private PREVIEW_SIZE_LEVEL prvSizeLevel;
    private PREVIEW_SIZE_RATIO prvSizeRatio;

    public static int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    public static boolean hasCameraFacing(CAMERA_FACING_ID id) {
        int facing;
        if (id == CAMERA_FACING_ID.CAMERA_FACING_BACK) {
            facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        } else if (id == CAMERA_FACING_ID.CAMERA_FACING_FRONT) {
            facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            return false;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }

    public CameraStreamingSetting setCameraId(int cameraId) {
        this.cameraId = cameraId;
        return this;
    }

    public CameraStreamingSetting setContinuousFocusModeEnabled(boolean enabled) {
        continuousFocusModeEnabled = enabled;
        return this;
    }

    public CameraStreamingSetting setFrontCameraMirror(boolean mirror) {
        frontCameraMirror = mirror;
        return this;
    }

    public CameraStreamingSetting setFocusMode(String focusMode) {
        this.focusMode = focusMode;
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeLevel(PREVIEW_SIZE_LEVEL level) {
        prvSizeLevel = level;
        return this;
    }

    public CameraStreamingSetting setCameraPrvSizeRatio(PREVIEW_SIZE_RATIO ratio) {
        prvSizeRatio = ratio;
        return this;
    }
}
