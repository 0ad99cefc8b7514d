/*
 * Creates ArrayLists, optionally pre-filled and pre-sized, and tests lists for content.
 */
package com.oblafen.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用于快速创建List等集合对象
 */

public final class ListUtils {

    /**
     * 新建的ArrayList实例
     */
    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<E>();
    }


    /**
     * @param items 元素对象列表
     * @param <E>   元素对象类型
     * @return 包含初始元素的ArrayList实例
     */
    public static <E> ArrayList<E> newArrayListOf(E... items) {
        // Sizes the list with headroom: for 20 items capacityFor gives 5 + 20 + 2 = 27.
        ArrayList<E> list = new ArrayList<>(capacityFor(items.length));
        Collections.addAll(list, items);
        return list;
    }


    private static int capacityFor(int numListElements) {
        // Adding in long keeps a count near Integer.MAX_VALUE from overflowing; clampToInt then
        // caps the result.
        long intResult = 5 + (long) numListElements + (numListElements / 10);

        return clampToInt(intResult);
    }

    private static int clampToInt(long longValue) {
        if (longValue > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        } else if (longValue < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) longValue;
    }

    /**
     * A null list and a size-0 list both give false.
     */
    public static boolean isNotEmpty(List list) {
        return list != null && list.size() > 0;
    }
}
