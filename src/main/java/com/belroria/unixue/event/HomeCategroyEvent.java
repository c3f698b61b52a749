/*
 * Wraps one CategroyEntity, given at construction and replaceable through setBean; the reference
 * is held as passed, not copied.
 */
package com.belroria.unixue.event;

import com.belroria.unixue.entity.CategroyEntity;

public class HomeCategroyEvent {
    CategroyEntity bean;

    public HomeCategroyEvent(CategroyEntity bean) {
        this.bean = bean;
    }

    public CategroyEntity getBean() {
        return bean;
    }

    public void setBean(CategroyEntity bean) {
        this.bean = bean;
    }
}
