package com.belroria.unixue.util;

import com.belroria.unixue.entity.HomeADEntity;

import java.util.Comparator;

public class SortComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        HomeADEntity left = (HomeADEntity) lhs;
        HomeADEntity  right= (HomeADEntity) rhs;
        return left.getBanner_idx()-right.getBanner_idx();
    }
}
