package unnamed;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

/**
 * Key, value and entry views of an index-based map (what androidx.collection keeps package-private
 * as MapCollections). The map tells its storage through the abstract members; the views read and
 * write through them, so they stay live.
 */
public abstract class MapCollections<K, V> {
    private Set<Map.Entry<K, V>> entries;
    private Set<K> keys;
    private Collection<V> values;

    /** Index of the key, negative when absent. */
    public abstract int colIndexOfKey(Object key);

    /** Number of mappings. */
    public abstract int colGetSize();

    /** Index of the value, -1 when absent. */
    public abstract int colIndexOfValue(Object value);

    public abstract Map<K, V> colGetMap();

    public abstract void colPut(K key, V value);

    /** Sets the value at index, returns the old one. */
    public abstract V colSetValue(int index, V value);

    /** Removes the mapping at index. */
    public abstract void colRemoveAt(int index);

    /** Removes every mapping. */
    public abstract void colClear();

    /** The key (offset 0) or the value (offset 1) at index. */
    public abstract Object colGetEntry(int index, int offset);

    public Set<Map.Entry<K, V>> getEntrySet() {
        if (entries == null) {
            entries = new AbstractSet<Map.Entry<K, V>>() {
                @Override public Iterator<Map.Entry<K, V>> iterator() { return new Walk<>(-1); }
                @Override public int size() { return colGetSize(); }
                @Override public void clear() { colClear(); }
                @Override public boolean contains(Object o) {
                    if (!(o instanceof Map.Entry)) return false;
                    Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
                    int i = colIndexOfKey(e.getKey());
                    return i >= 0 && Objects.equals(colGetEntry(i, 1), e.getValue());
                }
            };
        }
        return entries;
    }

    public Set<K> getKeySet() {
        if (keys == null) {
            keys = new AbstractSet<K>() {
                @Override public Iterator<K> iterator() { return new Walk<>(0); }
                @Override public int size() { return colGetSize(); }
                @Override public void clear() { colClear(); }
                @Override public boolean contains(Object o) { return colIndexOfKey(o) >= 0; }
                @Override public boolean remove(Object o) {
                    int i = colIndexOfKey(o);
                    if (i < 0) return false;
                    colRemoveAt(i);
                    return true;
                }
            };
        }
        return keys;
    }

    public Collection<V> getValues() {
        if (values == null) {
            values = new AbstractCollection<V>() {
                @Override public Iterator<V> iterator() { return new Walk<>(1); }
                @Override public int size() { return colGetSize(); }
                @Override public void clear() { colClear(); }
                @Override public boolean contains(Object o) { return colIndexOfValue(o) >= 0; }
            };
        }
        return values;
    }

    /** Whether the map holds every key of the collection. */
    public static <K, V> boolean containsAllHelper(Map<K, V> map, Collection<?> collection) {
        return map.keySet().containsAll(collection);
    }

    /** Removes the keys of the collection; true when the map changed. */
    public static <K, V> boolean removeAllHelper(Map<K, V> map, Collection<?> collection) {
        return map.keySet().removeAll(collection);
    }

    /** Keeps only the keys of the collection; true when the map changed. */
    public static <K, V> boolean retainAllHelper(Map<K, V> map, Collection<?> collection) {
        return map.keySet().retainAll(collection);
    }

    /** Walks the map by index: offset 0 gives keys, 1 values, -1 live entries. */
    private final class Walk<E> implements Iterator<E> {
        private final int offset;
        private int index;
        private boolean canRemove;

        Walk(int offset) {
            this.offset = offset;
        }

        @Override public boolean hasNext() {
            return index < colGetSize();
        }

        @SuppressWarnings("unchecked")
        @Override public E next() {
            if (!hasNext()) throw new NoSuchElementException();
            canRemove = true;
            int i = index++;
            return (E) (offset < 0 ? new Entry(i) : colGetEntry(i, offset));
        }

        @Override public void remove() {
            if (!canRemove) throw new IllegalStateException();
            canRemove = false;
            colRemoveAt(--index);
        }
    }

    /** The mapping at one index; setValue writes through to the map. */
    private final class Entry implements Map.Entry<K, V> {
        private final int index;

        Entry(int index) {
            this.index = index;
        }

        @SuppressWarnings("unchecked")
        @Override public K getKey() { return (K) colGetEntry(index, 0); }

        @SuppressWarnings("unchecked")
        @Override public V getValue() { return (V) colGetEntry(index, 1); }

        @Override public V setValue(V value) { return colSetValue(index, value); }

        @Override public boolean equals(Object o) {
            if (!(o instanceof Map.Entry)) return false;
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            return Objects.equals(getKey(), e.getKey()) && Objects.equals(getValue(), e.getValue());
        }

        @Override public int hashCode() {
            return Objects.hashCode(getKey()) ^ Objects.hashCode(getValue());
        }

        @Override public String toString() {
            return getKey() + "=" + getValue();
        }
    }
}
