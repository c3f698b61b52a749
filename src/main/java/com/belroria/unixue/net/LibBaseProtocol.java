/*
 * Holds the state and hooks shared by the JSON protocols: subclasses supply the url, parameters,
 * GET or POST choice and reply parsing, while this class keeps the last reply's code and msg,
 * builds headers and the POST body, and creates the HTTP client. A subclass's execute runs the
 * request and fills code and msg, which isSuccess and getMsg then read; results reach the caller
 * through CallBack.
 */
package com.belroria.unixue.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.CodeMsgUtil;
import com.belroria.unixue.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

/**
 * 将LibJosnBaseProtocol 和LibJosnHeaderBaseProtocol中变量方法，抽象起来，已供使用
 */
public abstract class LibBaseProtocol {

    /**
     * Code kept until a reply supplies one, so isSuccess stays false.
     */
    public final static int DEFAULT_CODE = -1;
    public final static int ERROR_EXECUTE = -1000;

    public String TAG = LibBaseProtocol.class.getSimpleName();


    protected AsyncHttpClient asyncHttpClient;

    protected abstract String getUrl();

    protected abstract RequestParams getParams() throws Exception;

    protected abstract JSONObject getJSONParams() throws Exception;

    protected abstract boolean isGetMode();

    protected abstract Object handleJSON(JSONObject jsonObject) throws Exception;

    protected int code;

    public String contentType = "application/json";
    protected String msg;

    Context context;
    public String url = "";


    CallBack myCallback;


    //使用缓存的数据 ,网络请求
    protected abstract boolean handlerBufferData(String bufferData);

    protected abstract void execute();

    public interface CallBack {

        void onStart();



        void onSuccess(boolean success, String msg, Object obj);

        boolean onFailure(int statusCode, Header[] headers, NetErrorEntity entity);


        /**
         * 返回true代表使用了缓存数据，并取消网络请求
         */
        boolean onUseBufferDataAndCancelNetwork(Object obj);
    }

    /**
     * Each call replaces the field with a new client, so every request gets its own client with
     * the 45-second (45000 ms) timeout.
     */
    public AsyncHttpClient getAsyncHttpClient() {
        asyncHttpClient = createNewAsyncHttpClient();
        return asyncHttpClient;
    }

    public static AsyncHttpClient createNewAsyncHttpClient() {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setTimeout(45000);
        return asyncHttpClient;
    }

    protected Map<String, String> getHeaderMap() {
        return null;
    }


    /**
     * Only a parsed code of 200 counts as success; DEFAULT_CODE and every other value do not.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        // When the reply carried no message, one is looked up from the code and kept in msg for
        // later calls.
        if (CheckUtil.isEmpty(msg)) {
            msg = CodeMsgUtil.getMsgByCode(getCode());
        }
        return msg;
    }

    public Header[] getHeader() {
        Map<String, String> map = getHeaderMap();
        if (CheckUtil.isEmpty(map))
            map = new HashMap<>();
        // Put last, so it overrides any platform entry that getHeaderMap returned.
        map.put("platform", "android");
        return HeaderUtils.getHeaders(map);
    }

    public HttpEntity getEntity() throws Exception {
        JSONObject js = getJSONParams();
        // Returns null when there is no JSON body, which LibJosnBaseProtocol takes as the cue to
        // post form parameters instead; the bytes use the platform default charset.
        if (CheckUtil.isEmpty(js))
            return null;
        LogUtil.d(TAG + "post请求参数 getParams", js.toString());
        return new ByteArrayEntity(js.toString().getBytes());
    }


}
