/*
 * RecyclerView adapter that lists either episodes or parts, switched by mode. setEpisodes sets
 * mode 0 and shows each SearchState keyword; setParts sets mode 1 and shows plain strings. The
 * mode picks the row layout when holders are created, the list that getItemCount and binding read,
 * and how focus and selection are drawn. Each bind attaches new click, focus and key listeners
 * that capture the row position and forward to the public callback fields, any of which may be
 * left null.
 */
package app.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class EpisodeAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Zero-based index of the episode being played; the play-history icon shows on the row whose
     * keyword is this plus one, so 4 marks the row with keyword 5.
     */
    public int currentEpisode;
    private List<SearchState> episodes;
    public OnEpisodeClickListener onItemClickListener;
    public OnEpisodeFocusListener onItemFocusListener;
    public OnEpisodeKeyListener onItemKeyListener;
    private ArrayList<String> parts;
    /**
     * Used only in part mode, where the row at this position gets the blue title color; defaults
     * to 0.
     */
    private int selectedPosition;
    /**
     * Read only when an episode row view is created, so changing it later has no effect on rows
     * already built.
     */
    public boolean styledBackground;
    /**
     * 0 for episodes and 1 for parts; starts at 0 with an empty episode list.
     */
    int mode;

    public interface OnEpisodeClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnEpisodeFocusListener {
        void onItemFocus(boolean hasFocus, int position, View view);
    }

    public interface OnEpisodeKeyListener {
        boolean onItemKey(View view, int keyCode, KeyEvent keyEvent);
    }

    public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public EpisodeViewHolder(View itemView, int type) {
            super(itemView);
            this.titleText = findTitleView(type);
        }

        /**
         * Type 0 looks up the episode title view and any other type looks up the part title view;
         * returns null if itemView is null.
         */
        public final TextView findTitleView(int type) {
            if (type == 0) {
                if (this.itemView != null) {
                    return (TextView) this.itemView.findViewById(R.id.tv_detail_episodes);
                }
            } else if (this.itemView != null) {
                return (TextView) this.itemView.findViewById(R.id.mPartNameText);
            }
            return null;
        }
    }

    public EpisodeAdapter(Context context) {
        this.context = context;
        this.episodes = new ArrayList<>();
        this.parts = new ArrayList<>();
    }

    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list itself rather than a copy, then requests a full rebind.
     */
    public final void setParts(ArrayList<String> parts, boolean styled) {
        this.mode = 1;
        this.parts = parts;
        this.styledBackground = styled;
        notifyDataSetChanged();
    }

    public final void setEpisodes(List<SearchState> episodes, boolean styled) {
        this.mode = 0;
        this.episodes = episodes;
        this.styledBackground = styled;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        if (this.mode == 0) {
            return this.episodes.size();
        }
        return this.parts.size();
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) holder;
        // The mode decides which list is indexed, so position must fall within the current mode's
        // list.
        episodeViewHolder.titleText.setText(this.mode == 0 ? this.episodes.get(position).keyword : this.parts.get(position));
        if (this.mode == 0) {
            ImageView imageView = (ImageView) episodeViewHolder.itemView.findViewById(R.id.iv_play_history);
            if (imageView != null) {
                // Compared as text, ignoring case, against currentEpisode plus one.
                imageView.setVisibility(this.episodes.get(position).keyword.equalsIgnoreCase(this.currentEpisode + 1 + "") ? View.VISIBLE : View.GONE);
            }
        } else if (position == this.selectedPosition) {
            // Blue marks the selected part; other parts get the color state list, which can change
            // with focus or selection.
            episodeViewHolder.findTitleView(1).setTextColor(this.context.getResources().getColor(R.color.vod_blue));
        } else {
            episodeViewHolder.findTitleView(1).setTextColor(this.context.getResources().getColorStateList(R.color.text_episodes_part_color));
        }
        // New listeners on every bind fix the position at bind time; a full notify after a list
        // change rebinds them.
        episodeViewHolder.itemView.setOnClickListener(new EpisodeClickListener(position));
        episodeViewHolder.itemView.setOnFocusChangeListener(new EpisodeFocusListener(episodeViewHolder, position));
        episodeViewHolder.itemView.setOnKeyListener(new EpisodeKeyListener(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // viewType is ignored, so the layout follows the mode that is current when the holder is
        // made.
        if (this.mode == 0) {
            itemView = LayoutInflater.from(this.context).inflate(R.layout.item_vod_details_episodes, parent, false);
            if (this.styledBackground) {
                itemView.findViewById(R.id.rootLayout).setBackgroundResource(R.drawable.sel_vod_episodes_item_playpage);
                TextView textView = (TextView) itemView.findViewById(R.id.tv_detail_episodes);
                if (textView != null) {
                    // -1 is the ARGB int for opaque white.
                    textView.setTextColor(-1);
                }
            }
            return new EpisodeViewHolder(itemView, 0);
        } else {
            itemView = LayoutInflater.from(this.context).inflate(R.layout.item_episodes_part, parent, false);
            EpisodeViewHolder holder = new EpisodeViewHolder(itemView, 1);
            return holder;
        }
    }

    final class EpisodeClickListener implements View.OnClickListener {
        private int position;

        EpisodeClickListener(int position) {
            this.position = position;
        }

        @Override
        public final void onClick(View v) {
            if (EpisodeAdapter.this.onItemClickListener != null) {
                EpisodeAdapter.this.onItemClickListener.onItemClick(v, this.position);
            }
        }
    }

    final class EpisodeFocusListener implements View.OnFocusChangeListener {
        EpisodeViewHolder holder;
        private int position;

        EpisodeFocusListener(EpisodeViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            // Episode rows mirror focus into the selected state of the row and its history icon,
            // so selector drawables can react.
            if (EpisodeAdapter.this.mode == 0) {
                this.holder.itemView.setSelected(hasFocus);
                ImageView imageView = (ImageView) this.holder.itemView.findViewById(R.id.iv_play_history);
                if (imageView != null) {
                    imageView.setSelected(hasFocus);
                }
            }
            if (EpisodeAdapter.this.mode == 1) {
                this.holder.itemView.setSelected(hasFocus);
                // Gaining focus puts the state-list color back on a part title, replacing any blue
                // set during binding.
                if (hasFocus) {
                    this.holder.findTitleView(1).setTextColor(EpisodeAdapter.this.context.getResources().getColorStateList(R.color.text_episodes_part_color));
                }
            }
            // Called in both modes and for both gaining and losing focus.
            if (EpisodeAdapter.this.onItemFocusListener != null) {
                EpisodeAdapter.this.onItemFocusListener.onItemFocus(hasFocus, this.position, v);
            }
        }
    }

    final class EpisodeKeyListener implements View.OnKeyListener {
        private int position;

        EpisodeKeyListener(int position) {
            this.position = position;
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            // Without a key listener every key returns false, so the edge keys are not consumed
            // either. With 10 rows, right on position 9 returns true; with one row, both left and
            // right are consumed.
            if (EpisodeAdapter.this.onItemKeyListener != null) {
                // Consume left on the first item and right on the last item
                if (this.position == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    return true;
                }
                if (this.position == EpisodeAdapter.this.getItemCount() - 1 && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return true;
                }
                return EpisodeAdapter.this.onItemKeyListener.onItemKey(v, keyCode, event);
            }
            return false;
        }
    }
}
