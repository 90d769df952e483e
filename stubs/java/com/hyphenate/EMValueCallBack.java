// Stand-in for the Hyphenate (Easemob) chat SDK: EMValueCallBack.
// The stand-in answers every callback on the main looper.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
