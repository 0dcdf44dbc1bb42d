/*
 * Handles a successful category response. The AppResult data string is decoded with Codec and
 * parsed with fastjson into a CatetoryBeanP, and its object list is split by position across the
 * presenter's callbacks. Slot 1 yields categories, each with a display name and the names of its
 * own subcategories. Slots 2 and 3 are then handled by CategoryPresenter's dispatch methods, in
 * that order. With three objects, for example, categories and subcategories are delivered but
 * regions are not.
 */
package app.ui;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.beldavik.vod.Bean.AppResult;
import com.beldavik.vod.Bean.CategoryObjectsP;
import com.beldavik.vod.Bean.CategorySubP;
import com.beldavik.vod.Bean.CategoryTowSubP;
import com.beldavik.vod.Bean.CatetoryBeanP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CategoryResponseListener implements Response.Listener {
    final CategoryPresenter presenter;

    public CategoryResponseListener(CategoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResponse(Object result) {
        AppResult appResult = (AppResult) result;
        // A null result or empty data ends handling before decoding, so no callback fires and
        // serverAddress keeps its earlier value.
        if (appResult == null || TextUtils.isEmpty(appResult.getData())) {
            return;
        }
        String decrypted = Codec.decode(appResult.getData());
        CatetoryBeanP categoryBean = JSON.parseObject(decrypted, CatetoryBeanP.class);
        if (categoryBean != null && categoryBean.getObjects() != null) {
            List<CategoryObjectsP> objects = categoryBean.getObjects();
            // Set before any callback runs, so listeners can already read the new address.
            CategoryPresenter.serverAddress = categoryBean.getAddr();
            // Skipping this block does not stop the two dispatch calls below, which check their
            // own slots.
            if (objects != null && objects.size() > 1 && objects.get(1).getSubcategory() != null && objects.get(1).getSubcategory().size() > 0) {
                List<CategorySubP> subcategories = objects.get(1).getSubcategory();
                List<Map<String, Object>> categoryList = new ArrayList<>();
                for (int i = 0; i < subcategories.size(); i++) {
                    List<Map<String, String>> subList = new ArrayList<>();
                    Map<String, Object> categoryMap = new HashMap<>();
                    // A category with no second-level list still gets a Map entry, holding an
                    // empty list.
                    if (subcategories.get(i).getSubcategory() != null) {
                        for (CategoryTowSubP sub2 : subcategories.get(i).getSubcategory()) {
                            Map<String, String> subMap = new HashMap<>();
                            subMap.put("Name", sub2.getName());
                            subList.add(subMap);
                        }
                    }
                    String catName = subcategories.get(i).getName();
                    if (catName.equals("Tv")) {
                        catName = "TV Series";
                    } else if (catName.equals("Films")) {
                        catName = "Movies";
                    }
                    categoryMap.put("Name", catName);
                    // The Map entry is a List of single-key maps, each holding only Name.
                    categoryMap.put("Map", subList);
                    categoryList.add(categoryMap);
                }
                if (presenter.listener != null) {
                    presenter.listener.onCategoriesLoaded(categoryList);
                }
            }
            // Runs whether or not the category block above ran, so the callbacks arrive in the
            // order categories, subcategories, regions.
            CategoryPresenter.dispatchSubcategories(presenter, objects);
            CategoryPresenter.dispatchRegions(presenter, objects);
        }
    }
}
