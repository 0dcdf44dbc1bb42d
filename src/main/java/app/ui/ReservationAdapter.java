/*
 * Lists ReservationList entries with channel name, time and content, and marks the entry that is
 * playing on the current channel. setReservations replaces the list and the playing channel code
 * together and then redraws. getView reuses rows through a ReservationHolder kept in the view tag.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavik.brasiltv.R;
import com.beldavik.brasiltv.model.bean.ReservationList;
import com.beldavik.brasiltv.ui.view.MyListView;

import java.util.ArrayList;

public final class ReservationAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ReservationList> reservations = new ArrayList<>();
	private String playingChannelCode = "";

	public ReservationAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the passed list by reference; a null list makes getCount return 0.
	 */
	public final void setReservations(ArrayList<ReservationList> reservations, String playingChannelCode) {
		this.reservations = reservations;
		this.playingChannelCode = playingChannelCode;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		if (reservations == null)
			return 0;
		return reservations.size();
	}

	@Override
	public final Object getItem(int position) {
		return reservations.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ReservationHolder holder;
		if (convertView == null) {
			holder = new ReservationHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_reservation_list, parent, false);
			holder.chName = (TextView) convertView.findViewById(R.id.tv_ch_name);
			holder.contentTime = (TextView) convertView.findViewById(R.id.tv_content_time);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status);
			convertView.setTag(holder);
		} else {
			holder = (ReservationHolder) convertView.getTag();
		}

        // Rows are returned unbound while a measuring MyListView lays them out.
        if (parent instanceof MyListView && ((MyListView)parent).measuring == true){
            return convertView;
        }

        ReservationList reserv = reservations.get(position);
		holder.chName.setText(reserv.getName());
		// Time and content are joined with one space, for example "20:00 News".
		holder.contentTime.setText(reserv.getTime() + " " + reserv.getContent());

        // The play icon needs both a channel code equal to playingChannelCode and isPlaying true,
        // and getChannelCode must not return null. Every other row gets reservation_icon, which
        // also resets recycled rows.
        if (reserv.getChannelCode().equals(playingChannelCode) && reserv.isPlaying()){
            holder.statusIcon.setBackgroundResource(R.drawable.play_icon);
        }else {
            holder.statusIcon.setBackgroundResource(R.mipmap.reservation_icon);
        }

		return convertView;
	}

	final class ReservationHolder {
		TextView chName;
		TextView contentTime;
		ImageView statusIcon;
	}

}
