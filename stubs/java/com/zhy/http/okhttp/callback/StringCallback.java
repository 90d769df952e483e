// Stand-in for the okhttputils SDK (com.zhy:okhttputils): StringCallback.
// Both methods are called on the main looper.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
