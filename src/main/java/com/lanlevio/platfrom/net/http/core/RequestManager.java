/*
 * Sends each Request as a Volley POST on one queue shared by the whole app, created from the
 * application context of the first request. The body is the JSON text from getParams. A reply goes
 * to the request's StringCallback when one is set; otherwise it is parsed into a JSONObject for
 * the JosnCallback. Volley delivers listener calls on the main thread, so callbacks may touch the
 * UI.
 */
package com.lanlevio.platfrom.net.http.core;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.net.http.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 用应用唯一的Volley队列发送请求 结果在主线程回调
 */
public class RequestManager {

    private static RequestManager instance;
    /**
     * Created lazily; once it exists, the contexts of later requests are ignored.
     */
    private RequestQueue queue;

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /** 应用唯一的Volley队列 第一次用时创建 */
    public synchronized RequestQueue getQueue(Context context) {
        if (queue == null) {
            // Uses the application context, so the long-lived queue doesn't keep an Activity
            // alive.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    /**
     * Both callbacks are read up front, and only one of them is called for each outcome.
     */
    public void executeRequest(final Request request) {
        final JosnCallback josnCallback = request.getJosnCallback();
        final StringCallback stringCallback = request.getStringCallback();
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, request.getUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A StringCallback wins even when a JosnCallback is also set.
                        if (stringCallback != null) {
                            stringCallback.onSuccess(response);
                            return;
                        }
                        JSONObject json;
                        try {
                            // A reply that isn't a JSON object, such as the text ok or a JSON
                            // array, becomes a ParseError passed to onFailure rather than an
                            // exception on the main thread.
                            json = new JSONObject(response);
                        } catch (JSONException e) {
                            josnCallback.onFailure(new ParseError(e));
                            return;
                        }
                        josnCallback.onSuccess(json);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (stringCallback != null) {
                    stringCallback.onFailure(error);
                } else {
                    josnCallback.onFailure(error);
                }
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Replaces the form-encoded body Volley would build from its own getParams and
                // sends the JSON text instead.
                return request.getParams().getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                // Must match the JSON body; otherwise Volley would declare a form-encoded content
                // type.
                return "application/json; charset=utf-8";
            }
        };
        // 接口的应答不缓存 也不等待同一地址的上一个请求
        stringRequest.setShouldCache(false);
        getQueue(request.getContext()).add(stringRequest);
    }
}
