/*
 * Receives the results built from category and program responses: top-level categories,
 * subcategory rows, a name-to-value regions map, and program rows together with their source
 * objects.
 */
package app.ui;

import com.beldavik.vod.Bean.ProgrameObjectBeanP;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface CategoryCallback {
    void onCategoriesLoaded(List<Map<String, Object>> categories);

    void onSubcategoriesLoaded(List<Map<String, String>> subcategories);

    void onRegionsLoaded(Map<String, String> regions);

    void onProgramsLoaded(ArrayList<Map<String, String>> programList, List<ProgrameObjectBeanP> detailObjects);
}
