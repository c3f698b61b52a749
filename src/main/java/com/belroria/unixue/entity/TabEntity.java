/*
 * Describes one tab's appearance: background and text-color values for the selected and unselected
 * states, plus a text value, all held as plain ints.
 */
package com.belroria.unixue.entity;

@SuppressWarnings("ALL")
public class TabEntity {
    public TabEntity(int selectBgResource, int unSelectBgResource, int selectTextColor, int unSelectTextColor, int textResource) {
        this.selectBgResource = selectBgResource;
        this.unSelectBgResource = unSelectBgResource;
        this.selectTextColor = selectTextColor;
        this.unSelectTextColor = unSelectTextColor;
        this.textResource = textResource;
        // The five-argument constructor sets preClickCallback to false, the same as the field
        // default, so the flag is false under both constructors unless the six-argument one is
        // used.
        this.preClickCallback = false;
    }

    public int selectBgResource;
    public int unSelectBgResource;
    public int selectTextColor;
    public int unSelectTextColor;
    public int textResource;
    /**
     * Only the six-argument constructor sets this to true; any other caller has to assign the
     * public field directly.
     */
    public boolean preClickCallback = false;

    public TabEntity(int selectBgResource, int unSelectBgResource, int selectTextColor, int unSelectTextColor, int textResource, boolean preClickCallback) {
        this.selectBgResource = selectBgResource;
        this.unSelectBgResource = unSelectBgResource;
        this.selectTextColor = selectTextColor;
        this.unSelectTextColor = unSelectTextColor;
        this.textResource = textResource;
        this.preClickCallback = preClickCallback;
    }
}
