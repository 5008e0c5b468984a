package com.alrovio.hb.tools.sort;

import com.alrovio.hb.bean.common.SeckilTitle;

import java.util.Comparator;

/**
 * Order of the rows of a flash sale section: the section titles come first, the goods after
 * them. Rows of the same kind keep their order (Collections.sort is stable).
 */
public class ComparatorSort implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        return Integer.compare(rank(o1), rank(o2));
    }

    private static int rank(Object o) {
        return o instanceof SeckilTitle ? 0 : 1;
    }
}
