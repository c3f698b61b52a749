/*
 * Wraps a single CategroyEntity, given at construction and replaceable through setBean; the
 * reference is kept as passed, not copied.
 */
package com.belroria.unixue.event;

import com.belroria.unixue.entity.CategroyEntity;

public class SerchResultyCategroyEvent {
    CategroyEntity bean;

    public SerchResultyCategroyEvent(CategroyEntity bean) {
        this.bean = bean;
    }

    public CategroyEntity getBean() {
        return bean;
    }

    public void setBean(CategroyEntity bean) {
        this.bean = bean;
    }
}
