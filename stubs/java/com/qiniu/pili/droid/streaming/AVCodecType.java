// Stand-in for the Qiniu PLDroid media streaming SDK: the codec choice (kept, nothing is encoded).
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    HW_VIDEO_WITH_HW_AUDIO_CODEC
}
