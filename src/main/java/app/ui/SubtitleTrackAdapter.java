/*
 * RecyclerView adapter that lists subtitle tracks from the ijkplayer ITrackInfo interface, showing
 * each track's language as a readable name with a check icon on the selected row. setTracks
 * replaces the list and rebinds. Each bind attaches a SubtitleClickListener that updates
 * selectedPosition and calls the selection listener. Two- and three-letter language codes, plus
 * zh_HK and und, are mapped to string resources, and any other code is shown as given.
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

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public final class SubtitleTrackAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Must be set for clicks to do anything; SubtitleClickListener checks it before changing the
     * selection.
     */
    public OnSubtitleSelectedListener selectedListener;
    /**
     * Package-private so SubtitleClickListener can write it; starts at 0, so the first row shows
     * the check before any click.
     */
    int selectedPosition;
    /**
     * Null until setTracks is called; until then getItemCount reports 0 rows, so binding never
     * reads it.
     */
    private List<ITrackInfo> tracks;

    public interface OnSubtitleSelectedListener {
        void onSubtitleSelected(int position);
    }

    public final class SubtitleViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkIcon;
        public TextView nameText;
        public RelativeLayout rootLayout;

        /**
         * Looks up the check icon, name text and root layout once per row view; the root layout
         * later receives the click listener.
         */
        public SubtitleViewHolder(View itemView) {
            super(itemView);
            this.checkIcon = (ImageView) itemView.findViewById(R.id.mChooseImg);
            this.nameText = (TextView) itemView.findViewById(R.id.mSubTitleText);
            this.rootLayout = (RelativeLayout) itemView.findViewById(R.id.rootLayout);
        }
    }

    public SubtitleTrackAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list rather than a copy and rebinds all rows; passing null empties the
     * list. selectedPosition is not reset, so the old index keeps its check mark in the new list.
     */
    public final void setTracks(ArrayList<ITrackInfo> tracks) {
        this.tracks = tracks;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        if (this.tracks == null) {
            return 0;
        }
        return this.tracks.size();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String language;
        SubtitleViewHolder viewHolder = (SubtitleViewHolder) holder;
        // A null or empty language takes the else branch below, the same as a missing code.
        String language2 = this.tracks.get(position).getLanguage();
        // nameText shows the language name, or is cleared when the track has no language.
        if (!TextUtils.isEmpty(language2)) {
            TextView textView = viewHolder.nameText;
            // Known language codes are shown with their localized names
            switch (language2.hashCode()) {
                case 3241:
                    if (language2.equals("en")) {
                        // Two-letter codes map to the language_ strings.
                        language = this.context.getString(R.string.language_en);
                        break;
                    }
                    language = language2;
                    break;
                case 3246:
                    if (language2.equals("es")) {
                        language = this.context.getString(R.string.language_es);
                        break;
                    }
                    language = language2;
                    break;
                case 3276:
                    if (language2.equals("fr")) {
                        language = this.context.getString(R.string.language_fr);
                        break;
                    }
                    language = language2;
                    break;
                case 3329:
                    if (language2.equals("hi")) {
                        language = this.context.getString(R.string.language_hi);
                        break;
                    }
                    language = language2;
                    break;
                case 3494:
                    if (language2.equals("ms")) {
                        language = this.context.getString(R.string.language_ms);
                        break;
                    }
                    language = language2;
                    break;
                case 3588:
                    if (language2.equals("pt")) {
                        language = this.context.getString(R.string.language_pt);
                        break;
                    }
                    language = language2;
                    break;
                case 3886:
                    if (language2.equals("zh")) {
                        language = this.context.getString(R.string.language_zh);
                        break;
                    }
                    language = language2;
                    break;
                // Three-letter codes reuse a two-letter code's resource where one exists, so eng
                // and en both give language_en; codes without one, such as ara, use audio_
                // strings.
                case 96848:
                    if (language2.equals("ara")) {
                        language = this.context.getString(R.string.audio_ara);
                        break;
                    }
                    language = language2;
                    break;
                case 98468:
                    if (language2.equals("chi")) {
                        // chi uses audio_zh, not the language_zh used for zh.
                        language = this.context.getString(R.string.audio_zh);
                        break;
                    }
                    language = language2;
                    break;
                case 99843:
                    if (language2.equals("dut")) {
                        language = this.context.getString(R.string.audio_dut);
                        break;
                    }
                    language = language2;
                    break;
                case 100574:
                    if (language2.equals("eng")) {
                        language = this.context.getString(R.string.language_en);
                        break;
                    }
                    language = language2;
                    break;
                case 101657:
                    if (language2.equals("fre")) {
                        language = this.context.getString(R.string.language_fr);
                        break;
                    }
                    language = language2;
                    break;
                case 102228:
                    if (language2.equals("ger")) {
                        language = this.context.getString(R.string.audio_ger);
                        break;
                    }
                    language = language2;
                    break;
                case 103173:
                    if (language2.equals("heb")) {
                        language = this.context.getString(R.string.audio_heb);
                        break;
                    }
                    language = language2;
                    break;
                case 104598:
                    if (language2.equals("ita")) {
                        language = this.context.getString(R.string.audio_ita);
                        break;
                    }
                    language = language2;
                    break;
                case 105448:
                    if (language2.equals("jpn")) {
                        language = this.context.getString(R.string.audio_jpn);
                        break;
                    }
                    language = language2;
                    break;
                case 111187:
                    if (language2.equals("por")) {
                        language = this.context.getString(R.string.language_pt);
                        break;
                    }
                    language = language2;
                    break;
                case 114084:
                    if (language2.equals("spa")) {
                        language = this.context.getString(R.string.language_es);
                        break;
                    }
                    language = language2;
                    break;
                case 115947:
                    if (language2.equals("und")) {
                        // und shows the unkownInfo string instead of the code.
                        language = this.context.getString(R.string.unkownInfo);
                        break;
                    }
                    language = language2;
                    break;
                case 115861428:
                    if (language2.equals("zh_HK")) {
                        // Matches only this exact spelling with an underscore; zh-HK falls through
                        // to the default.
                        language = this.context.getString(R.string.language_zh_HK);
                        break;
                    }
                    language = language2;
                    break;
                default:
                    // Any other non-empty code, for example de, is displayed unchanged.
                    language = language2;
                    break;
            }
            textView.setText(language);
        } else {
            // Cleared explicitly so a recycled view does not keep the previous row's name.
            viewHolder.nameText.setText("");
        }
        // Only the row at selectedPosition shows the check; every other row hides it with GONE.
        if (this.selectedPosition == position) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }
        // A new listener per bind carries this row's position.
        viewHolder.rootLayout.setOnClickListener(new SubtitleClickListener(this, position, viewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same layout.
        return new SubtitleViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_item_subtitle, parent, false));
    }
}
