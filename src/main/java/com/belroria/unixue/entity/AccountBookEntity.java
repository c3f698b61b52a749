/*
 * Holds one account-book entry parsed from JSON and offers static helpers that total the amount
 * field over a list. Each total starts at 0, adds amounts as an int and passes the sum to
 * MoneyUtility.covertIntFenToStringYuanWith2w for the returned string. When CheckUtil.isEmpty
 * reports the list empty, the formatted zero is returned without looping.
 */
package com.belroria.unixue.entity;

import com.google.gson.reflect.TypeToken;
import com.belroria.unixue.entity.entityenum.AccountBookTypeEnum;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.JsonUtil;
import com.belroria.unixue.util.MoneyUtility;

import java.util.List;

import org.json.JSONArray;

public class AccountBookEntity extends BaseEntity {
	/**
	 * "id": 1465458354,
	 "ct": 1465984885,
	 "desc": "解约:名额转让",
	 "amount": 10000,
	 "type": 7002
	 */
	int amount;
	long id;
	long ct;
	String desc;
	int type;

	public static List<AccountBookEntity> getListFromJson(JSONArray js) {
		// A null array gives null, not an empty list; the anonymous TypeToken subclass carries the
		// List element type for parsing.
		return js == null ? null : JsonUtil.json2List(js.toString(), new TypeToken<List<AccountBookEntity>>(){});
	}

	public static String getallPrice(List<AccountBookEntity> books) {
		int price =0;
		if(CheckUtil.isEmpty(books)){
			return MoneyUtility.covertIntFenToStringYuanWith2w(price);
		}
		for(AccountBookEntity entity :books){
			price+=entity.amount;
		}
		return MoneyUtility.covertIntFenToStringYuanWith2w(price);
	}
	/**
	 * Adds only entries whose type equals AccountBookTypeEnum.Red_Type.value(). For example,
	 * amounts 10000 (red) and 500 (cash) give 10000 here, while getallPrice gives 10500.
	 */
	public static String getRedPrice(List<AccountBookEntity> books) {
		int price =0;
		if(CheckUtil.isEmpty(books)){
			return MoneyUtility.covertIntFenToStringYuanWith2w(price);
		}
		for(AccountBookEntity entity :books){
			if(AccountBookTypeEnum.Red_Type.value()== entity.type)
				price+=entity.amount;
		}
		return MoneyUtility.covertIntFenToStringYuanWith2w(price);
	}
	/**
	 * Works like getRedPrice but matches Cash_Type, so the same two entries sum to 500.
	 */
	public static String getCashPrice(List<AccountBookEntity> books) {
		int price =0;
		if(CheckUtil.isEmpty(books)){
			return MoneyUtility.covertIntFenToStringYuanWith2w(price);
		}
		for(AccountBookEntity entity :books){
			if(AccountBookTypeEnum.Cash_Type.value()== entity.type)
				price+=entity.amount;
		}
		return MoneyUtility.covertIntFenToStringYuanWith2w(price);
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getCt() {
		return ct;
	}

	public void setCt(long ct) {
		this.ct = ct;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
