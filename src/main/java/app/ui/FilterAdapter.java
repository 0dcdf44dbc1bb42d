/*
 * Shows filter names as text rows in a RecyclerView and tracks one selected index. Each bind
 * attaches new click, focus and key listeners that capture the bound position. A click stores that
 * position in selectedIndex, rebinds every row so only that row's text view is marked selected,
 * then notifies the optional listener. The key listener only affects D-pad right on the final row.
 */
package app.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class FilterAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds the names as a raw list, and each entry is cast to String at bind time; a null
     * argument becomes an empty list, so getItemCount never sees null.
     */
    private List items;
    public OnFilterSelectedListener listener;
    private int columnCount;
    /**
     * Starts at -1, so no row matches a bound position and none is selected until the first click.
     */
    public int selectedIndex;

    public FilterAdapter(Context context, List<String> items, int columnCount) {
        this.selectedIndex = -1;
        this.context = context;
        this.columnCount = columnCount;
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList();
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions, so a row's id follows its place in the list, not its content.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder h = (FilterViewHolder) holder;
        h.nameText.setText((String) items.get(position));
        // Only the row whose position equals selectedIndex is marked selected; with selectedIndex
        // 2, the third row alone shows as selected.
        h.nameText.setSelected(selectedIndex == position);
        // Listener objects are created on every bind, each keeping the position from that bind;
        // the full rebind after a click refreshes them.
        h.nameText.setOnClickListener(new FilterClickListener(position));
        h.nameText.setOnFocusChangeListener(new FilterFocusListener(position));
        h.nameText.setOnKeyListener(new FilterKeyListener(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(
            R.layout.item_filter_list, parent, false);
        return new FilterViewHolder(v);
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected();
    }

    public final class FilterViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public FilterViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.mNameText);
        }
    }

    final class FilterClickListener implements View.OnClickListener {
        int position;

        FilterClickListener(int position) {
            this.position = position;
        }

        @Override
        public final void onClick(View v) {
            selectedIndex = position;
            // All rows are rebound because the previous selection is overwritten above and is not
            // kept, so the old row cannot be refreshed on its own.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onFilterSelected();
            }
        }
    }

    final class FilterFocusListener implements View.OnFocusChangeListener {
        int position;

        FilterFocusListener(int position) {
            this.position = position;
        }

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
        }
    }

    final class FilterKeyListener implements View.OnKeyListener {
        int position;

        FilterKeyListener(int position) {
            this.position = position;
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            // The action is not checked. Only right on the last item is consumed, keeping focus in
            // the list. Every other key, left included, returns false for default handling.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (position != 0) {
                    return false;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && position == getItemCount() - 1) {
                return true;
            }
            return false;
        }
    }
}
