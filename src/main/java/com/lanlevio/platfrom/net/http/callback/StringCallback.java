/*
 * When set, this callback takes precedence over JosnCallback, and the reply text is passed on
 * unparsed.
 */
package com.lanlevio.platfrom.net.http.callback;

import com.android.volley.VolleyError;

/**
 * 返回原始字符串的请求回调 主线程回调
 */
public interface StringCallback {

    void onSuccess(String response);

    void onFailure(VolleyError error);
}
