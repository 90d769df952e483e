// Stand-in for the okhttputils SDK (com.zhy:okhttputils): PostFormBuilder.
// Collects the url and the form parameters of a POST; a parameter added twice keeps its last value.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public RequestCall build() {
        // The request itself is made in execute, so a bad url or a null value reaches onError.
        final String url = this.url;
        final Map<String, String> params = new LinkedHashMap<>(this.params);
        return new RequestCall(new RequestCall.RequestFactory() {
            @Override
            public Request create() {
                if (url == null) {
                    throw new IllegalArgumentException("url can not be null");
                }
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getKey() == null || entry.getValue() == null) {
                        throw new IllegalArgumentException("form parameter " + entry.getKey() + " is null");
                    }
                    form.add(entry.getKey(), entry.getValue());
                }
                return new Request.Builder().url(url).post(form.build()).build();
            }
        });
    }
}
