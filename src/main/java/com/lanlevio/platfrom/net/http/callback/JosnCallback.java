/*
 * RequestManager calls one of these per request; a reply it can't parse arrives as onFailure with
 * a ParseError.
 */
package com.lanlevio.platfrom.net.http.callback;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * 返回JSON的请求回调 主线程回调
 */
public interface JosnCallback {

    void onSuccess(JSONObject json);

    void onFailure(VolleyError error);
}
