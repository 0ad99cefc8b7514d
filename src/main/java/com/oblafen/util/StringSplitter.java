/*
 * Splits a string into a list of pieces, optionally dropping empty pieces and duplicates while
 * keeping first-seen order.
 */
package com.oblafen.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class StringSplitter {
    /**
     * 根据分割符分割字段，分割符为空时使用逗号
     *
     * @param raw         输入的字符串
     * @param delimiter   分割符
     * @param isTrimEmpty 是否去除空字段并做唯一化处理
     * @return 分割后列表
     */
    public static List<String> splitToList(String raw, String delimiter, boolean isTrimEmpty) {
        List<String> listString;
        // Null or empty input gives an empty, modifiable list.
        if (raw == null || "".equals(raw)) {
            listString = ListUtils.newArrayList();
        } else {
            if (TextUtils.isEmpty(delimiter)) {
                delimiter = ",";
            }
            // The delimiter is a regular expression, so characters such as . or | must be escaped;
            // String.split also drops trailing empty pieces.
            String[] temp = raw.split(delimiter);
            List<String> ret = Arrays.asList(temp);
            if (ret == null) {
                listString = ListUtils.newArrayList();
            } else if (!isTrimEmpty) {
                // Copied because Arrays.asList is fixed-size, so the returned list can be added
                // to.
                listString = new ArrayList<String>(ret);
            } else {
                listString = ListUtils.newArrayList();
                // For "a,,b,a," this loop gives [a, b], while without trimming the result is [a, ,
                // b, a].
                for (String str : ret) {
                    if (TextUtils.isEmpty(str)) {
                        continue;
                    }
                    boolean flag = false;
                    Iterator<String> iterator = listString.iterator();
                    // Duplicates are found by a linear scan of the list built so far.
                    while (iterator.hasNext()) {
                        if (str.equals(iterator.next())) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        listString.add(str);
                    }
                }
            }
        }
        return listString;
    }
}
