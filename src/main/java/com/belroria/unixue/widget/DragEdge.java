/*
 * Four constants naming the left, right, top and bottom edges; the enum has no fields or methods.
 */
package com.belroria.unixue.widget;

public enum DragEdge {
    Left, Right, Top, Bottom
}
