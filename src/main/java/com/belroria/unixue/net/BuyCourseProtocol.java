/*
 * Builds the order-creation request sent to UrlConstant.CREATE. A constructor fixes the course,
 * quantity and mode, plus optional contact and invoice details. getJSONParams turns these into a
 * JSON body while getParams stays null, and handleJSON turns the reply's data object into an
 * OrderFBEntity. The three constructors differ only in how many optional strings they set. Strings
 * left unset stay null and are left out of the body, so a shorter constructor sends fewer keys.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.OrderFBEntity;
import com.belroria.unixue.util.CheckUtil;

import org.json.JSONObject;

public class BuyCourseProtocol extends LibJosnHeaderBaseProtocol {
    String invoice_type; // 发票类型
    /**
     * Defaults to Y and no constructor sets it, so the body carries Y unless code in this package
     * reassigns it.
     */
    String force_order = "Y"; // 强制下单标识
    long couser_id;
    int purchase_num;
    long mode_id;
    String contact_name;
    String contact_phone;
    String contact_address; // 邮寄地址
    String invoice_name;

    public BuyCourseProtocol(long couser_id, int purchase_num, long mode_id) {
        this.couser_id = couser_id;
        this.purchase_num = purchase_num;
        this.mode_id = mode_id;
    }

    public BuyCourseProtocol(String contact_name, String contact_phone, long couser_id, int purchase_num, long mode_id) {
        this.contact_name = contact_name;
        this.contact_phone = contact_phone;
        this.couser_id = couser_id;
        this.purchase_num = purchase_num;
        this.mode_id = mode_id;
    }

    public BuyCourseProtocol(String contact_name, String contact_phone, String contact_address, String invoice_name, long couser_id, int purchase_num, long mode_id) {
        this.contact_name = contact_name;
        this.contact_phone = contact_phone;
        this.contact_address = contact_address;
        this.invoice_name = invoice_name;
        this.couser_id = couser_id;
        this.purchase_num = purchase_num;
        this.mode_id = mode_id;
    }

    @Override
    protected String getUrl() {
        return UrlConstant.CREATE;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        return null;
    }

    @Override
    protected JSONObject getJSONParams() throws Exception {
        JSONObject jsonObject = new JSONObject();
        if (!CheckUtil.isEmpty(contact_name)) jsonObject.put("contact_name", contact_name);
        if (!CheckUtil.isEmpty(contact_phone)) jsonObject.put("contact_phone", contact_phone);
        // A mailing address also adds invoice_type P to the body; with no address, neither key is
        // sent.
        if (!CheckUtil.isEmpty(contact_address)) {
            jsonObject.put("contact_address", contact_address);
            jsonObject.put("invoice_type", "P");
        }
        if (!CheckUtil.isEmpty(contact_address)) jsonObject.put("invoice_name", invoice_name);
        // The field couser_id goes out under the key course_id.
        jsonObject.put("course_id", couser_id);
        jsonObject.put("purchase_num", purchase_num);
        jsonObject.put("mode_id", mode_id);
        jsonObject.put("force_order", force_order);
        return jsonObject;
    }

    @Override
    protected boolean isGetMode() {
        return false;
    }

    @Override
    protected Object handleJSON(JSONObject jsonObject) throws Exception {
        // optJSONObject yields null when data is missing or is not an object, and then null is
        // returned instead of an order.
        JSONObject js = jsonObject.optJSONObject("data");
        return js == null ? null : OrderFBEntity.fromJSON(js);
    }
}
