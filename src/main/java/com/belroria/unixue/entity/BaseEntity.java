/*
 * Gives every entity a Serializable base with an auto-incremented database key, identity, kept
 * apart from any id field a subclass parses.
 */
package com.belroria.unixue.entity;

import com.shizhefei.db.annotations.Id;

import java.io.Serializable;

public abstract class BaseEntity implements Serializable {

	@Id(autoIncrement = true)
	public long identity;

	/**
	 * 返回数据库主键ID
	 */
	public long getIdentity() {
		return identity;
	}

	/**
	 * 设置数据库主键ID
	 */
	public void setIdentity(long identity) {
		this.identity = identity;
	}

}
