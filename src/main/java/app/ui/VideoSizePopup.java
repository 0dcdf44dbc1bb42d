/*
 * Shows a focusable 200 by 150 popup listing video size options in a vertical RecyclerView backed
 * by SubtitleAdapter. Selecting an item records the index, forwards it to the public listener and
 * closes the popup. setVideoSizes replaces the list, and selectItem highlights an index.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldavik.brasiltv.R;

import java.util.ArrayList;

public final class VideoSizePopup extends PopupWindow implements SubtitleAdapter.OnItemSelectedListener {

    private final Context context;
    private SubtitleAdapter adapter;
    private RecyclerView recyclerView;
    public OnSizeSelectedListener listener;
    private ArrayList sizes;
    private int selectedIndex;

    public interface OnSizeSelectedListener {

        void onSizeSelected(int i);
    }

    public VideoSizePopup(Context context, View view) {
        super(view, 200, 150);
        this.context = context;
        this.sizes = new ArrayList();
        setFocusable(true);
        // A non-null background drawable lets the popup close on an outside touch on older Android
        // versions.
        setBackgroundDrawable(new BitmapDrawable());
        this.recyclerView = (RecyclerView) getContentView().findViewById(R.id.mSubtitleRec);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        this.adapter = new SubtitleAdapter(context);
        this.adapter.setHasStableIds(true);
        this.recyclerView.setAdapter(this.adapter);
        // The adapter reports clicks back to onItemSelected through this field.
        this.adapter.listener = this;
    }

    @Override
    public final void onItemSelected(int i) {
        this.selectedIndex = i;
        if (this.listener != null) {
            this.listener.onSizeSelected(i);
        }
        dismiss();
    }

    public final void setVideoSizes(ArrayList arrayList) {
        this.sizes = arrayList;
        new StringBuilder("setVideoSizeData size = ").append(arrayList.size());
        DebugLog.log();
        this.adapter.setData(this.sizes);
    }

    public final void selectItem(int i) {
        // Indices outside the current list are ignored, including any index on an empty list.
        if (i >= 0 && i < this.sizes.size()) {
            this.selectedIndex = i;
            this.adapter.setSelectedPosition(i);
        }
    }
}
