/*
 * Null-or-empty checks that cover strings, collections, maps and object arrays.
 */
package com.solriza.yinzipu.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ObjectUtils {
    /**
     * 判断是否空对象
     *
     * @param obj 所要判断的对象
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }

        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }

        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }

        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }

        // An object array is empty when it has no elements or every element is itself empty,
        // checked recursively: {null, ""} is empty, {null, "a"} is not.
        if (obj instanceof Object[]) {
            Object[] object = (Object[]) obj;
            if (object.length == 0) {
                return true;
            }
            boolean empty = true;
            for (int i = 0; i < object.length; i++) {
                if (!isEmpty(object[i])) {
                    empty = false;
                    break;
                }
            }
            return empty;
        }
        // Any other non-null value, including numbers and primitive arrays such as int[], is never
        // empty.
        return false;
    }


    /**
     * 判断对象不为空
     *
     * @param obj 所要判断的对象
     */
    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public static boolean isMapNotEmpty(HashMap map) {
        // Checks only for null and size, and accepts HashMap rather than any Map.
        return (map != null && map.size() > 0);
    }
}
