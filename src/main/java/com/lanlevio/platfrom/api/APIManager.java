/*
 * Sends the SDK's requests to its backend, each as a JSON POST. Every public method first merges a
 * shared parameter set from ParameterMap into the caller's map, serializes the map with GsonUtil,
 * and hands the string to one of three senders. The two toPost overloads go through
 * RequestManager.executeRequest, and the overload is picked by the callback type at compile time.
 * volleyPost instead puts a raw Volley StringRequest on RequestManager's queue. The base URL comes
 * from YZXSDK's debug flag and the endpoint path is appended to it, except in txOrder, which
 * always posts to the fixed URL constant.
 */
package com.lanlevio.platfrom.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.net.http.URLConstant;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.net.http.callback.StringCallback;
import com.lanlevio.platfrom.net.http.core.Request;
import com.lanlevio.platfrom.net.http.core.RequestManager;
import com.lanlevio.platfrom.utils.ParameterMap;

import java.util.Map;

/**
 * 发送数据
 *
 */
public class APIManager {

    public static final String URL = "https://sdkapi.example/1/extra/queryprops";
    /**
     * Lazily created by the first getInstance call and then reused by every caller.
     */
    private static APIManager instance;

    public static APIManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops a second
        // instance when two threads both passed the outer check before either entered the lock.
        if (instance == null) {
            synchronized (APIManager.class) {
                if (instance == null) {
                    instance = new APIManager();
                }
            }
        }
        return instance;
    }

    /**
     * 上报第一次启动的信息
     *
     * @param param    参数
     * @param callback 回调
     */
    public void init(Map<String, Object> param, final JosnCallback callback) {
        // putAll changes the caller's own map, and a shared key with the same name as a caller key
        // replaces the caller's value before serialization.
        param.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("comm/init/", GsonUtil.GsonString(param), callback);
    }

    /**
     * Unlike the other senders, this ignores the debug flag and always targets the fixed URL,
     * using the SDK's current Activity as the request context.
     */
    public void txOrder(Map<String, Object> param, StringCallback callback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        Request.Builder builder = new Request.Builder();
        Request request = builder.setUrl(URL)
                .setContext(YZXSDK.getInstance().getActivity())
                .setParams(GsonUtil.GsonString(param))
                .setRequestType(Request.RequestType.POST).setCallback(callback).builder();
        RequestManager.getInstance().executeRequest(request);
    }

    /**
     * 获取token
     *
     * @param param    参数
     * @param callback 回调
     */
    public void getToken(Map<String, Object> param, final JosnCallback callback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("user/login/", GsonUtil.GsonString(param), callback);
    }

    /**
     * Sends the same login body as getToken, but as a plain Volley request on the shared queue with
     * a raw string callback instead of RequestManager.executeRequest.
     */
    public void getToken2(Context context, Map<String, Object> param, final StringCallback callback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        volleyPost(context, GsonUtil.GsonString(param), "user/login/", callback);
    }

    /**
     * 支付 下单
     *
     * @param callback 回调
     */
    public void onPayOrder(Map<String, Object> param, final JosnCallback callback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("pay/dopay/", GsonUtil.GsonString(param), callback);
    }

    /**
     * 提交需要渠道的数据
     *
     * @param param    参数
     * @param callback 回调
     */
    public void submitInfo(Map<String, Object> param,
                                    final JosnCallback callback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        toPost("user/collinfo/", GsonUtil.GsonString(param), callback);
    }

    public void getChannelToken(Map<String, Object> param, final JosnCallback callback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        // The path is appended to the base URL exactly as written, so this endpoint has no
        // trailing slash while the login path has one.
        toPost("user/token", GsonUtil.GsonString(param), callback);
    }

    /**
     * This is the same request as getChannelToken, sent through volleyPost, so the callback
     * receives the raw response string.
     */
    public void getChannelToken2(Context context, Map<String, Object> param, final StringCallback callback) {
        param.putAll(ParameterMap.getInstance().getParameterMap());
        volleyPost(context, GsonUtil.GsonString(param), "user/token", callback);
    }

    /**
     * 上报异常
     *
     * @param param    参数
     * @param callback 回调
     */
    public void collect(Map<String, Object> param,
                                 final StringCallback callback) {
        // This merges getParam() rather than getParameterMap(), so error reports carry a different
        // shared set. A StringCallback selects the logging toPost overload.
        param.putAll(ParameterMap.getInstance().getParam());
        toPost("extra/collerr", GsonUtil.GsonString(param), callback);
    }

    /**
     * 上报数据
     *
     * @param param    参数
     * @param callback 返回的数据
     */
    private void toPost(String msgtype, String param,
                                 final JosnCallback callback) {
        Request.Builder builder = new Request.Builder();
        String allUrl;
        // For example, with debug off and msgtype "user/login/", the request goes to ZSBASE_URL
        // followed by "user/login/"; with debug on, TESTBASE_URL is used instead.
        if (!YZXSDK.getInstance().isDebug()) {
            allUrl = URLConstant.ZSBASE_URL + msgtype;
        } else {
            allUrl = URLConstant.TESTBASE_URL + msgtype;
        }
        Request request = builder.setUrl(allUrl)
                .setContext(YZXSDK.getInstance().getActivity())
                .setParams(param)
                .setRequestType(Request.RequestType.POST).setCallback(callback).builder();
        RequestManager.getInstance().executeRequest(request);
    }

    /**
     * 上报数据
     *
     * @param param    参数
     * @param callback 返回的数据
     */
    private void toPost(String msgtype, String param,
                                 final StringCallback callback) {
        // Logs the endpoint and the whole JSON body, using the endpoint as the log tag.
        YZXSDKLogger.d(msgtype, "toPost: " + msgtype + ":" + param);
        Request.Builder builder = new Request.Builder();
        String allUrl;
        if (!YZXSDK.getInstance().isDebug()) {
            allUrl = URLConstant.ZSBASE_URL + msgtype;
        } else {
            allUrl = URLConstant.TESTBASE_URL + msgtype;
        }
        Request request = builder.setUrl(allUrl)
                .setContext(YZXSDK.getInstance().getActivity())
                .setParams(param)
                .setRequestType(Request.RequestType.POST).setCallback(callback).builder();
        RequestManager.getInstance().executeRequest(request);
    }

    /**
     * Arguments are (body, path), the reverse of toPost's (path, body). A success passes Volley's
     * response string unchanged to onSuccess, and any VolleyError goes to onFailure.
     */
    private void volleyPost(Context context, final String param, String msgtype,
                            final StringCallback callback) {
        RequestQueue queue = RequestManager.getInstance().getQueue(context);
        String POSTurl;
        if (!YZXSDK.getInstance().isDebug()) {
            POSTurl = URLConstant.ZSBASE_URL + msgtype;
        } else {
            POSTurl = URLConstant.TESTBASE_URL + msgtype;
        }
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, POSTurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailure(error);
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Overriding getBody sends the JSON string itself as the POST body instead of
                // Volley's form-encoded params. The no-argument getBytes uses the platform default
                // charset.
                return param.getBytes();
            }
        };
        // add returns at once, and the listeners above run later when Volley delivers the result.
        queue.add(stringRequest);
    }
}
