/*
 * Mutable request description, built with Request.Builder and read by
 * RequestManager.executeRequest for its URL, context, JSON body and callbacks.
 */
package com.lanlevio.platfrom.net.http.core;

import android.content.Context;

import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.net.http.callback.StringCallback;

/**
 * 一次请求 params 为JSON请求体 回调为 JosnCallback 或 StringCallback 之一
 */
public class Request {

    /**
     * POST is the only constant, and RequestManager sends POST without reading this value.
     */
    public enum RequestType {
        POST
    }

    private String url;
    /**
     * Only its application context is used, and only to create the shared queue on the first
     * request.
     */
    private Context context;
    /**
     * The JSON body as text. RequestManager encodes it as UTF-8 by calling getBytes on it, so it
     * must be set before the request is sent.
     */
    private String params;
    private RequestType requestType;
    /**
     * If both callbacks are set, RequestManager uses only the StringCallback.
     */
    private JosnCallback josnCallback;
    private StringCallback stringCallback;

    public String getUrl() {
        return url;
    }

    public Context getContext() {
        return context;
    }

    public String getParams() {
        return params;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public JosnCallback getJosnCallback() {
        return josnCallback;
    }

    public StringCallback getStringCallback() {
        return stringCallback;
    }

    public static class Builder {

        /**
         * The builder writes straight into one Request, so builder() returns the same object each
         * time, and a setter called afterwards changes a Request already handed out.
         */
        private final Request request = new Request();

        public Builder setUrl(String url) {
            request.url = url;
            return this;
        }

        public Builder setContext(Context context) {
            request.context = context;
            return this;
        }

        public Builder setParams(String params) {
            request.params = params;
            return this;
        }

        public Builder setRequestType(RequestType requestType) {
            request.requestType = requestType;
            return this;
        }

        public Builder setCallback(JosnCallback callback) {
            request.josnCallback = callback;
            return this;
        }

        public Builder setCallback(StringCallback callback) {
            request.stringCallback = callback;
            return this;
        }

        public Request builder() {
            return request;
        }
    }
}
