/*
 * Submits a cash request for amount amt to an account: getJSONParams builds the JSON body from the
 * fields, and handleJSON turns the reply's data object into an AdvanceResultEntity, or null when
 * data is absent.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.AdvanceResultEntity;
import com.belroria.unixue.util.CheckUtil;

import org.json.JSONObject;

public class GetCashProtocol extends LibJosnHeaderBaseProtocol {

	int amt;
	String cash_type;
	/**
	 * No constructor sets this, so the body carries "alipay" unless same-package code assigns
	 * another value.
	 */
	String account_type = "alipay";
	String account_no;
	String account_name;
	/**
	 * The constructor leaves account_phone and account_id null; only direct assignment from within
	 * the package gives them a value.
	 */
	String account_phone;
	String account_id;

	public GetCashProtocol(int amt, String cash_type, String account_no,
			String account_name) {
		super();
		this.amt = amt;
		this.cash_type = cash_type;
		this.account_no = account_no;
		this.account_name = account_name;
	}

	@Override
	protected String getUrl() {
		return UrlConstant.GETCASH;
	}

	@Override
	protected RequestParams getParams() throws Exception {
		return null;
	}

	@Override
	protected JSONObject getJSONParams() throws Exception {

		JSONObject jsonObject = new JSONObject();
		// amt is put unconditionally, so an amount of 0 is still sent; each text field below is
		// added only when CheckUtil.isEmpty reports it non-empty.
		jsonObject.put("amt", amt);

		if (!CheckUtil.isEmpty(cash_type))
			jsonObject.put("cash_type", cash_type);
		if (!CheckUtil.isEmpty(account_type))
			jsonObject.put("account_type", account_type);
		if (!CheckUtil.isEmpty(account_no))
			jsonObject.put("account_no", account_no);
		if (!CheckUtil.isEmpty(account_name))
			jsonObject.put("account_name", account_name);
		if (!CheckUtil.isEmpty(account_phone))
			jsonObject.put("account_phone", account_phone);
		if (!CheckUtil.isEmpty(account_id))
			jsonObject.put("account_id", account_id);

		return jsonObject;
	}

	@Override
	protected boolean isGetMode() {
		return false;
	}

	@Override
	protected Object handleJSON(JSONObject jsonObject) throws Exception {
		JSONObject js = jsonObject.optJSONObject("data");
		return js == null ? null : AdvanceResultEntity.fromJSON(js);
	}
}
