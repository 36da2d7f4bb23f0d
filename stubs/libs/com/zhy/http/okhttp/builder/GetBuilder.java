// Stand-in for GetBuilder of OkHttpUtils (com.zhy.http.okhttp), not served by Maven Central.
// Params go into the query with Uri.Builder.appendQueryParameter (a null value goes as "null").
package com.zhy.http.okhttp.builder;

import android.net.Uri;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        Uri.Builder b = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                b.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return new RequestCall(new Request.Builder().url(b.build().toString()).get().build());
    }
}
