// Stand-in for the Qiniu PLDroid media streaming SDK: listener of the streaming state.
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state, Object extra);
}
