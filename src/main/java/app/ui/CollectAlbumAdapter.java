/*
 * Adapter for a grid of Album records shown as poster cards, each with an update-state label, a
 * name and a score; item views are recycled through ViewHolder. selectedPosition controls the
 * focus border, and together with mShowDelete it controls the delete overlay. The existing
 * comment's rows hold six items, and the first item of each row gets a LeftKeyListener that
 * reports a left D-pad press to keyCallback.
 */
package app.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldavik.vod.db.Album;

import java.util.ArrayList;
import java.util.Locale;

public final class CollectAlbumAdapter extends BaseAdapter {

    /**
     * Set by the host; while it is null, left presses on row starts are ignored.
     */
    public OnKeyCallback keyCallback;

    private Context context;
    private ArrayList<Album> albums;
    /**
     * The delete overlay appears only when this is true and the item is the selected one.
     */
    public boolean mShowDelete;

    /**
     * -1 means no item is selected, so no border or delete overlay is drawn.
     */
    private int selectedPosition = -1;

    public CollectAlbumAdapter(ArrayList<Album> programList, Context context) {
        this.albums = programList;
        this.context = context;
    }

    public final void setSelectedPosition(int i) {
        this.selectedPosition = i;
        // Rebinds every visible item so the old selection loses its border and the new one gains
        // it.
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return albums.size();
    }

    @Override
    public final Object getItem(int i) {
        return albums.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so ids change whenever the list changes.
        return i;
    }

    @Override
    public final View getView(final int i, final View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View inflate;
        if (view == null) {
            // Inflated with a null parent, so the item root's layout params are not resolved
            // against the grid.
            inflate = LayoutInflater.from(this.context).inflate(R.layout.item_vod_collect_list, null);
            ViewHolder newHolder = new ViewHolder();
            newHolder.posterView = (ImageView) inflate.findViewById(R.id.video_poster);
            newHolder.deleteLayout = (RelativeLayout) inflate.findViewById(R.id.rl_item_del);
            newHolder.stateView = (TextView) inflate.findViewById(R.id.video_state);
            newHolder.scoreView = (TextView) inflate.findViewById(R.id.video_score);
            newHolder.nameView = (TextView) inflate.findViewById(R.id.video_name);
            newHolder.focusLayout = (RelativeLayout) inflate.findViewById(R.id.broader);
            newHolder.borderView = inflate.findViewById(R.id.mBorderView);
            inflate.setTag(newHolder);
            viewHolder = newHolder;
        } else {
            inflate = view;
            viewHolder = (ViewHolder) view.getTag();
        }
        Album album = albums.get(i);
        String posterUrl = albums.get(i).getPosterUrl();
        // Clearing the tag matters because a recycled view could otherwise keep a stale URL, and
        // the equality check below would then skip a needed load.
        if (TextUtils.isEmpty(posterUrl) || posterUrl.equals("")) {
            viewHolder.posterView.setImageResource(R.drawable.bg_placehoder);
            viewHolder.posterView.setTag(null);
        } else {
            String fullPosterUrl = ApiUrls.getHttpBaseUrl() + posterUrl;
            // The tag holds the URL last loaded into this ImageView, so rebinding the same album
            // after notifyDataSetChanged does not reload the image.
            if (!fullPosterUrl.equals(viewHolder.posterView.getTag())) {
                viewHolder.posterView.setTag(fullPosterUrl);
                AppManager.displayImage(fullPosterUrl, viewHolder.posterView, false);
            }
        }
        TextView stateView = viewHolder.stateView;
        // -1 is opaque white (0xFFFFFFFF). It is reset on every bind because the "finished" branch
        // changes the colour on recycled views.
        stateView.setTextColor(-1);
        // Topics and single-episode albums show no progress label; when the updated count equals
        // the total, the end-of-video text is shown.
        if ("topic".equals(album.getCategory()) || album.getTotalNum() == 1) {
            stateView.setVisibility(View.GONE);
        } else if (album.getUpdateToNum() == album.getTotalNum()) {
            stateView.setVisibility(View.VISIBLE);
            stateView.setText(context.getString(R.string.end_of_video));
            stateView.setTextColor(context.getResources().getColor(R.color.colorMain));
        } else {
            stateView.setVisibility(View.VISIBLE);
            // Counts below 10 get a leading zero. With update_set "U" and count 7, the prefix is
            // "U0" and the text "U07", and the span runs from 2-1=1 to 2+1=3, covering "07". With
            // count 12 the span runs from 1 to 3, covering "12". The Portuguese date suffix falls
            // after the span.
            String prefix = context.getString(R.string.update_set) + (album.getUpdateToNum() < 10 ? "0" : "");
            String stateText = prefix + album.getUpdateToNum() + (Locale.getDefault().getLanguage().equalsIgnoreCase("pt") ? context.getString(R.string.date) : "");
            SpannableString stateSpan = new SpannableString(stateText);
            stateSpan.setSpan(new TextAppearanceSpan(context, R.style.style_movie_rate_color), prefix.length() - (album.getUpdateToNum() < 10 ? 1 : 0),
                    prefix.length() + String.valueOf(album.getUpdateToNum()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stateView.setText(stateSpan);
        }
        viewHolder.nameView.setText(album.getName());
        TextView scoreView = viewHolder.scoreView;
        // The score is hidden when it is null, empty or exactly "0.0".
        if (album.getScore() != null && !TextUtils.isEmpty(album.getScore()) && !album.getScore().equals("0.0")) {
            scoreView.setVisibility(View.VISIBLE);
            SpannableString scoreText = ViewUtil.scoreText(context, album.getScore(), R.style.style_movie_rate_large, R.style.style_movie_rate_small);
            scoreView.setText(scoreText, TextView.BufferType.SPANNABLE);
        } else {
            scoreView.setVisibility(View.GONE);
        }
        viewHolder.focusLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean z) {
                if (keyCallback != null) {
                    OnKeyCallback onKeyCallback = keyCallback;
                }
            }
        });
        // Only positions 0, 6, 12 and so on get the listener. All others get null so that a
        // recycled row-start view does not keep its old listener.
        if (i % 6 == 0) {
            viewHolder.focusLayout.setOnKeyListener(new LeftKeyListener(i));
        } else {
            viewHolder.focusLayout.setOnKeyListener(null);
        }
        viewHolder.borderView.setVisibility(selectedPosition == i ? View.VISIBLE : View.GONE);
        if (!mShowDelete || selectedPosition != i) {
            // INVISIBLE rather than GONE keeps the overlay's space in the card layout.
            viewHolder.deleteLayout.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.deleteLayout.setVisibility(View.VISIBLE);
        }
        return inflate;
    }

    /**
     * Implemented by the host to receive the view on which a left press happened at the start of a
     * row.
     */
    public interface OnKeyCallback {
        void onKeyCB(View view);
    }

    public final class ViewHolder {
        public ImageView posterView;
        public TextView stateView;
        public TextView nameView;
        public TextView scoreView;
        public RelativeLayout focusLayout;
        public RelativeLayout deleteLayout;
        public View borderView;
    }

    public final class LeftKeyListener implements View.OnKeyListener {
        /**
         * The position this listener was bound for, checked again on each key event.
         */
        int position;

        public LeftKeyListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // Left key pressed down on the first item of a row
            if (this.position % 6 == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT && keyEvent.getAction() == KeyEvent.ACTION_DOWN && CollectAlbumAdapter.this.keyCallback != null) {
                CollectAlbumAdapter.this.keyCallback.onKeyCB(view);
            }
            // Always returns false, so after the callback the key still goes on to normal focus
            // handling.
            return false;
        }
    }
}
