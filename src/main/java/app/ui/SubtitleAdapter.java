/*
 * Lists subtitle names in a RecyclerView and shows a check image on one selected row. The list may
 * be null until setData is called, in which case the count is zero. selectedPosition starts at 0,
 * so the first row shows as checked before any call to setSelectedPosition. A row click selects
 * that row and reports its position, but only when a listener is set.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class SubtitleAdapter extends RecyclerView.Adapter {
    private int selectedPosition;
    private Context context;
    public List<String> items;
    public OnItemSelectedListener listener;

    public SubtitleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Every row is rebound, so the previous check image is hidden and the new one is shown.
     */
    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public final void setData(List<String> data) {
        items = data;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubtitleViewHolder subtitleHolder = (SubtitleViewHolder) holder;
        String item = items.get(position);
        // Non-empty names get white text; the fallback branch shows the unknown-info string and
        // leaves the text color as it was.
        if (!TextUtils.isEmpty(item)) {
            subtitleHolder.subtitleText.setText(item);
            subtitleHolder.subtitleText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            subtitleHolder.subtitleText.setText(context.getString(R.string.unkownInfo));
        }
        // Only the row whose position equals selectedPosition shows the check image, and GONE also
        // removes its space from the layout.
        int visibility = (selectedPosition == position) ? View.VISIBLE : View.GONE;
        subtitleHolder.checkImage.setVisibility(visibility);
        subtitleHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Without a listener a click changes nothing, not even the check image. The
                // position used is the one captured at bind time.
                if (listener != null) {
                    setSelectedPosition(position);
                    listener.onItemSelected(position);
                }
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_subtitle, parent, false);
        return new SubtitleViewHolder(view);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public final class SubtitleViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkImage;
        public TextView subtitleText;
        public RelativeLayout rootLayout;

        public SubtitleViewHolder(View itemView) {
            super(itemView);
            checkImage = (ImageView) itemView.findViewById(R.id.mChooseImg);
            subtitleText = (TextView) itemView.findViewById(R.id.mSubTitleText);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rootLayout);
        }
    }
}
