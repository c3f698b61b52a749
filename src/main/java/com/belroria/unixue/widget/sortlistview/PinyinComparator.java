/*
 * Orders cities by sort letter with the "#" group last, then by pinyin within a letter.
 */
package com.belroria.unixue.widget.sortlistview;

import com.belroria.unixue.entity.CityInfoEntity;

import java.util.Comparator;

/**
 * 城市按首字母 A-Z 排序，"#" 组排最后；同一字母内按拼音排序。
 */
public class PinyinComparator implements Comparator<CityInfoEntity> {

    @Override
    public int compare(CityInfoEntity o1, CityInfoEntity o2) {
        // A null letter counts as "#", so it lands in the last group.
        String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        if (!l1.equals(l2)) {
            if ("#".equals(l1)) {
                return 1;
            }
            if ("#".equals(l2)) {
                return -1;
            }
            return l1.compareTo(l2);
        }
        String p1 = o1.getCity_pinyin() == null ? "" : o1.getCity_pinyin();
        String p2 = o2.getCity_pinyin() == null ? "" : o2.getCity_pinyin();
        // Case is ignored; a null pinyin counts as empty and sorts first in its group.
        return p1.compareToIgnoreCase(p2);
    }
}
