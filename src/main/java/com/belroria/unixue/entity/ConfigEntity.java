/*
 * Stores one configuration entry in table t_configentity: a key with a string value and an int
 * value side by side, reachable through the public fields or the setters.
 */
package com.belroria.unixue.entity;

import com.shizhefei.db.annotations.Table;

@Table(name = "t_configentity")
public class ConfigEntity extends BaseEntity {
	public String key;
	public String value_string;
	public int value_int;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue_string() {
		return value_string;
	}

	public void setValue_string(String value_string) {
		this.value_string = value_string;
	}

	public int getValue_int() {
		return value_int;
	}

	public void setValue_int(int value_int) {
		this.value_int = value_int;
	}
}
