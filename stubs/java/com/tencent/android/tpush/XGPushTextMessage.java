// Stand-in for the Tencent XG push SDK: XGPushTextMessage, a pushed text message. The app reads nothing from it.
package com.tencent.android.tpush;

public class XGPushTextMessage {
}
