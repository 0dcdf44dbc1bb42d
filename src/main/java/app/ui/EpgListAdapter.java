package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.beldavik.brasiltv.R;
import com.beldavik.brasiltv.model.bean.EpgResultData;

import java.util.ArrayList;

/**
 * The EPG page's programme rows for one day: "start-stop" and title, with an icon for a
 * catch-up entry, a reserved one (flag 1) or the one airing on the playing channel.
 */
public class EpgListAdapter extends BaseListAdapter {
    private int selectedPos = -1;
    private boolean nowPlaying;
    private boolean pastDay;

    public EpgListAdapter(Context context) {
        super(context, R.layout.live_epg_item);
    }

    /**
     * A null list empties the page. selectedPos is the row airing now (or -1); nowPlaying tells
     * whether the page belongs to the playing channel; pastDay marks a day of catch-up rows only.
     */
    public void setData(ArrayList<EpgResultData> items, int selectedPos, boolean nowPlaying, boolean pastDay) {
        this.selectedPos = selectedPos;
        this.nowPlaying = nowPlaying;
        this.pastDay = pastDay;
        setItems(items == null ? new ArrayList<EpgResultData>() : items);
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return super.getItem(position);
    }

    @Override
    public void convert(ListItemHolder holder, int position, Object item) {
        EpgResultData data = (EpgResultData) item;
        holder.setText(R.id.live_epg_time, data.getStart() + "-" + data.getStop());
        holder.setText(R.id.live_epg_title, data.getTitle());
        ImageView icon = holder.getImageView(R.id.live_epg_icon);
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
    }
}
