// Stand-in for StringCallback of OkHttpUtils (com.zhy.http.okhttp), not served by Maven Central.
// Both methods are called on the main thread; id is the request id (always 0: no caller sets one).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
