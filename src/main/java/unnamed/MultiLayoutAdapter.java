/*
 * List adapter that keeps a caller-supplied List and picks a layout per row. getView resolves a
 * layout id for the position and has the shared ViewHolder obtain a holder for that layout and the
 * recycled view. It then lets the subclass fill the holder through convert and returns the view
 * the holder gives for that layout id. Every mutating method changes the list in place and then
 * calls notifyDataSetChanged so an attached list view redraws.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MultiLayoutAdapter<T> extends BaseAdapter implements ItemAdapter<T> {
    /**
     * Stored by reference. getCount and getItem treat null as empty, but every other method uses
     * it directly and throws NullPointerException when it is null.
     */
    public List<T> items;
    public Context context;
    public LayoutInflater inflater;
    /**
     * getView replaces this with the result of obtain, so after a getView call it holds the holder
     * of the row just bound.
     */
    public ViewHolder holder = new ViewHolder();

    /**
     * Optional: when null or empty, getLayoutType supplies the layout id directly; otherwise
     * getLayoutIndex selects an index into this array.
     */
    public int[] layoutIds;

    public MultiLayoutAdapter(Context context, List<T> items, int... layoutIds) {
        this.context = context;
        this.items = items;
        this.layoutIds = layoutIds;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Leaves layoutIds null, so every row uses getLayoutType's result as its layout id.
     */
    public MultiLayoutAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    public abstract void convert(ViewHolder holder, int position, T item);

    /**
     * Consulted only when layoutIds is null or empty, and its return value is used as the layout
     * resource id itself; the default returns 0.
     */
    public int getLayoutType(int position, T item) {
        return 0;
    }

    /**
     * Must return an index inside layoutIds: for layoutIds {A, B}, returning 1 selects B and
     * returning 2 throws ArrayIndexOutOfBoundsException. The default 0 picks the first layout.
     */
    public int getLayoutIndex(int position, T item) {
        return 0;
    }

    private int resolveLayout(int position) {
        if (layoutIds == null || layoutIds.length == 0) {
            return getLayoutType(position, items.get(position));
        }
        return layoutIds[getLayoutIndex(position, items.get(position))];
    }

    @Override
    public boolean addAll(List<T> t) {
        boolean result = items.addAll(t);
        notifyDataSetChanged();
        return result;
    }

    @Override
    public void add(T t) {
        items.add(t);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean contains(T t) {
        return items.contains(t);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an item's id changes when rows are inserted or removed before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layoutId = resolveLayout(position);
        // obtain receives the recycled convertView and the resolved layout id; its result is kept
        // in holder and handed to convert before the view is returned.
        holder = holder.obtain(context, position, convertView, parent, layoutId);
        convert(holder, position, items.get(position));
        return holder.getView(layoutId);
    }

    @Override
    public boolean remove(T t) {
        boolean result = items.remove(t);
        notifyDataSetChanged();
        return result;
    }

    @Override
    public boolean addAll(int position, List list) {
        boolean result = items.addAll(position, list);
        notifyDataSetChanged();
        return result;
    }

    @Override
    public void add(int position, T t) {
        items.add(position, t);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public T getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public void set(int position, T t) {
        items.set(position, t);
        notifyDataSetChanged();
    }

    @Override
    public void replace(T oldT, T newT) {
        set(items.indexOf(oldT), newT);
    }
}
