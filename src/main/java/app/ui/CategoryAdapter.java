package app.ui;

import android.content.Context;

import com.beldavik.brasiltv.R;
import com.beldavik.brasiltv.model.bean.CategorySub;

import java.util.List;

/**
 * The live menu's category column: one row per group name.
 */
public class CategoryAdapter extends BaseListAdapter {
    /** When false the rows cannot be selected. */
    public boolean isSelectable;

    public CategoryAdapter(Context context, List<CategorySub> categories) {
        super(context, R.layout.live_category_item);
        setItems(categories);
    }

    /** The group at position, or null outside the list. */
    public CategorySub getCategory(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return (CategorySub) super.getItem(position);
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public boolean isEnabled(int position) {
        return isSelectable;
    }

    @Override
    public void convert(ListItemHolder holder, int position, Object item) {
        holder.setText(R.id.live_category_name, ((CategorySub) item).getName());
    }
}
