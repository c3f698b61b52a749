/*
 * Lists orders filtered by status, one page at a time. The constructors fix the status, page and
 * size, getParams turns them into GET query parameters, and handleJSON unwraps the data object
 * into a MyOrderEntity and returns its order list.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.MyOrderEntity;
import com.belroria.unixue.entity.OrderEntity;
import com.belroria.unixue.entity.entityenum.OrderStatusTypeEnum;
import com.belroria.unixue.util.CheckUtil;

import java.util.List;

import org.json.JSONObject;

public class OrderSearchProtocol extends LibJosnHeaderBaseProtocol{

    OrderStatusTypeEnum orderStatus;

    int page;

    /**
     * The page size used by the two-argument constructor; the three-argument constructor takes the
     * size from the caller.
     */
    final int DEFAULTSIZE = 20;
    int size;

    public OrderSearchProtocol(OrderStatusTypeEnum orderStatus,int page) {
        this.page = page;
        this.size = DEFAULTSIZE;
        this.orderStatus = orderStatus;

    }

    public OrderSearchProtocol(OrderStatusTypeEnum orderStatus,int page,int size) {
        this.orderStatus = orderStatus;
        this.page = page;
        this.size = size;
    }

    @Override
    protected String getUrl() {
        return UrlConstant.ORDER_SEARCH;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        RequestParams ajaxParams = new RequestParams();
        // A null orderStatus throws here. The state parameter is sent only when the status key is
        // non-empty, so a status with an empty key sends no state filter.
        if(!CheckUtil.isEmpty(orderStatus.get_key())){
            ajaxParams.put("state", orderStatus.get_key());
        }
        // Page and size are always sent as strings. For example, page 1 with the default size
        // sends page=1 and size=20.
        ajaxParams.put("page", "" + page);
        ajaxParams.put("size","" + size);

        return ajaxParams;
    }

    @Override
    protected JSONObject getJSONParams() throws Exception {
        return null;
    }

    @Override
    protected boolean isGetMode() {
        return true;
    }

    @Override
    protected Object handleJSON(JSONObject jsonObject) throws Exception {
        List<OrderEntity> list = null;

        JSONObject js = jsonObject.optJSONObject("data");

        // If the data object is missing or the MyOrderEntity is empty, the result stays null
        // rather than becoming an empty list.
        if(js!= null){
            MyOrderEntity myOrderEntity = MyOrderEntity.fromJSON(js);
            if(!CheckUtil.isEmpty(myOrderEntity)){
                list = myOrderEntity.getOrders();
            }

        }

        return list;
    }
}
