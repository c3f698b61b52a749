/*
 * Three selection states that carry no values or methods.
 */
package com.belroria.unixue.entity.entityenum;

public enum TVSTATE {
    STATE_SELECT,
    STATE_ENABLE_SELECT,
    STATE_UNABLE_SELECT
}
