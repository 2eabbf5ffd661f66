package unnamed;

import java.util.List;

/**
 * The item operations of a list adapter; each change is shown by the list.
 */
public interface ItemAdapter<T> {
    boolean addAll(List<T> t);

    boolean addAll(int position, List<T> list);

    void add(T t);

    void add(int position, T t);

    void clear();

    boolean contains(T t);

    boolean remove(T t);

    void remove(int position);

    T getItemAt(int position);

    void set(int position, T t);

    void replace(T oldT, T newT);
}
