package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldavik.brasiltv.R;
import com.beldavik.brasiltv.model.bean.CategorySub;

import java.util.List;

/**
 * The live menu's category column: one row per group name.
 */
public class CategoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<CategorySub> categories;
    /** When false the rows cannot be selected. */
    public boolean isSelectable;

    public CategoryAdapter(Context context, List<CategorySub> categories) {
        this.context = context;
        this.categories = categories;
    }

    /** The group at position, or null outside the list. */
    public CategorySub getCategory(int position) {
        if (categories == null || position < 0 || position >= categories.size()) {
            return null;
        }
        return categories.get(position);
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return isSelectable;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.live_category_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.live_category_name)).setText(categories.get(position).getName());
        return convertView;
    }
}
