// Stand-in for the DevUtils library class dev.utils.common.MapUtils (io.github.afkt:DevJava,
// not served by Maven Central here): called members only.
package dev.utils.common;

import java.util.Map;

public final class MapUtils {

    private MapUtils() {
    }

    public static <K, V> boolean containsKey(final Map<K, V> map, final K key) {
        return map != null && map.containsKey(key);
    }

    public static <K, V> V get(final Map<K, V> map, final K key) {
        return map != null ? map.get(key) : null;
    }

    /**
     * Puts the pair; false only when there is no map.
     */
    public static <K, V> boolean put(final Map<K, V> map, final K key, final V value) {
        if (map == null) return false;
        map.put(key, value);
        return true;
    }
}
