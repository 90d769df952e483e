// Stand-in for the Tencent XG push SDK: XGPushClickedResult, a clicked notification and the
// custom key-values (JSON) it carried.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private final String customContent;

    public XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
