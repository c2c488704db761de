/*
 * True only for a non-null list with at least one element.
 */
package com.pelbelia.common.utils;

import java.util.List;

public class ListUtil {

    public static boolean haveData(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
