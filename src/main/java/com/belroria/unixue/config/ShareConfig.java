package com.belroria.unixue.config;

import com.belroria.unixue.net.UrlConstant;

/**
 * 分享相关的地址
 */
public class ShareConfig {

    /**
     * 课程红包的 H5 展示页，后面接课程 id
     */
    public static final String RED_H5_SHOW = UrlConstant.businessHost2 + "/h5/red/show?course_id=";
}
