/*
 * Runs one HTTP request per execute call and first offers a cached reply, which the callback may
 * accept instead of the network. execute() builds cacheKey, reads the cache and passes its text to
 * handlerBufferData. Only if that returns false does it send a POST with the getParams body or,
 * when that body is null, a GET with getAjaxParams. The reply goes through the AjaxCallBack field,
 * which caches the raw text under cacheKey and then calls handleResult to give code, msg and the
 * subclass object to myCallback. cancel() sets isCancel, which silences every later callback step.
 */
package com.belroria.unixue.net;

import android.os.Handler;

import com.belroria.unixue.activity.BaseActivity;
import com.belroria.unixue.cache.CacheUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.CodeMsgUtil;
import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

/**
 * Cache-first request: the cached response for the same URL and parameters is offered first, and
 * the network is used only if the callback declines it.
 */
public abstract class AsyncBaseProtocol extends BaseProtocol {
	public String TAG= AsyncBaseProtocol.class.getSimpleName();

	/**
	 * Handle of the last request sent, kept so that cancel can abort it; it is not set when the
	 * cache answered.
	 */
	HttpHandler httpHandler;
	Handler tokenHandler;
	/** The URL with its query and body, so each distinct request keeps its own cache entry. */
	String cacheKey;

	public AsyncBaseProtocol() {
		super();
	}

	/**
	 * @param myCallback
	 */
	public void execute(CallBack myCallback) {
		execute(null, myCallback);

	}

	/**
	 * token失效时 tokenHandler 收到 1001 消息
	 * @param tokenHandler
	 * @param myCallback
	 */
	public void execute(Handler tokenHandler, CallBack myCallback) {
		// With a null tokenHandler an invalid-token code is only reported through myCallback.
		this.tokenHandler = tokenHandler;
		this.myCallback = myCallback;
		// Clearing isCancel lets a protocol object that was cancelled be run again.
		isCancel = false;
		execute();
	}

	/*
	 *  处理缓存
	 */
	@Override
	protected void execute() {
		try {
			if(!isCancel){
				// Example: with no POST body getParams() returns null and string concatenation
				// appends the text null, so two GET requests differ in their key only by their
				// query string.
				cacheKey=FinalHttp.getUrlWithQueryString(getUrl(), getAjaxParams())+getParams();
				String bfData=CacheUtil.getStringByKey(cacheKey);
				// A true answer means the callback took the cached object, and no request is sent.
				boolean isUseBufferData=handlerBufferData(bfData);
				if(!isUseBufferData){
					HttpEntity js=getEntity();
					//post
					if(js!=null){
						LogUtil.d(TAG, js.toString()+"--》url;"+getUrl()+"   -->head:"+getHeader());
						httpHandler = getFinalHttp().post(getUrl(),getHeader(), js, contentType, callback);
					}
					else{//get
						String getModeUrl=FinalHttp.getUrlWithQueryString(getUrl(), getAjaxParams());
						LogUtil.d(TAG, "get方式 请求地址:"+getModeUrl);
						httpHandler = getFinalHttp().get(getUrl(), getHeader(), getAjaxParams(),callback);
					}
				}
			}
		} catch (Exception e) {
			// Errors while building the request go to the subclass's handleFailure, not directly
			// to myCallback.
			LogUtil.e(TAG, "Action failed: " + e.getMessage(), e);
			handleFailure(e, e.hashCode(), e.getMessage());
		}
	}
	
	boolean isCancel=false;
	public void cancel(){
		LogUtil.d(TAG, "取消 url: "+getUrl()+"的接口");
		isCancel=true;
		if(httpHandler!=null)
			httpHandler.cancel(true);
	}

	/**
	 * Each method checks isCancel first, so replies arriving after cancel() never reach
	 * myCallback.
	 */
	AjaxCallBack callback = new AjaxCallBack() {
		@Override
		public void onStart() {
			if(!isCancel){
				if (myCallback != null) {
					myCallback.onStart();
				}
				super.onStart();
			}
		}

		@Override
		public void onSuccess(Object t) {
			if(!isCancel){
				//这里针对请求返回的数据做处理--
				if (CheckUtil.isEmpty(t)) {
					if (myCallback != null) {
						myCallback.onFailure(new Throwable(), -1, "返回的数据有误");
					}
					return;
				}
				String info=t.toString();
				if (StringUtils.isValid(info)) {

					LogUtil.d(TAG, "获取数据成功，访问地址"+getUrl()+" ----> 返回结果"+info);
					// 缓存结果
					CacheUtil.saveString(cacheKey, info);
					handleResult(t.toString());
				} else {// 错误处理
					if (myCallback != null) {
						myCallback.onFailure(new Throwable(), -1, "返回的数据有误");
					}
				}
				super.onSuccess(t);
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			if(!isCancel){
				LogUtil.d(TAG,"联网失败，，访问地址"+getUrl()+"---->"+errorNo+"   msg:"+strMsg);

				if (myCallback != null) {
					myCallback.onFailure(t, errorNo, strMsg);
				}
				super.onFailure(t, errorNo, strMsg);
			}
		}

	};

	protected abstract String getUrl();

	protected abstract AjaxParams getAjaxParams() throws Exception;

	/**
	 * Adds platform=android to the subclass headers; a null or empty map from getHeaderMap is
	 * first replaced with a new one.
	 */
	public Header[] getHeader(){
		Map<String, String> map= getHeaderMap();
		if(CheckUtil.isEmpty(map)){
			map=new HashMap<String, String>();
		}
		map.put("platform", "android");
		return HeaderUtils.getHeaders(map);
	}

	protected Map<String, String> getHeaderMap() {
		return new HashMap<String, String>();
	}

	// 若是post配置
	protected abstract JSONObject getParams() throws Exception;

	private HttpEntity getEntity() throws Exception {
		JSONObject js = getParams();
		ByteArrayEntity entity;
		if (js != null) {
			LogUtil.d(TAG+"post请求参数 getParams",js.toString());
			// The JSON text becomes bytes in the platform default charset.
			entity = new ByteArrayEntity(js.toString().getBytes());
		}else {
			entity = null;
		}
		return entity;
	}

	@Override
	public void handleResult(String result) {
		Object e = null;
		boolean parsed = false;
		// code and msg come from this reply alone, not from the cached parse.
		code = DEFAULT_CODE;
		msg = null;
		try{
			// code and msg or message fill the fields, and every other key calls handleJSON with
			// the whole object, so the last call's result reaches myCallback. Example:
			// {code:200,msg:ok,data:{...}} makes isSuccess true and yields the object from the
			// single handleJSON call.
			JSONObject jsonObject = new JSONObject(result);
			Iterator<String> it = jsonObject.keys();
			while (it.hasNext()) {
				String name = it.next();
				if (name.equals("code")) {
					code = jsonObject.optInt("code", -1);
				} else if (name.equals("msg")||name.equals("message")) {
					msg = jsonObject.optString(name);
				} else{
					e = handleJSON(jsonObject);
				}
			}
			parsed = true;
		}catch (Exception e2) {
			e2.printStackTrace();
			if (myCallback != null) {
				myCallback.onFailure(e2, -1, "返回的数据有误");
			}
		}
		finally{
			// This runs only when parsing succeeded.
			if (myCallback != null && parsed) {
				myCallback.onSuccess(isSuccess(), getMsg(), e);
				// The token check runs after onSuccess and uses the code just parsed; the handler
				// receives BaseActivity.MSG_TOKEN_INVALID.
				if(CodeMsgUtil.tokenInvalid(getCode())&&tokenHandler!=null){//token等失效
					tokenHandler.sendEmptyMessage(BaseActivity.MSG_TOKEN_INVALID);
				}
			}
		}
	}
	
	/**
	 * 
	 * @param result
	 * @return true 表示使用缓存数据
	 */
	public boolean  handlerBufferData(String result){
		// When there is no cached text the callback is told null, and the network request always
		// follows, whatever the callback returns.
		if(CheckUtil.isEmpty(result) && myCallback!=null){//缓存无数据
			//使用预置数据 但是没有加载
			myCallback.onUseBufferDataAndCancelNetwork(null);
			return false;
		}else{
			Object e = null;
			try{
				// Parsing sets code and msg the same way handleResult does, so they hold the
				// cached values until a network reply resets them.
				JSONObject jsonObject = new JSONObject(result);
				Iterator<String> it = jsonObject.keys();
				while (it.hasNext()) {
					String name = it.next();
					if (name.equals("code")) {
						code = jsonObject.optInt("code", -1);
					} else if (name.equals("msg")||name.equals("message")) {
						msg = jsonObject.optString(name);
					} else{
						e = handleJSON(jsonObject);
					}
				}
			}catch (Exception e2) {
				e2.printStackTrace();
				return false;
			}
			finally{
				// The callback gets the parsed object only when the cached code is 200, and null
				// otherwise; its return value becomes the answer.
				if(myCallback!=null){
					if(isSuccess()){// 使用预置数据 但是没有加载
						return myCallback.onUseBufferDataAndCancelNetwork(e);
					}
					else{
						return myCallback.onUseBufferDataAndCancelNetwork(null);
					}
				}
			}
		}
		return false;
	}
}
