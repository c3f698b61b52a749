package com.belroria.unixue.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券。优惠券页面不请求网络，数据只来自 getList
 */
public class CouponEntity extends BaseEntity {

    /**
     * There is no coupon service yet, so this always returns a new, empty list.
     */
    public static List<CouponEntity> getList() {
        List<CouponEntity> list = new ArrayList<CouponEntity>();

        return list;
    }
}
