package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavik.brasiltv.R;
import com.beldavik.brasiltv.model.bean.EpgResultData;

import java.util.ArrayList;

/**
 * The EPG page's programme rows for one day: "start-stop" and title, with an icon for a
 * catch-up entry, a reserved one (flag 1) or the one airing on the playing channel.
 */
public class EpgListAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<EpgResultData> items = new ArrayList<>();
    private int selectedPos = -1;
    private boolean nowPlaying;
    private boolean pastDay;

    public EpgListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list empties the page. selectedPos is the row airing now (or -1); nowPlaying tells
     * whether the page belongs to the playing channel; pastDay marks a day of catch-up rows only.
     */
    public void setData(ArrayList<EpgResultData> items, int selectedPos, boolean nowPlaying, boolean pastDay) {
        this.items = items == null ? new ArrayList<EpgResultData>() : items;
        this.selectedPos = selectedPos;
        this.nowPlaying = nowPlaying;
        this.pastDay = pastDay;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.live_epg_item, parent, false);
        }
        EpgResultData data = items.get(position);
        ((TextView) convertView.findViewById(R.id.live_epg_time)).setText(data.getStart() + "-" + data.getStop());
        ((TextView) convertView.findViewById(R.id.live_epg_title)).setText(data.getTitle());
        ImageView icon = convertView.findViewById(R.id.live_epg_icon);
        icon.setVisibility(View.VISIBLE);
        if (!pastDay && nowPlaying && position == selectedPos) {
            icon.setImageResource(R.drawable.play_icon);
        } else if (data.getFlag() == 1) {
            icon.setImageResource(R.mipmap.reservation_icon);
        } else if (!TextUtils.isEmpty(data.getPlayBackUrl())) {
            icon.setImageResource(R.drawable.play_focus);
        } else {
            icon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
