// Stand-in for the Tencent XG push SDK: XGPushRegisterResult, the result of a push registration. The app reads nothing from it.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
