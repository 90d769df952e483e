// Stand-in for the Tencent XG push SDK: XGPushShowedResult, a notification that was shown. The app reads nothing from it.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
