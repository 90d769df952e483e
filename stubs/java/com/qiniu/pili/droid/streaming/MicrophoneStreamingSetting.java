// Stand-in for the Qiniu PLDroid media streaming SDK: microphone settings (kept, no microphone is opened).
package com.qiniu.pili.droid.streaming;

public class MicrophoneStreamingSetting {
    private boolean bluetoothScoEnabled;

    public void setBluetoothSCOEnabled(boolean enabled) {
        bluetoothScoEnabled = enabled;
    }
}
