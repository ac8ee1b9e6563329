/*
 * Treats a null collection like an empty one, so callers need no separate null check.
 */
package com.videogo.util;

import java.util.Collection;

/**
 * 集合工具
 */
public class CollectionUtil {

    /**
     * Null or without elements.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
