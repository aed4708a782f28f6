/*
 * Central singleton that loads yzx_config.properties once and holds the game's Activity, listener,
 * login token and last role data. It turns replies from APIManager into listener calls. init must
 * run first: onCreate and onDestroy forward to the registered proxies only when the Activity
 * passed in is the one init stored. This class reports to the game through onResult codes (2 on
 * init failure, 5 on login verification failure, 11 on order failure, 40 on confirmed exit) or
 * through onLoginResult and onLogout. Parameter objects are flattened to maps by toMap before each
 * request.
 */
package com.lanlevio.platfrom.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.lanlevio.platfrom.api.APIManager;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.core.itf.YZXSDKListener;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUsers;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.verify.NTToken;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * SDK入口 游戏通过它初始化 并在设置的监听中接收结果
 */
public class YZXSDK {

    private static final String CONFIG = "yzx_config.properties";
    /** 参数对象转为请求的Map 整数保持整数 */
    private static final Gson MAP_GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static YZXSDK instance;
    /**
     * Static, so it can be set before getInstance creates the SDK; it is read only when the init
     * report succeeds.
     */
    private static YZXSDKInitCallback initCallback;

    private final Properties config = new Properties();
    /**
     * Filled by registerActivity with no duplicate check, so a proxy added twice is called twice.
     */
    private final List<ActivityProxyImlp> proxies = new ArrayList<>();
    /**
     * Stays null until init, so until then lifecycle events for every Activity are ignored.
     */
    private Activity activity;
    private YZXSDKListener listener;
    /**
     * Set only after server verification in onLoginResult, and cleared by onLogout.
     */
    private NTToken ntToken;
    /**
     * Last role data passed to submitInfo, kept even if that report fails.
     */
    private YZXAnalyticsParams analyticsParams;

    /**
     * If reading fails with an IOException, the error is logged and the properties stay empty, so
     * getConfig then returns null for every key.
     */
    private YZXSDK() {
        try (InputStream in = YZXSDK.class.getClassLoader().getResourceAsStream(CONFIG)) {
            config.load(in);
        } catch (IOException e) {
            YZXSDKLogger.d(CONFIG + " can't be read: " + e);
        }
    }

    /**
     * Synchronized so two threads can't each build an instance and load the config twice.
     */
    public static synchronized YZXSDK getInstance() {
        if (instance == null) {
            instance = new YZXSDK();
        }
        return instance;
    }

    public static void setinitCallback(YZXSDKInitCallback callback) {
        initCallback = callback;
    }

    public String getConfig(String key) {
        return config.getProperty(key);
    }

    /**
     * Any value other than a case-insensitive "true", including a missing key, counts as false.
     */
    public boolean isDebug() {
        return Boolean.parseBoolean(getConfig("debug"));
    }

    public void setSDKListener(YZXSDKListener listener) {
        this.listener = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 初始化账号插件 并上报启动信息 服务器接受后回调 initSuc
     */
    public void init(Activity activity) {
        // Stored before the report is sent, so the lifecycle hooks and toExitWithUI can use it
        // while the request is still pending.
        this.activity = activity;
        YZXUsers.getInstance().init();
        // The startup report carries an empty map. initSuc runs only on success; on failure the
        // listener gets code 2 with the server's error text.
        APIManager.getInstance().init(new HashMap<String, Object>(), new JosnCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                if (initCallback != null) {
                    initCallback.initSuc();
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                onResult(2, message(error));
            }
        });
    }

    public void registerActivity(ActivityProxyImlp proxy) {
        proxies.add(proxy);
    }

    public void onCreate(Activity created) {
        if (created != activity) {
            return;
        }
        // Iterates over a copy, so a proxy that registers another proxy during the callback causes
        // no ConcurrentModificationException.
        for (ActivityProxyImlp proxy : new ArrayList<>(proxies)) {
            proxy.onCreate();
        }
    }

    public void onDestroy(Activity destroyed) {
        if (destroyed != activity) {
            return;
        }
        for (ActivityProxyImlp proxy : new ArrayList<>(proxies)) {
            proxy.onDestroy();
        }
    }

    public void onResult(int code) {
        // Passes an empty message rather than null, so listeners never get null from this
        // overload.
        onResult(code, "");
    }

    public void onResult(int code, String msg) {
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public NTToken getNTToken() {
        return ntToken;
    }

    public void setNTToken(NTToken ntToken) {
        this.ntToken = ntToken;
    }

    /**
     * 渠道登录成功 由服务器验证后交给游戏
     */
    public void onLoginResult(final NTToken token) {
        // The channel's raw login data goes to the server for verification. Until the server
        // succeeds, getNTToken keeps its old value and the game is told nothing.
        Map<String, Object> param = new HashMap<>();
        param.put("sdkUserID", token.getSdkUserID());
        param.put("extension", token.getExtension());
        param.put("antiAddictionStatus", token.getAntiAddictionStatus());
        APIManager.getInstance().getToken(param, new JosnCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // userID and token are copied from the reply before the token is stored, so the
                // listener only ever receives a verified token.
                token.setVerified(json);
                setNTToken(token);
                if (listener != null) {
                    listener.onLoginResult(token);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                onResult(5, message(error));
            }
        });
    }

    /**
     * Clears the token before telling the listener, so a listener that calls getNTToken sees null.
     */
    public void onLogout() {
        setNTToken(null);
        if (listener != null) {
            listener.onLogout();
        }
    }

    public YZXAnalyticsParams getYZXAnalyticsParams() {
        return analyticsParams;
    }

    /**
     * Stores the params first, so getYZXAnalyticsParams returns them at once. The server's answer
     * is only logged and never reaches the listener.
     */
    public void submitInfo(YZXAnalyticsParams params) {
        analyticsParams = params;
        APIManager.getInstance().submitInfo(toMap(params), new JosnCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                YZXSDKLogger.d("collinfo: " + json);
            }

            @Override
            public void onFailure(VolleyError error) {
                YZXSDKLogger.d("collinfo failed: " + message(error));
            }
        });
    }

    /**
     * 向服务器下单 订单号设入 params 后回调 callback
     */
    public void onPayOrder(final YZXPayParams params, final YZXPayOrderCallback callback) {
        // On success the server's orderID is written into the caller's own params object, and the
        // callback gets that same object. A reply without orderID leaves an empty string, because
        // optString defaults to "".
        APIManager.getInstance().onPayOrder(toMap(params), new JosnCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                params.setOrderID(json.optString("orderID"));
                callback.order(params);
            }

            @Override
            public void onFailure(VolleyError error) {
                onResult(11, message(error));
            }
        });
    }

    /**
     * Uses the Activity from init. The cancel button has no listener, so only the exit button
     * reports code 40.
     */
    public void toExitWithUI() {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 40: 退出回调
                        onResult(40);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Round-trips through JSON: GsonUtil serializes the object and MAP_GSON reads it back. For pay
     * params with price 650 and buyNum 1, the map holds 650 and 1 as Long values, not 650.0 and
     * 1.0. Null fields such as an unset orderID are left out, because the default serializer omits
     * nulls.
     */
    private static Map<String, Object> toMap(Object params) {
        return MAP_GSON.fromJson(GsonUtil.GsonString(params), new TypeToken<Map<String, Object>>() {
                }.getType());
    }

    /**
     * Prefers the HTTP error body decoded as UTF-8; for example, a 400 reply with body
     * {"msg":"bad"} yields that text. Errors that carry no response fall back to the error's
     * toString.
     */
    private static String message(VolleyError error) {
        if (error.networkResponse != null && error.networkResponse.data != null) {
            return new String(error.networkResponse.data, StandardCharsets.UTF_8);
        }
        return String.valueOf(error);
    }
}
