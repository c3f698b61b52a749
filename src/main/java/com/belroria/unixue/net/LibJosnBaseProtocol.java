/*
 * Runs one request end to end: a public execute stores the callback, context, token handler and
 * cache flag, then execute() calls onStart, offers the cached reply, and otherwise sends GET or
 * POST through a new AsyncHttpClient. jsonHttpResponseHandler funnels every library success and
 * failure into onMySuccess and onMyFailure, which cache the text, parse code and msg, call the
 * subclass's handleJSON and report through CallBack. State lives in fields such as myCallback,
 * code, msg, cacheKey and isCancel, so a second execute on the same instance replaces the first
 * one's callback and flags.
 */
package com.belroria.unixue.net;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.belroria.unixue.activity.BaseActivity;
import com.belroria.unixue.cache.CacheUtil;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.CodeMsgUtil;
import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.util.StringUtils;
import com.belroria.unixue.util.ToastUtil;

import java.util.Iterator;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs a request: it can replay the cached response for the same url and parameters, otherwise it
 * sends GET or POST, parses the body and reports through CallBack.
 */
public abstract class LibJosnBaseProtocol extends LibBaseProtocol {
    /**
     * This static field hides the inherited instance TAG, so logging in this class uses
     * "---protocol---".
     */
    public static final String TAG = "---protocol---";

    /**
     * Set only when a request is actually sent; cancel uses it to stop that request.
     */
    public RequestHandle requestHandle;

    /**
     * Cleared by every public execute, so a cancelled instance can run again.
     */
    public boolean isCancel = false;
    /**
     * When true, the cache is read before the network and successful reply text is written after
     * it.
     */
    public boolean useBufferData = true;
    /** The url with both kinds of parameters, so each distinct request keeps its own cache entry. */
    String cacheKey;
    /**
     * Receives MSG_TOKEN_INVALID when CodeMsgUtil.tokenInvalid matches either the HTTP status or
     * the reply's code; null turns that off.
     */
    Handler tokenHandler;

    /**
     * An empty response is reported as a failure with code -1000. Non-empty text is cached under
     * cacheKey.
     */
    public void onMySuccess(int statusCode, Header[] headers, Object response) {
        // After cancel, replies are dropped without any callback or toast.
        if (isCancel)
            return;

        if (CheckUtil.isEmpty(response)) {
            // This failure path shows no toast, unlike onMyFailure.
            if (myCallback != null)
                myCallback.onFailure(-1000, null, null);
            return;
        }
        String resultData = response.toString();
        // Only text that StringUtils.isValid accepts is logged and cached, yet handleResult runs
        // in either case.
        if (StringUtils.isValid(resultData)) {
            LogUtil.d(TAG, "获取数据成功，访问地址" + getUrl() + " ----> 返回结果" + resultData);
            if (useBufferData)
                CacheUtil.saveString(cacheKey, resultData);
        }
        handleResult(response);
    }

    public void onMyFailure(int statusCode, Header[] headers, Object response, Throwable throwable) {
        if (isCancel)
            return;
        // This check uses the HTTP status; handleResult checks the reply's own code.
        if (CodeMsgUtil.tokenInvalid(statusCode) && tokenHandler != null)
            tokenHandler.sendEmptyMessage(BaseActivity.MSG_TOKEN_INVALID);// token值失效

        // Stays false unless the callback's onFailure returns true, which suppresses the generic
        // toast; with no callback the toast always shows.
        boolean failResult = false;
        LogUtil.d(TAG, "联网失败，，访问地址" + getUrl() + "---->statusCode:" + statusCode + " throwable" + throwable + " response" + response);
        if (!CheckUtil.isEmpty(myCallback)) {
            // Only a JSONObject error body becomes a NetErrorEntity; text or array bodies give a
            // null entity.
            if (response instanceof JSONObject)
                failResult = myCallback.onFailure(statusCode, headers, NetErrorEntity.fromJSON((JSONObject) response));
            else
                failResult = myCallback.onFailure(statusCode, headers, null);

        }
        if (!failResult)
            ToastUtil.showStringToast("联网失败");
    }

    /**
     * code and msg come from this response alone, not from a cached parse: a missing "code"
     * leaves DEFAULT_CODE, so isSuccess() is false. If both "msg" and "message" exist, whichever
     * key comes later in iteration wins.
     */
    public void handleResult(Object response) {
        Object be = null;
        code = DEFAULT_CODE;
        msg = null;
        try {
            String result = response.toString();
            // An array reply arrives as its text and cannot be read as an object, so it lands in
            // the catch with code still -1 and is reported as unsuccessful.
            JSONObject jsonObject = new JSONObject(result);

            Iterator keys = jsonObject.keys();
            while (keys.hasNext()) {
                String name = (String) keys.next();
                if (name.equals("code")) {
                    // optInt also converts numeric text, so "code":"200" gives 200; a non-numeric
                    // value gives DEFAULT_CODE.
                    code = jsonObject.optInt("code", DEFAULT_CODE);
                } else if (name.equals("msg") || name.equals("message")) {
                    msg = jsonObject.optString(name);
                }
            }


            // handleJSON runs after code and msg are set; if it throws, be stays null but the
            // parsed code is kept.
            be = handleJSON(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs from finally, so the callback hears back even when parsing failed; a code of
            // 200 whose handleJSON throws still reports success with a null object.
            if (myCallback != null) {
                myCallback.onSuccess(isSuccess(), getMsg(), be);
                if (CodeMsgUtil.tokenInvalid(getCode()) && tokenHandler != null)
                    tokenHandler.sendEmptyMessage(BaseActivity.MSG_TOKEN_INVALID);// token值失效
            }
        }
    }


    /**
     * Returns true only when the callback accepted the cached data, which makes execute skip the
     * network. Empty cache text still calls the callback, with null, and then returns false.
     */
    @Override
    public boolean handlerBufferData(String bufferData) {
        if (CheckUtil.isEmpty(bufferData) && myCallback != null) {
            myCallback.onUseBufferDataAndCancelNetwork(null);
        } else {

            // Unlike handleResult, code and msg are not reset first, so cached text without "code"
            // keeps the code from the last parse.
            Object be = null;
            try {
                JSONObject jsonObject = new JSONObject(bufferData);

                Iterator keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String name = (String) keys.next();
                    if (name.equals("code")) {
                        code = jsonObject.optInt("code", DEFAULT_CODE);
                    } else if (name.equals("msg") || name.equals("message")) {
                        msg = jsonObject.optString(name);
                    }
                }


                be = handleJSON(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (myCallback != null) {
                    // The return in finally decides the result even if parsing threw: a cached
                    // reply whose code is not 200 passes null, and the callback's answer is still
                    // returned.
                    if (isSuccess()) {
                        return myCallback.onUseBufferDataAndCancelNetwork(be);
                    } else {
                        return myCallback.onUseBufferDataAndCancelNetwork(null);
                    }
                }
            }
        }
        return false;
    }


    /**
     * Shared by every request of this instance; the library picks the overload by how the body
     * parsed, and each one forwards the raw object to onMySuccess or onMyFailure.
     */
    JsonHttpResponseHandler jsonHttpResponseHandler = new JsonHttpResponseHandler() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            onMySuccess(statusCode, headers, responseString);

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            onMySuccess(statusCode, headers, response);

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
            onMySuccess(statusCode, headers, response);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            onMyFailure(statusCode, headers, errorResponse, throwable);

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
            onMyFailure(statusCode, headers, errorResponse, throwable);

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            onMyFailure(statusCode, headers, responseString, throwable);

        }
    };


    /**
     * Defaults to no token handler and cache on.
     */
    public void execute(Context context, CallBack callBack) {
        execute(context, true, callBack);
    }

    /**
     * Runs without a token handler.
     */
    public void execute(Context context, boolean useBufferData, CallBack callBack) {
        execute(context, null, useBufferData, callBack);
    }

    /**
     * Runs with the cache on.
     */
    public void execute(Context context, Handler tokenHandler,  CallBack callBack) {
        execute(context,tokenHandler, true, callBack);
    }

    /**
     * For callers written against BaseProtocol.CallBack: the same request, its answers handed on.
     */
    public void execute(BaseProtocol.CallBack callBack) {
        execute((Handler) null, callBack);
    }

    /**
     * Runs with Deeper.context. The adapter's onFailure passes null as the first argument plus
     * NetErrorEntity.getMsg of the error, and returns false, so the generic toast always shows.
     */
    public void execute(Handler tokenHandler, final BaseProtocol.CallBack callBack) {
        execute(Deeper.context, tokenHandler, new CallBack() {
            public void onStart() {
                callBack.onStart();
            }

            public void onSuccess(boolean success, String msg, Object obj) {
                callBack.onSuccess(success, msg, obj);
            }

            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity entity) {
                callBack.onFailure(null, statusCode, NetErrorEntity.getMsg(entity));
                return false;
            }

            public boolean onUseBufferDataAndCancelNetwork(Object obj) {
                return callBack.onUseBufferDataAndCancelNetwork(obj);
            }
        });
    }

    /**
     * Every public execute ends here; the fields set here are read by the later stages, and
     * clearing isCancel keeps an earlier cancel from blocking this run.
     */
    public void execute(Context context, Handler tokenHandler,  boolean useBufferData, CallBack callBack) {
        this.tokenHandler=tokenHandler;
        this.context = context;
        this.useBufferData = useBufferData;
        myCallback = callBack;
        isCancel = false;
        execute();
    }


    @Override
    protected void execute() {
        try {
            if (isCancel)
                return;
            if (!CheckUtil.isEmpty(myCallback)) {
                myCallback.onStart();
            }
            // The key joins the url with the text of both parameter objects; a null part adds
            // "null", so GetCountProtocol's key is its url followed by "nullnull".
            if (useBufferData) {
                cacheKey = getUrl() + getParams() + getJSONParams();
                String bfData = CacheUtil.getStringByKey(cacheKey);
                // This local shadows the field; true means the callback used the cache and no
                // request is sent.
                boolean useBufferData = handlerBufferData(bfData);
                if (useBufferData)//使用了缓存的数据
                    return;
            }
            AsyncHttpClient asyncHttpClient = getAsyncHttpClient();
            if (isGetMode()) {
                // This url with query string is built only for the log; the request passes url and
                // params separately, so getParams runs twice.
                String getUrl = AsyncHttpClient.getUrlWithQueryString(true, getUrl(),
                        getParams());
                LogUtil.d(TAG, "get方式--》请求地址Url:" + getUrl);
                requestHandle = asyncHttpClient.get(context, getUrl(), getHeader(),
                        getParams(), jsonHttpResponseHandler);
            } else {
                HttpEntity httpEntity = getEntity();
                // With a JSON body the request posts it as contentType; getEntity is called again,
                // so getJSONParams runs once more.
                if (!CheckUtil.isEmpty(httpEntity)) {

                    LogUtil.d(TAG, "post方式 请求地址url:" + getUrl() + "  ->getEntity():" + httpEntity.toString());
                    requestHandle = asyncHttpClient.post(context, getUrl(), getHeader(),
                            getEntity(), contentType, jsonHttpResponseHandler);
                } else {
                    if (CheckUtil.isEmpty(getParams())) {
                        LogUtil.d(TAG, "post方式--》请求地址url;" + getUrl() + "   -->getParams():" + "无参");
                    } else {
                        LogUtil.d(TAG, "post方式--》请求地址url;" + getUrl() + "   -->getParams():" + getParams().toString());
                    }
                    // Without a JSON body the form parameters are posted with the same
                    // contentType, and getParams may be null here.
                    requestHandle = asyncHttpClient.post(context, getUrl(), getHeader(),
                            getParams(), contentType, jsonHttpResponseHandler);
                }

            }
        } catch (Exception e) {
            // Any exception while building or sending is reported as -1000 with no toast.
            LogUtil.e(TAG, "Action failed: " + e.getMessage(), e);
            if (!CheckUtil.isEmpty(myCallback)) {
                myCallback.onFailure(-1000, null, null);
            }
        }
    }

    public void cancel() {
        LogUtil.d(TAG, "取消 url: " + getUrl() + "的接口");
        isCancel = true;
        // Before any request is sent there is no handle, and only the isCancel flag takes effect.
        if (requestHandle != null)
            requestHandle.cancel(true);
    }


}
