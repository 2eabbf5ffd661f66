/*
 * Lets an androidx SimpleArrayMap stand in wherever a java.util.Map is expected, without copying
 * its arrays. The anonymous adapter built in getCollections turns MapCollections' col* callbacks
 * into SimpleArrayMap index calls such as indexOfKey, keyAt, valueAt, setValueAt and removeAt.
 * Writes made through that adapter therefore land directly on this map.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Map over SimpleArrayMap's storage. Key, value and entry views all come from one lazily created MapCollections adapter.
 */
public class IndexedMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {
    /**
     * Stays null until the first view is requested. getCollections then fills it once, and every
     * later call reuses the same adapter.
     */
    @Nullable
    public MapCollections<K, V> collections;
    public IndexedMap() {
    }
    public IndexedMap(int capacity) {
        super(capacity);
    }
    public IndexedMap(SimpleArrayMap map) {
        super(map);
    }
    private MapCollections<K, V> getCollections() {
        if (collections == null) {
            collections = new MapCollections<K, V>() {
                @Override public int colIndexOfKey(Object key) {
                    return IndexedMap.this.indexOfKey(key);
                }

                @Override public int colGetSize() {
                    return IndexedMap.this.size();
                }

                @Override public int colIndexOfValue(Object value) {
                    // SimpleArrayMap keeps its indexOfValue package-private, so look it up here
                    for (int i = 0; i < IndexedMap.this.size(); i++) {
                        V v = IndexedMap.this.valueAt(i);
                        if (value == null ? v == null : value.equals(v)) return i;
                    }
                    return -1;
                }

                @Override public Map<K, V> colGetMap() {
                    return IndexedMap.this;
                }

                @Override public void colPut(K key, V value) {
                    IndexedMap.this.put(key, value);
                }

                @Override public V colSetValue(int index, V value) {
                    return IndexedMap.this.setValueAt(index, value);
                }

                @Override public void colRemoveAt(int index) {
                    IndexedMap.this.removeAt(index);
                }

                @Override public void colClear() {
                    IndexedMap.this.clear();
                }

                @Override public Object colGetEntry(int index, int offset) {
                    // Reads slot (index << 1) + offset of the backing array: offset 0 is the key at
                    // index, offset 1 its value.
                    return offset == 0 ? IndexedMap.this.keyAt(index) : IndexedMap.this.valueAt(index);
                }
            };
        }
        return collections;
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return getCollections().getEntrySet();
    }


    @Override
    public Set<K> keySet() {
        return getCollections().getKeySet();
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Grows the arrays once for the worst case, where every incoming key is new, so the loop
        // does not reallocate on each put. Duplicate keys simply overwrite their value and leave
        // the extra capacity unused.
        ensureCapacity(size() + map.size());
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Collection<V> values() {
        return getCollections().getValues();
    }
    /**
     * Bulk set operations delegate to static helpers in MapCollections.
     */
    public boolean containsAll(@NonNull Collection<?> collection) {
        return MapCollections.containsAllHelper(this, collection);
    }
    public boolean removeAll(@NonNull Collection<?> collection) {
        return MapCollections.removeAllHelper(this, collection);
    }
    public boolean retainAll(@NonNull Collection<?> collection) {
        return MapCollections.retainAllHelper(this, collection);
    }

}
