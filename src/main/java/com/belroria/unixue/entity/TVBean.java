/*
 * Pairs a name with a TVSTATE value; both fields are public, are also exposed through getters and
 * setters, and are never checked, so either may be null.
 */
package com.belroria.unixue.entity;

import com.belroria.unixue.entity.entityenum.TVSTATE;

public class TVBean {
    public String name;
    public TVSTATE tvstate;

    public TVBean(String name, TVSTATE tvstate) {
        this.name = name;
        this.tvstate = tvstate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TVSTATE getTvstate() {
        return tvstate;
    }

    public void setTvstate(TVSTATE tvstate) {
        this.tvstate = tvstate;
    }
}
