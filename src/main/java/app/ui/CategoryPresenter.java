/*
 * Holds the callback that receives parsed category data, plus a static server address, and turns
 * fixed slots of a parsed category list into callback payloads. CategoryResponseListener sets
 * serverAddress and sends its own category callback. It then calls both static dispatch methods
 * here with the same object list: slot 2 becomes subcategory rows and slot 3 becomes the regions
 * map. Each dispatch does nothing when its slot is missing or empty, and it drops its result when
 * no listener is set.
 */
package app.ui;

import com.beldavik.vod.Bean.CategoryObjectsP;
import com.beldavik.vod.Bean.CategorySubP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CategoryPresenter {
    private final int programCount;
    /**
     * Static, so every presenter shares it; it is null until a category response is parsed, and
     * each later response overwrites it.
     */
    public static String serverAddress = null;
    private final String logTag = getClass().getSimpleName();
    /**
     * May stay null; each dispatch checks it and discards what it built if so.
     */
    public CategoryCallback listener;

    public CategoryPresenter() {
        programCount = 23;
    }

    /**
     * Needs at least three objects; with fewer, or with a null subcategory list in slot 2, nothing
     * is sent.
     */
    static void dispatchSubcategories(CategoryPresenter presenter, List<CategoryObjectsP> objects) {
        if (objects != null && objects.size() > 2) {
            CategoryObjectsP obj2 = objects.get(2);
            List<CategorySubP> subcategories2 = obj2.getSubcategory();
            if (subcategories2 != null) {
                List<Map<String, String>> regionList = new ArrayList<>();
                for (int j = 0; j < subcategories2.size(); j++) {
                    Map<String, String> regionMap = new HashMap<>();
                    regionMap.clear();
                    // Each row map carries Code, Name, poster (read from the topic field) and
                    // background, in the slot's own order.
                    regionMap.put("Code", subcategories2.get(j).getCode());
                    regionMap.put("Name", subcategories2.get(j).getName());
                    regionMap.put("poster", subcategories2.get(j).getTopic());
                    regionMap.put("background", subcategories2.get(j).getBackground());
                    regionList.add(regionMap);
                }
                if (presenter.listener != null) {
                    presenter.listener.onSubcategoriesLoaded(regionList);
                }
            }
        }
    }

    static void dispatchRegions(CategoryPresenter presenter, List<CategoryObjectsP> objects) {
        // Needs at least four objects and a non-empty subcategory list in slot 3.
        if (objects != null && objects.size() > 3) {
            CategoryObjectsP obj3 = objects.get(3);
            if (obj3.getSubcategory() != null && obj3.getSubcategory().size() > 0) {
                List<CategorySubP> subcategories3 = obj3.getSubcategory();
                Map<String, String> typeMap = new HashMap<>();
                for (int k = 0; k < subcategories3.size(); k++) {
                    String catName = subcategories3.get(k).getName();
                    // Names are compared with equals, so each must be non-null; Tv and Films get
                    // the same display renaming used for categories.
                    if (catName.equals("Tv")) {
                        catName = "TV Series";
                    } else if (catName.equals("Films")) {
                        catName = "Movies";
                    }
                    // Keys are display names, so a duplicate name keeps only its last Ip value,
                    // and HashMap iteration does not follow the server's order.
                    typeMap.put(catName, subcategories3.get(k).getIp());
                }
                if (presenter.listener != null) {
                    presenter.listener.onRegionsLoaded(typeMap);
                }
            }
        }
    }
}
