/*
 * Creates an empty HashMap whose key and value types are inferred at the call site.
 */
package com.oblafen.util;

import java.util.HashMap;

/**
 * Map数据容器工厂.
 */
public final class MapFactory {
    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<K, V>();
    }
}
