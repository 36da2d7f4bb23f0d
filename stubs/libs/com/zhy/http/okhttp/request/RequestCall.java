// Stand-in for RequestCall of OkHttpUtils (com.zhy.http.okhttp), not served by Maven Central.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(StringCallback callback) {
        OkHttpUtils.getInstance().execute(request, callback, 0);
    }
}
