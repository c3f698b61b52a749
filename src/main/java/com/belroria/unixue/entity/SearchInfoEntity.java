/*
 * Stores one search keyword as a row of the t_SearchInfoEntity table.
 */
package com.belroria.unixue.entity;

import com.shizhefei.db.annotations.Table;

@Table(name = "t_SearchInfoEntity")
public class SearchInfoEntity extends BaseEntity {
    public String keyword;
}
