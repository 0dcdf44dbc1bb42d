/*
 * Shows a list of date strings, one TextView per row, and highlights the row whose position equals
 * selectedIndex. The constructor used decides which row layout is inflated. getView reuses
 * recycled rows through a DateHolder kept in the view tag.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldavik.brasiltv.R;
import com.beldavik.brasiltv.ui.view.MyListView;

import java.util.ArrayList;

public final class DateAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> items;
	/**
	 * The three-argument constructor sets this to true and the four-argument one sets it to false;
	 * getView inflates item_reservation_epg_date when true and item_reservation_data when false.
	 */
	private boolean epgDateLayout;
	/**
	 * Public and read on every getView; -1 matches no position, so no row is highlighted until a
	 * caller sets it.
	 */
	public int selectedIndex=-1;
	private ArrayList<String> extraValues;
	private ArrayList<String> extraValues2;

	public DateAdapter(Context context, ArrayList<String> items, ArrayList<String> extraValues) {
		this.context = context;
		this.items = items;
		this.extraValues = extraValues;
		this.extraValues2 = null;
		this.epgDateLayout = true;
	}

	public DateAdapter(Context context, ArrayList<String> items, ArrayList<String> extraValues,ArrayList<String> extraValues2) {
		this.context = context;
		this.items = items;
		this.extraValues = extraValues;
		this.extraValues2 = extraValues2;
		this.epgDateLayout = false;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DateHolder holder;
		if (convertView == null) {
			holder = new DateHolder();
			if (epgDateLayout) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_reservation_epg_date, parent, false);
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_reservation_data, parent, false);
			}
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);

			convertView.setTag(holder);
		} else {
			holder = (DateHolder) convertView.getTag();
		}

        // While a MyListView parent is measuring, the row is returned without its text or
        // background being set.
        if (parent instanceof MyListView && ((MyListView)parent).measuring == true){
            return convertView;
        }

        holder.dateText.setText(items.get(position));

		// Both branches set the background because a recycled row may still carry the highlight
		// from an earlier position.
		if(selectedIndex==position){
			convertView.setBackgroundResource(R.drawable.reservation_date_focus);
		}else{
			convertView.setBackgroundResource(R.color.transparent);
		}

		return convertView;
	}

	final class DateHolder {
		public TextView dateText;
	}
}
