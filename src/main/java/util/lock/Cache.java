/*
 * Marker type for the key-value caches that CacheFactory.createMap returns; it declares no
 * operations of its own.
 */
package util.lock;

public interface Cache<K,V> {
}
