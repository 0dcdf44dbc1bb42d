/*
 * Draws a fixed set of tabs whose count and titles come from TabTitles, each with an icon that
 * switches to its focus drawable for selectedTab. setSelectedTab and setShowText change state and
 * redraw every tab.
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

public final class TabAdapter extends BaseAdapter {

    private Context context;
    /**
     * A Boolean object unboxed in getView; when it is false, titles are GONE and only icons show.
     */
    private Boolean showText=false;
    /**
     * -1 matches no position, so every tab shows its normal icon.
     */
    public int selectedTab =-1;

    public TabAdapter(Context context) {
        this.context = context;
    }

    public final void setSelectedTab(int selectedPosition) {
        this.selectedTab = selectedPosition;
        notifyDataSetChanged();
    }


    public final void setShowText(Boolean showText) {
        this.showText = showText;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A new array is built on each call, and its length is four.
        return TabTitles.getTabTitles().length;
    }

    @Override
    public final Object getItem(int position) {
        return TabTitles.getTabTitles()[position];
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TabHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tab_layout, parent, false);
            holder = new TabHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TabHolder)convertView.getTag();
        }
        holder.tabTitle.setText(TabTitles.getTabTitles()[position]);
        if (showText){
            holder.tabTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tabTitle.setVisibility(View.GONE);
        }

        // Both icon arrays are indexed by position in TabTitles order (search, reservation,
        // favourites, list), so they must stay as long as that array. Example: selectedTab 2 gives
        // position 2 tab_fav_focus and the other three their normal icons.
        if(selectedTab ==position){
            int[] resFocus=new int[]{
                    R.drawable.tab_search_focus,
                    R.drawable.tab_reservation_focus,
                    R.drawable.tab_fav_focus,
                    R.drawable.tab_list_focus};
            holder.tabImage.setImageResource(resFocus[position]);
        } else {
            int[] resNormal=new int[]{
                    R.drawable.tab_search,
                    R.drawable.tab_reservation,
                    R.drawable.tab_fav,
                    R.drawable.tab_list};
            holder.tabImage.setImageResource(resNormal[position]);
        }
        return convertView;
    }

    final class TabHolder {
        public ImageView tabImage;
        public TextView tabTitle;

        public TabHolder(View itemView){
            tabImage = (ImageView)itemView.findViewById(R.id.mTabImage);
            tabTitle = (TextView)itemView.findViewById(R.id.mTabTitle);
        }

    }
}
