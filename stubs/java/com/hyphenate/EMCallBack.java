// Stand-in for the Hyphenate (Easemob) chat SDK: EMCallBack.
// The stand-in answers every callback on the main looper.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
