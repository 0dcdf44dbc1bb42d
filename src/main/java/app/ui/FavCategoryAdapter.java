/*
 * Binds LeftSubCategory items into a list of centred category names on top of BaseListAdapter. The
 * selected row's name is drawn white and the others in category_item_text; setSelectedPosition
 * moves the selection and redraws the list.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.beldavik.vod.Bean.LeftSubCategory;

import java.util.Locale;

public final class FavCategoryAdapter extends BaseListAdapter {

    /**
     * Defaults to 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public FavCategoryAdapter(Context context) {
        super(context, R.layout.item_fav_categorylist);
    }

    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public final void convert(ListItemHolder holder, int position, Object obj) {
        LeftSubCategory category = (LeftSubCategory) obj;
        boolean emptyName = Locale.getDefault().getLanguage().equalsIgnoreCase("pt") ? TextUtils.isEmpty(category.getName())
                : TextUtils.isEmpty(category.getName());
        // A null or empty name is shown as an empty string.
        String name = emptyName ? "" : category.getName();
        holder.setText(R.id.item_category_name, name);
        holder.getTextView(R.id.item_category_name).setGravity(Gravity.CENTER);
        // The colour is set on every bind because recycled views would otherwise keep a previous
        // row's colour.
        holder.getTextView(R.id.item_category_name).setTextColor(context.getResources().getColor(
                position == selectedPosition ? R.color.white : R.color.category_item_text));
    }
}
