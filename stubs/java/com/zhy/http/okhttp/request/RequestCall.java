// Stand-in for the okhttputils SDK (com.zhy:okhttputils): RequestCall.
// execute() sends the request through okhttp3 asynchronously and answers the callback on the main
// looper: onResponse with the body of a 2xx answer, onError for any other answer or failure.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    /** Makes the okhttp3 request when the call is executed. */
    public interface RequestFactory {
        Request create();
    }

    private static final String TAG = "OkHttpUtils";
    private final RequestFactory factory;
    /** The okhttputils request id; the callers set none, so it is always 0. */
    private static final int ID = 0;

    public RequestCall(RequestFactory factory) {
        this.factory = factory;
    }

    public void execute(final StringCallback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        Request request;
        try {
            request = factory.create();
        } catch (RuntimeException e) {
            Log.w(TAG, "request not sent: " + e.getMessage());
            deliverError(callback, null, e);
            return;
        }
        utils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(callback, call,
                                new IOException("request failed, response's code is : " + response.code()));
                        return;
                    }
                    final String body = response.body() != null ? response.body().string() : "";
                    if (callback != null) {
                        deliver(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(body, ID);
                            }
                        });
                    }
                } catch (IOException e) {
                    deliverError(callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final StringCallback callback, final Call call,
                                     final Exception e) {
        if (callback == null) {
            return;
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, ID);
            }
        });
    }

    /** Runs the callback on the main looper, as the callers expect. */
    private static void deliver(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
