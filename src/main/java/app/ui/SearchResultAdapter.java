/*
 * Shows the display titles of Programe search results, one TextView per row. The adapter keeps its
 * own list, which setPrograms refills from the caller's list, so updatePrograms swaps the whole
 * result set and redraws.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldavik.brasiltv.R;
import com.beldavik.brasiltv.model.bean.Programe;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultAdapter extends BaseAdapter {
    private String TAG = "SearchResultListAdapter";
    private List<Programe> programes = new ArrayList<>();
    private LayoutInflater inflater;

    public SearchResultAdapter(Context context, List<Programe> dataPrograms) {
        setPrograms(dataPrograms);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Clears the list and copies the items in, so later changes to the caller's list do not reach
     * the adapter; null input leaves the list empty.
     */
    private void setPrograms(List<Programe> dataPrograms) {
        if (this.programes == null) {
            this.programes = new ArrayList<Programe>();
        }
        this.programes.clear();
        if (dataPrograms != null) {
            this.programes.addAll(dataPrograms);
        }
    }

    /**
     * Returns null only when the list is empty; when it is not empty, the position must be in
     * range or get throws.
     */
    public final Programe getPrograme(int position) {
        if (this.programes != null && this.programes.size() > 0) {
            return this.programes.get(position);
        }
        return null;
    }

    public final void updatePrograms(List<Programe> dataPrograms) {
        setPrograms(dataPrograms);
        notifyDataSetChanged();

    }

    @Override
    public final int getCount() {
        if (this.programes != null && this.programes.size() > 0)
            return this.programes.size();
        else
            return 0;
    }

    @Override
    public final Object getItem(int position) {
        // Goes through getPrograme, so it follows the same null and range rules.
        return getPrograme(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SearchResultHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.search_result_item, null);
            holder = new SearchResultHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_search_result_item);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultHolder) convertView.getTag();
        }
        // An out-of-range position or an empty title shows an empty string, so a recycled row
        // never keeps an old title.
        if (this.programes != null && this.programes.size() > 0 && position >= 0 && position < this.programes.size() && !TextUtils.isEmpty(this.programes.get(position).getShowTitle()))
            holder.titleText.setText(this.programes.get(position).getShowTitle());
        else
            holder.titleText.setText("");
        return convertView;
    }

    final class SearchResultHolder {
        TextView titleText;
    }
}
