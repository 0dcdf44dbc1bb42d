/*
 * A ListView adapter over one item layout. getView inflates a row only when the list has no
 * recycled view to give back, keeps a ListItemHolder in the row's tag, and hands holder, position
 * and item to convert(). setItems and setData replace the held list and refresh the view, while
 * getCount and getItem read that same list.
 */
package app.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one item layout. It keeps the list it is given (not a copy), so clearData()
 * empties the caller's list too; subclasses bind an item in convert().
 */
public abstract class BaseListAdapter extends BaseAdapter {
    protected final Context context;
    private final int layoutId;
    /**
     * Starts as an empty list, so a new adapter reports 0 rows until setItems is called.
     */
    private List items = new ArrayList();

    public BaseListAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public abstract void convert(ListItemHolder holder, int position, Object item);

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List getItems() {
        return items;
    }

    public void setData(List data) {
        setItems(data);
    }

    public List getData() {
        return items;
    }

    /** Empties the held list in place. */
    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever rows are added or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;
        // A null convertView means there is no recycled row. The layout is inflated with the
        // parent so its layout params apply, but not attached, because the ListView adds the row
        // itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ListItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so convert must set every view it uses; otherwise
        // a recycled row keeps the previous item's values.
        convert(holder, position, items.get(position));
        return convertView;
    }

    /** The views of one item, looked up once by id. */
    public static class ListItemHolder {
        private final View itemView;
        private final SparseArray<View> views = new SparseArray<>();

        public ListItemHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getView(int id) {
            // Each id is looked up once per row. An id that findViewById cannot find stores null,
            // which reads as a miss, so that lookup is repeated on every call.
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        public TextView getTextView(int id) {
            // The cast throws ClassCastException if the id belongs to a view of another type.
            return (TextView) getView(id);
        }

        public ImageView getImageView(int id) {
            return (ImageView) getView(id);
        }

        public void setText(int id, CharSequence text) {
            getTextView(id).setText(text);
        }
    }
}
