/*
 * Supplies a wheel picker's items by index, their count and an item's index.
 */
package com.belroria.unixue.widget.pickerview.adapter;

public interface WheelAdapter<T> {

    T getItem(int index);

    int getItemsCount();

    int indexOf(T item);
}
