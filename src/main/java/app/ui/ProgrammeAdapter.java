/*
 * Feeds a ListView with rows for a list of Programe entries. Each row shows a 1-based position
 * number, a title, a logo loaded from a URL built from the entry's sid, and a play icon on the row
 * whose title equals the play channel code. getView binds rows through a ViewHolder kept in each
 * row's tag. setPlayChannelCode rebinds all visible rows, while updateView restyles one visible
 * row in place, choosing colours from the public focused flag.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavik.all.R;
import com.beldavik.brasiltv.TvApp;
import com.beldavik.brasiltv.model.bean.Programe;
import com.beldavik.brasiltv.ui.view.MyListView;

import java.util.ArrayList;

public final class ProgrammeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Set from outside; only the type 1 branch of updateView reads it, to choose blue styling
     * (false) or white styling (true).
     */
    public boolean focused = false;
    private ListView listView;
    /**
     * Starts empty and is compared with equals in updateView and getView, so it must never be set
     * to null.
     */
    private String playChannelCode = "";
    private ArrayList<Programe> programmes = new ArrayList<>();
    private final String tag = getClass().getSimpleName();

    /**
     * Holds the four child views, looked up once per inflated row and stored as the row's tag so
     * recycled rows skip findViewById.
     */
    final class ViewHolder {
        public ImageView logoView;
        public TextView indexView;
        public ImageView playIcon;
        public TextView titleView;

        public ViewHolder(View view) {
            this.logoView = (ImageView) view.findViewById(R.id.iv_ch_icon);
            this.indexView = (TextView) view.findViewById(R.id.item_index);
            this.playIcon = (ImageView) view.findViewById(R.id.item_image);
            this.titleView = (TextView) view.findViewById(R.id.item_title1);
        }
    }

    /**
     * Stores the list reference as given, so changes to that list show up after
     * notifyDataSetChanged; the ListView is needed by updateView to reach on-screen rows.
     */
    public ProgrammeAdapter(ArrayList programmes2, Context context2, ListView listViewProgramme) {
        this.programmes = programmes2;
        this.context = context2;
        this.listView = listViewProgramme;
    }

    public final void updateView(int index, String code, int type) {
        View view;
        StringBuilder stringBuilder = new StringBuilder("updateView   index: ");
        stringBuilder.append(index);
        stringBuilder.append(" code: ");
        stringBuilder.append(code);
        // Converts the adapter position to a child index among the on-screen rows; for example,
        // position 7 with first visible position 5 gives child 2.
        index -= this.listView.getFirstVisiblePosition();
        // Rows scrolled above the top give a negative index, and rows below the bottom give a null
        // child; both cases, and an empty code, leave everything unchanged.
        if (index >= 0 && (view = this.listView.getChildAt(index)) != null && !TextUtils.isEmpty(code)) {
            ViewHolder vh = (ViewHolder) view.getTag();
            StringBuilder stringBuilder2 = new StringBuilder("updateTextColor  code: ");
            stringBuilder2.append(code);
            stringBuilder2.append("  mPlayChannelCode: ");
            stringBuilder2.append(this.playChannelCode);
            if (!TextUtils.isEmpty(code)) {
                // Only types 1 and 2 restyle the row; any other value returns without touching it.
                switch (type) {
                    case 1:
                        if (this.playChannelCode.equals(code)) {
                            // The playing row shows the play_focus icon with a blue title when
                            // unfocused, and the plain play_icon with a white title when focused;
                            // in both cases the position number is hidden.
                            if (!this.focused) {
                                vh.playIcon.setImageResource(R.drawable.play_focus);
                                vh.playIcon.setVisibility(View.VISIBLE);
                                vh.indexView.setVisibility(View.GONE);
                                vh.titleView.setTextColor(this.context.getResources().getColor(R.color.txt_blue));
                                return;
                            }
                            vh.playIcon.setImageResource(R.drawable.play_icon);
                            vh.playIcon.setVisibility(View.VISIBLE);
                            vh.indexView.setVisibility(View.GONE);
                            vh.titleView.setTextColor(this.context.getResources().getColor(R.color.white));
                            return;
                        } else if (!this.focused) {
                            vh.playIcon.setVisibility(View.GONE);
                            vh.indexView.setVisibility(View.VISIBLE);
                            vh.indexView.setTextColor(this.context.getResources().getColor(R.color.txt_blue));
                            vh.titleView.setTextColor(this.context.getResources().getColor(R.color.txt_blue));
                            return;
                        } else {
                            vh.playIcon.setVisibility(View.GONE);
                            vh.indexView.setVisibility(View.VISIBLE);
                            vh.indexView.setTextColor(this.context.getResources().getColor(R.color.white));
                            vh.titleView.setTextColor(this.context.getResources().getColor(R.color.white));
                            return;
                        }
                    // Type 2 ignores the focused flag and always uses white, switching only
                    // between the play icon and the position number.
                    case 2:
                        if (this.playChannelCode.equals(code)) {
                            vh.playIcon.setImageResource(R.drawable.play_icon);
                            vh.playIcon.setVisibility(View.VISIBLE);
                            vh.indexView.setVisibility(View.GONE);
                            vh.titleView.setTextColor(this.context.getResources().getColor(R.color.white));
                            return;
                        }
                        vh.playIcon.setVisibility(View.GONE);
                        vh.indexView.setVisibility(View.VISIBLE);
                        vh.titleView.setTextColor(this.context.getResources().getColor(R.color.white));
                        vh.indexView.setTextColor(this.context.getResources().getColor(R.color.white));
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * notifyDataSetChanged makes getView run again for the visible rows, so the play icon moves to
     * the new matching row; the argument must be non-null.
     */
    public final void setPlayChannelCode(String channelCode) {
        this.playChannelCode = channelCode;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        if (this.programmes.size() > 0) {
            return this.programmes.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        return this.programmes.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_home_adapter_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // While a MyListView reports that it is measuring, the row is returned without data, which
        // skips the binding and logo loading during that pass.
        if ((parent instanceof MyListView) && ((MyListView) parent).measuring) {
            return convertView;
        }
        Programe programe = this.programmes.get(position);
        // A null entry leaves the row with whatever a recycled view last showed.
        if (programe != null) {
            String item_title = programe.getShowTitle();
            if (TextUtils.isEmpty(item_title)) {
                item_title = "";
            }
            // Position numbers start at 1, so position 0 is shown as "1".
            viewHolder.indexView.setText("" + (position + 1));
            viewHolder.titleView.setText(item_title);
            if (!TextUtils.isEmpty(item_title)) {
                String item_title2 = item_title;
                // The play highlight is chosen by comparing the show title, not the sid, with
                // playChannelCode.
                if (this.playChannelCode.equals(item_title2)) {
                    viewHolder.playIcon.setImageResource(R.drawable.play_icon);
                    viewHolder.playIcon.setVisibility(View.VISIBLE);
                    viewHolder.indexView.setVisibility(View.GONE);
                } else {
                    viewHolder.playIcon.setVisibility(View.GONE);
                    viewHolder.indexView.setVisibility(View.VISIBLE);
                    viewHolder.indexView.setTextColor(this.context.getResources().getColor(R.color.live_white));
                }
                viewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.live_white));
                String icon_flag = programe.getSid().replace(TvApp.getDeviceTag(), "");
                String nameLogo2 = "http://" + TvApp.getLogoServer() + icon_flag.replace(TvApp.getDeviceTag2(), "").replaceAll(" ", "_") + ".png";
                // The URL kept in the logo's tag stops a recycled row from loading the same image
                // again; only a changed URL starts a new load.
                if (viewHolder.logoView.getTag() == null || !nameLogo2.equals(viewHolder.logoView.getTag())) {
                    viewHolder.logoView.setTag(nameLogo2);
                    AppManager.getInstance();
                    AppManager.displayImage(nameLogo2, viewHolder.logoView, true);
                }
            } else {
                // Rows without a title get the default icon, and clearing the tag makes the next
                // bind with a title load its logo again.
                viewHolder.logoView.setImageResource(R.drawable.ic_tv2);
                viewHolder.logoView.setTag(null);
                viewHolder.playIcon.setVisibility(View.GONE);
                viewHolder.indexView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
