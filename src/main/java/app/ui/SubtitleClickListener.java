/*
 * Click handler for one subtitle row. It records the row as the adapter's selection, rebinds every
 * row so the check icon moves, and then reports the position to the adapter's listener.
 */
package app.ui;

import android.view.View;

final class SubtitleClickListener implements View.OnClickListener {
    final SubtitleTrackAdapter adapter;
    final int position;
    final SubtitleTrackAdapter.SubtitleViewHolder holder;

    SubtitleClickListener(SubtitleTrackAdapter adapter, int position, SubtitleTrackAdapter.SubtitleViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // With no listener set, the click is ignored and the selection stays unchanged.
        if (adapter.selectedListener != null) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
            adapter.selectedListener.onSubtitleSelected(position);
        }
    }
}
