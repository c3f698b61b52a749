/*
 * Shared state and contract for request classes: code and msg hold the last parsed reply,
 * myCallback receives the outcome, and subclasses supply execute, JSON handling and failure
 * handling. The static helpers build FinalHttp clients with the same UTF-8, retry-count and
 * timeout settings.
 */
package com.belroria.unixue.net;

import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.CodeMsgUtil;

import net.tsz.afinal.FinalHttp;

import org.json.JSONObject;

public abstract class BaseProtocol {
	protected int code;
	protected String msg;

	public final static int DEFAULT_CODE = -1;// 默认返回码
	CallBack myCallback;
	public static final String KEY_USER="user";
	public static final String KEY_TOKEN="token";
	public static final String KEY_INVALIDTIME="invalidTime";
	
	public String contentType="application/json";
	public String url="";
	public JSONObject params=null;
	
 

	/**
	 * AsyncBaseProtocol calls onUseBufferDataAndCancelNetwork before any network step, and then
	 * onStart, followed by onSuccess or onFailure.
	 */
	public interface CallBack {
		/**
		 * 请求开始
		 */
		public void onStart();

		/**
		 * 失败
		 */
		public void onFailure(Throwable t, int errorNo, String strMsg);

		/**
		 * 成功
		 * @param object 
		 */
		public void onSuccess(boolean isSuccess,String msg, Object object);
		
		/**
		 * 使用缓存数据 并且 取消网络请求
		 * @param object 若object==null 表示获取缓存数据失败
		 * @return 是否取消网络请求
		 */
		public boolean onUseBufferDataAndCancelNetwork(Object object);

	}
	
	/**
	 * Only code 200 counts as success; the default -1 and every other code do not.
	 */
	public boolean isSuccess(){
		return code==200;
	}
	/**
	 * Builds a fresh client on every call instead of returning the static finalHttp.
	 */
	public static FinalHttp getFinalHttp() {
		return createNewFinalHttp();
	}

	public static FinalHttp finalHttp;

	public static void initFinalHttp() {
		
		
		// Clearing the field first means each call replaces any earlier client with a new one.
		finalHttp=null;
		if (finalHttp == null){
			finalHttp = new FinalHttp();
			finalHttp.addHeader("Accept-Charset", "UTF-8");
			finalHttp.configCharset("UTF-8");
			finalHttp.configCookieStore(null);
			finalHttp.configRequestExecutionRetryCount(2);
			finalHttp.configTimeout(20000);
			finalHttp.configUserAgent("Mozilla/5.0");
		}
	}
	
	public static FinalHttp createNewFinalHttp(){
			FinalHttp fh = new FinalHttp();
			fh.addHeader("Accept-Charset", "UTF-8");
			fh.configCharset("UTF-8");
			fh.configCookieStore(null);
			fh.configRequestExecutionRetryCount(2);
			fh.configTimeout(20000);
			fh.configUserAgent("Mozilla/5.0");
			return fh;
	}

	/**
	 * 处理请求回来的json对象
	 * 
	 * @param js
	 */
	protected abstract Object handleJSON(JSONObject js) throws Exception;

	protected abstract void handleResult(String result);

	public int getCode() {
		return code;
	}

	/**
	 * An empty msg is filled from CodeMsgUtil for the current code and kept, so later calls return
	 * the same text.
	 */
	public String getMsg() {
		if(CheckUtil.isEmpty(msg))
		{
			msg=CodeMsgUtil.getMsgByCode(getCode());
		}
		return msg;
	}
	
	protected abstract void execute();

	protected abstract void handleFailure(Throwable t, int errorNo,String strMsg);
}
