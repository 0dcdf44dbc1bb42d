/*
 * Binds program posters in a RecyclerView for D-pad navigation and forwards focus, clicks and the
 * down key to a VodListener. setVodList replaces the list and appendVodList adds to its end, and
 * both rebind every row. Each bind attaches new focus, click and key listeners that capture the
 * bound position. The focus listener toggles a border, a focus effect and the name's selected
 * state. When largePoster is set before views are created, posters get a fixed larger size and
 * names are hidden.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldavik.vod.Bean.ProgrameObjectBeanP;

import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

public final class VodAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Null until the first setVodList call with items; getItemCount treats null as an empty list.
     */
    public ArrayList<ProgrameObjectBeanP> vodList;
    public VodListener listener;
    public boolean largePoster;
    private FocusEffect focusHelper;
    /**
     * When true, D-pad right is consumed on every row, so focus cannot move right.
     */
    boolean navigationLocked;

    public VodAdapter(Context ctx) {
        context = ctx;
        focusHelper = new FocusEffect();
    }

    public final void setVodList(ArrayList<ProgrameObjectBeanP> newList) {
        // A non-empty list is taken by reference, so later appends go into the caller's list. An
        // empty one clears the current list in place instead of replacing it.
        if (!newList.isEmpty()) {
            vodList = newList;
        } else {
            vodList.clear();
        }
        new StringBuilder("setVodDatas: ").append(newList.size());
        notifyDataSetChanged();
    }

    public final void appendVodList(ArrayList<ProgrameObjectBeanP> moreItems) {
        if (!moreItems.isEmpty()) {
            // Inserting at index size places the items at the end. Empty input changes nothing and
            // triggers no notify.
            vodList.addAll(vodList.size(), moreItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getItemCount() {
        return vodList == null ? 0 : vodList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VodViewHolder vh = (VodViewHolder) holder;
        ProgrameObjectBeanP item = vodList.get(position);
        String name = TextUtils.isEmpty(item.getName()) ? "" : item.getName();
        vh.nameText.setText(name);
        String poster = vodList.get(position).getImageurl();
        if (poster != null && !TextUtils.isEmpty(poster) && !poster.equals("")) {
            String url = ApiUrls.getHttpBaseUrl() + poster;
            // The view's tag holds the last URL, so rebinding the same poster, as after every
            // notifyDataSetChanged, does not start another load.
            if (!url.equals(vh.posterImage.getTag())) {
                vh.posterImage.setTag(url);
                AppManager.getInstance();
                AppManager.displayImage(url, vh.posterImage, false);
            }
        } else {
            vh.posterImage.setTag(null);
            vh.posterImage.setImageResource(R.drawable.bg_placehoder);
        }
        vh.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    vh.detailsLayout.setBackgroundResource(R.drawable.poster_border);
                    FocusEffect.applyFocus(v);
                    // The name view is focusable and selected only while its row has focus. Both
                    // are reset when focus is lost, so recycled rows start unselected.
                    v.findViewById(R.id.video_name).setFocusable(true);
                    v.findViewById(R.id.video_name).setSelected(true);
                    if (listener != null) {
                        listener.onItemFocused(vh, position);
                    }
                } else {
                    // Color 0 is fully transparent, which removes the border drawable set on
                    // focus.
                    vh.detailsLayout.setBackgroundColor(0);
                    FocusEffect.removeFocus(v);
                    v.findViewById(R.id.video_name).setFocusable(false);
                    v.findViewById(R.id.video_name).setSelected(false);
                }
            }
        });
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // The item is read at click time using the bound position, and a null entry is
                    // not reported.
                    ProgrameObjectBeanP program = vodList.get(position);
                    if (program != null) {
                        listener.onItemClicked(position);
                    }
                }
            }
        });
        vh.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View v, int keyCode, KeyEvent event) {
                // Keeps focus from leaving the row at its ends; a key-down press tells the listener.
                if ((navigationLocked && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) ||
                    (position == vodList.size() - 1 && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) ||
                    (position == 0 && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
                    // Right is blocked for any action, but left only on key-down.
                    return true;
                }
                // Down is always consumed, so focus never leaves downward through default search.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // The bottom callback fires on key-down only; the key-up of down falls through
                    // and returns false.
                    if (listener != null) {
                        listener.onReachBottom();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
            R.layout.item_vod_program_search_list, parent, false);
        if (largePoster) {
            // mm2px converts AutoSize millimetre units into pixels for this context, giving a 225
            // by 330 poster. Only views created after largePoster is set are affected, since
            // existing holders are reused.
            view.findViewById(R.id.video_poster).getLayoutParams().width =
                AutoSizeUtils.mm2px(context, 225.0f);
            view.findViewById(R.id.video_poster).getLayoutParams().height =
                AutoSizeUtils.mm2px(context, 330.0f);
            view.findViewById(R.id.video_name).setVisibility(View.GONE);
        }
        return new VodViewHolder(view);
    }

    public final class VodViewHolder extends RecyclerView.ViewHolder {
        public ImageView posterImage;
        public TextView nameText;
        public LinearLayout detailsLayout;

        public VodViewHolder(View itemView) {
            super(itemView);
            posterImage = (ImageView) itemView.findViewById(R.id.video_poster);
            nameText = (TextView) itemView.findViewById(R.id.video_name);
            detailsLayout = (LinearLayout) itemView.findViewById(R.id.movetype_details_item_rv);
        }
    }

    public interface VodListener {
        void onItemFocused(RecyclerView.ViewHolder holder, int position);
        void onReachBottom();
        void onItemClicked(int position);
    }
}
