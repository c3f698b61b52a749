/*
 * Declares an empty BaseEntity subclass mapped by @Table to t_ParentsCommentsEntity.
 */
package com.belroria.unixue.entity;

import com.shizhefei.db.annotations.Table;

@Table(name = "t_ParentsCommentsEntity")
public class ParentsCommentsEntity extends BaseEntity
{
}
