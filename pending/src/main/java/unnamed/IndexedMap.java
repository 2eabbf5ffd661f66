package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Map over v5's storage. Key, value and entry views all come from one lazily created u5 adapter.
 */
public class IndexedMap<K, V> extends v5 <K, V> implements Map<K, V> {
    @m0
    public u5<K, V> collections;
    public IndexedMap() {
    }
    public IndexedMap(int capacity) {
        super(capacity);
    }
    public IndexedMap(v5 map) {
        super(map);
    }
    /**
     * Built on first use and cached, so later view calls share one adapter.
     */
    private u5<K, V> getCollections() {
        if (collections == null) {
            collections = new u5<K, V>() {
                @Override public int b(Object key) {
                    return IndexedMap.this.c(key);
                }

                @Override public int c() {
                    return IndexedMap.this.c;
                }

                @Override public int a(Object value) {
                    return IndexedMap.this.a(value);
                }

                @Override public Map<K, V> b() {
                    return IndexedMap.this;
                }

                @Override public void a(K key, V value) {
                    IndexedMap.this.put(key, value);
                }

                @Override public V a(int index, V value) {
                    return IndexedMap.this.a(index, value);
                }

                @Override public void a(int index) {
                    IndexedMap.this.c(index);
                }

                @Override public void a() {
                    IndexedMap.this.clear();
                }

                @Override public Object a(int index, int offset) {
                    // Reads slot (index << 1) + offset of b; for example index 3, offset 1 reads
                    // b[7].
                    return IndexedMap.this.b[(index << 1) + offset];
                }
            };
        }
        return collections;
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return getCollections().d();
    }


    @Override
    public Set<K> keySet() {
        return getCollections().e();
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // The size passed counts every incoming entry, so keys already present make it larger than
        // the final size.
        a(c + map.size());
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Collection<V> values() {
        return getCollections().f();
    }
    /**
     * Bulk set operations delegate to static helpers in u5.
     */
    public boolean containsAll(@l0 Collection<?> collection) {
        return u5.a(this, collection);
    }
    public boolean removeAll(@l0 Collection<?> collection) {
        return u5.b(this, collection);
    }
    public boolean retainAll(@l0 Collection<?> collection) {
        return u5.c(this, collection);
    }

}
