/*
 * Popup that lists subtitle tracks in a vertical RecyclerView through SubtitleTrackAdapter, and
 * registers itself as the adapter's selection listener. Choosing a track stores its index, passes
 * it to subtitleSelectListener if one is set, and dismisses the popup. setSubtitleData replaces
 * the tracks shown.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public final class SubtitlePopupWindow extends PopupWindow implements SubtitleTrackAdapter.OnSubtitleSelectedListener {
    private final Context context;
    public SubtitleSelectListener subtitleSelectListener;
    private int selectedIndex;
    private ArrayList<ITrackInfo> trackInfos;
    private RecyclerView recyclerView;
    private SubtitleTrackAdapter adapter;

    public SubtitlePopupWindow(Context context, View contentView) {
        // PopupWindow takes its width and height in pixels, so the size stays 180 by 168 on every
        // screen density.
        super(contentView, 180, 168);
        this.context = context;
        this.trackInfos = new ArrayList<>();
        // Focusable, so that D-pad keys reach the list inside the popup.
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        this.recyclerView = (RecyclerView) getContentView().findViewById(R.id.mSubtitleRec);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemAnimator(null);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps normal top-to-bottom
        // order.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, 1, false));
        this.adapter = new SubtitleTrackAdapter(this.context);
        this.adapter.setHasStableIds(true);
        this.recyclerView.setAdapter(this.adapter);
        // Wires the adapter's selections back to onSubtitleSelected below.
        this.adapter.selectedListener = this;
    }

    public final void setSubtitleData(ArrayList<ITrackInfo> arrayList) {
        this.trackInfos = arrayList;
        StringBuilder stringBuilder = new StringBuilder("setSubTitleData size = ");
        stringBuilder.append(arrayList.size());
        // The adapter receives the same list object that this window stores.
        this.adapter.setTracks(this.trackInfos);
    }

    @Override
    public final void onSubtitleSelected(int i) {
        this.selectedIndex = i;
        if (this.subtitleSelectListener != null) {
            this.subtitleSelectListener.onSubtitleSelected(i);
        }
        // The popup closes after every selection, whether or not a listener is set.
        dismiss();
    }

    public interface SubtitleSelectListener {
        void onSubtitleSelected(int i);
    }
}
