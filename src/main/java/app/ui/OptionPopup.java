/*
 * A popup that lists string options vertically. setItems hands the list to the SubtitleAdapter and
 * setSelectedIndex marks the current entry. When the adapter reports a pick, onItemSelected stores
 * the index, tells the OptionSelectListener and dismisses.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class OptionPopup extends PopupWindow implements SubtitleAdapter.OnItemSelectedListener {

    private final Context context;
    private RecyclerView mRecyclerView;
    public SubtitleAdapter adapter;

    public ArrayList items;

    public int selectedIndex = 0;

    public OptionSelectListener listener;

    public OptionPopup(Context context, View contentView) {
        // A fixed 180 by 168 size, which PopupWindow reads as pixels.
        super(contentView, 180, 168);
        this.context = context;
        items = new ArrayList<>();

        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());

        mRecyclerView = getContentView().findViewById(R.id.mSubtitleRec);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));

        adapter = new SubtitleAdapter(this.context);
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);
        // Links the adapter's selection callback to onItemSelected.
        adapter.listener = this;
    }

    @Override
    public final void onItemSelected(int index) {
        // The index is stored before the listener runs, so the listener can read selectedIndex.
        this.selectedIndex = index;
        if (listener != null) {
            listener.onSelected(index);
        }
        dismiss();
    }

    /** The options the popup lists. */
    public final void setItems(ArrayList<String> items) {
        // No adapter refresh is triggered here, so items should be set before the list is drawn.
        this.items = items;
        adapter.items = items;
    }

    /** Marks the option at index as the current one. */
    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        adapter.setSelectedPosition(index);
    }

    public interface OptionSelectListener {
        void onSelected(int index);
    }

}
