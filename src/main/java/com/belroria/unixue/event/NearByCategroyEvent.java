/*
 * Wraps one CategroyEntity, given at construction and replaceable through setBean; the reference
 * is stored as passed, not copied.
 */
package com.belroria.unixue.event;

import com.belroria.unixue.entity.CategroyEntity;

public class NearByCategroyEvent {
    CategroyEntity bean;

    public NearByCategroyEvent(CategroyEntity bean) {
        this.bean = bean;
    }

    public CategroyEntity getBean() {
        return bean;
    }

    public void setBean(CategroyEntity bean) {
        this.bean = bean;
    }
}
