package com.belroria.unixue.widget;

/**
 * Two selection modes, single or multiple, with no behaviour attached.
 */
public enum Mode {
    Single, Multiple
}
