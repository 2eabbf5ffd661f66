package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder of one list row: the row inflated from its layout and the child views found in it.
 * A row view is reused only for the layout it was inflated from.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private View itemView;
    private int layoutId;
    public int position;

    /** The holder of convertView when it shows layoutId, else a new one with a fresh row. */
    public ViewHolder obtain(Context context, int position, View convertView, ViewGroup parent, int layoutId) {
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null || holder.layoutId != layoutId) {
            holder = new ViewHolder();
            holder.layoutId = layoutId;
            holder.itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder.itemView.setTag(holder);
        }
        holder.position = position;
        return holder;
    }

    /** The row itself for its layout id, else the child view with that id. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        if (id == layoutId) {
            return (V) itemView;
        }
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
