// Stand-in for the Tencent XG push SDK: XGPushRegisterResult, the result of a push registration:
// the device token the push service gave this install.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private final String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
