// Stand-in for PostFormBuilder of OkHttpUtils (com.zhy.http.okhttp), not served by Maven Central.
// Without files the params are sent form-urlencoded; with files as multipart/form-data, one part per file.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    multi.addFormDataPart(e.getKey(), e.getValue());
                }
            }
            for (Object[] f : files) {
                String filename = (String) f[1];
                String type = URLConnection.getFileNameMap().getContentTypeFor(filename);
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multi.addFormDataPart((String) f[0], filename, RequestBody.create(mediaType, (File) f[2]));
            }
            body = multi.build();
        }
        return new RequestCall(new Request.Builder().url(url).post(body).build());
    }
}
