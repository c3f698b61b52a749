package com.belroria.unixue.entity;

/**
 * 首页推荐内容里的分类入口（"cats"）。和 CategroyEntity 是同一种数据：cat_id、name、image
 */
public class CatsEntity extends CategroyEntity {
}
