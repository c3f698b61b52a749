/*
 * Carries only an order's amount, id and state, parsed from a JSONObject through JsonUtil. It
 * derives the status enum from state with the same lookup chain as OrderEntity.getType.
 */
package com.belroria.unixue.entity;

import com.belroria.unixue.entity.entityenum.OrderStatusTypeEnum;
import com.belroria.unixue.util.JsonUtil;

import org.json.JSONObject;

import static com.belroria.unixue.entity.entityenum.OrderStatusTypeEnum.*;

public class OrderFBEntity extends BaseEntity
{
    int amt;
    String order_id;
    String state;

    /**
     * Unlike OrderEntity.fromJSON, this takes one JSONObject and returns one entity. A null
     * argument gives null.
     */
    public static OrderFBEntity fromJSON(JSONObject js)
    {
        return js == null ? null : JsonUtil.json2Bean(js.toString(), OrderFBEntity.class);
    }

    /**
     * Returns the first constant whose get_key() equals state, ignoring case; an unmatched or null
     * state falls through to StatusRefuserefund. The chain is a copy of OrderEntity.getType, so
     * the two classes map a state the same way only while both are edited together.
     */
    public OrderStatusTypeEnum getType()
    {
        return StatusAll.get_key().equalsIgnoreCase(state) ? StatusAll :
                StatusObligation.get_key().equalsIgnoreCase(state) ? StatusObligation :
                        StatusPaid.get_key().equalsIgnoreCase(state) ? StatusPaid :
                                StatusCancel.get_key().equalsIgnoreCase(state) ? StatusCancel :
                                        StatusAppraise.get_key().equalsIgnoreCase(state) ? StatusAppraise :
                                                StatusDelete.get_key().equalsIgnoreCase(state) ? StatusDelete :
                                                        StatusRefuserefund.get_key().equalsIgnoreCase(state) ? StatusRefuserefund : StatusRefuserefund;
    }

    public String getOrder_id()
    {
        return order_id;
    }

    public void setOrder_id(String order_id)
    {
        this.order_id = order_id;
    }

    public int getAmt()
    {
        return amt;
    }

    public void setAmt(int amt)
    {
        this.amt = amt;
    }

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }
}
