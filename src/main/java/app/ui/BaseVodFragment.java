/*
 * Base fragment for VOD screens. It runs subclass setup once the view exists and turns home-page
 * data into screen launches. Each of the three open methods first looks up a server address in the
 * VodHomeData server map, matching the key without regard to case. It then builds an Intent with
 * "extra_*" values and starts either the program details screen or the category screen. A screen
 * starts only when that address is non-empty and the needed list entries exist. A static helper
 * that plays a sideways shake animation is also offered.
 */
package app.ui;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.fragment.app.Fragment;

import com.beldavik.vod.Bean.LeftSubCategory;
import com.beldavik.vod.Bean.LeftSubList;
import com.beldavik.vod.Bean.ProgrameObjectBeanP;
import com.beldavik.vod.VodData.VodHomeData;
import com.beldavik.vod.act.VodCategoryActivity;
import com.beldavik.vod.act.VodProgramDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseVodFragment extends Fragment {

    /**
     * Set by the host and may be null, so check it before calling onAction.
     */
    public Callback listener;
    /**
     * Cleared when the view is destroyed so no View references outlive the view.
     */
    private HashMap<Integer, View> viewCache;

    public abstract void requestInitialFocus();

    /**
     * Called from onViewCreated before initViews, so data prepared here is ready when views are
     * bound.
     */
    public abstract void initData();

    public abstract void initViews();

    public abstract boolean handleKey(int keyCode, KeyEvent event);

    public interface Callback {
        void onAction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // viewCache may still be null when the view is torn down, so it is checked before
        // clearing.
        if (viewCache != null) {
            viewCache.clear();
        }
    }


    /**
     * Shakes the view sideways by animating TRANSLATION_X, in pixels, through eight keyframes over
     * 800 ms.
     */
    public static void shakeView(View view) {
        // Keyframe fractions are of the 800 ms duration. For example, k1 at 0.1 puts the view 10
        // px left at 80 ms and k3 at 0.46 puts it 15 px left at 368 ms. The swings widen in the
        // middle and return to 0 at the end, so the view rests where it began.
        Keyframe k0 = Keyframe.ofFloat(0, 0);
        Keyframe k1 = Keyframe.ofFloat(.1f, -10);
        Keyframe k2 = Keyframe.ofFloat(.28f, 10);
        Keyframe k3 = Keyframe.ofFloat(.46f, -15);
        Keyframe k4 = Keyframe.ofFloat(.64f, 15);
        Keyframe k5 = Keyframe.ofFloat(.82f, -10);
        Keyframe k6 = Keyframe.ofFloat(.98f, 10);
        Keyframe k7 = Keyframe.ofFloat(1, 0);
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, k0, k1, k2, k3, k4, k5, k6, k7);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, holder).setDuration(800);
        // Linear timing keeps keyframe fractions equal to elapsed-time fractions; the default
        // accelerate-decelerate interpolator would warp them.
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs before initViews so views can be bound from prepared data; both run every
        // time the view is recreated, including after returning from the back stack.
        initData();
        initViews();
    }


    /**
     * Opens the details screen for the program at position in the program list, using the server
     * address whose key matches categoryName ignoring case.
     */
    public final void openProgramDetails(VodHomeData vodHomeData, int position, String categoryName) {
        String ip = "";

        // The first entry whose key equals categoryName ignoring case wins; if keys differ only by
        // case, the map's iteration order decides which one.
        if (vodHomeData != null && vodHomeData.getServerIps() != null) {
            for (Map.Entry<String, String> entry : vodHomeData.getServerIps().entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && entry.getKey().equalsIgnoreCase(categoryName)) {
                    ip = entry.getValue();
                    break;
                }
            }
        }


        // position must be below the program list size and an address must have been found; a list
        // of 5 programs accepts positions up to 4.
        if ((vodHomeData != null) && (vodHomeData.getProgrameObj() != null) && (vodHomeData.getProgrameObj().size() > position) && (!TextUtils.isEmpty(ip))) {
            Intent intent = new Intent();
            intent.putExtra("extra_play_ip", ip);
            // The entry is cast to ProgrameObjectBeanP and only its md5 travels in the Intent.
            intent.putExtra("extra_program_md5", ((ProgrameObjectBeanP) vodHomeData.getProgrameObj().get(position)).getMd5());
            intent.putExtra("extra_vod_category", categoryName);
            // Program launches from here always mark the program as neither adult nor collected.
            intent.putExtra("extra_is_adult", false);
            intent.putExtra("extra_is_collect", false);

            intent.setClass(getActivity(), VodProgramDetailsActivity.class);
            startActivity(intent);
        } else {
            // Missing data, an out-of-range position or no matching address ends here with an
            // error log and no screen change.
            DebugLog.logError();
        }
    }


    /**
     * Opens the category screen for the fixed "Movies" category, reordering its sub categories so
     * the one named category comes first.
     */
    public final void openMoviesCategory(VodHomeData vodHomeData, String category) {
        String vodCategory = "Movies";

        String ip = "";

        // The address lookup ignores case, but the category list lookup below compares names
        // exactly, so the list entry must be named "Movies".
        if (vodHomeData != null && vodHomeData.getServerIps() != null) {
            for (Map.Entry<String, String> entry : vodHomeData.getServerIps().entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && entry.getKey().equalsIgnoreCase(vodCategory)) {
                    ip = entry.getValue();
                    break;
                }

            }
        }

        if ((vodHomeData != null) && (vodHomeData.getCategoryList() != null) && (vodHomeData.getCategoryList().size() > 0) && (!TextUtils.isEmpty(ip))) {
            ArrayList<HashMap<String, String>> categoryMap = null;
            ArrayList<LeftSubCategory> subCategories = new ArrayList<>();
            LeftSubList subList = new LeftSubList();


            // Each category list entry is a map with a "Name" string and a "Map" list of sub
            // category maps; the first entry named vodCategory supplies categoryMap.
            for (int i = 0; i < vodHomeData.getCategoryList().size(); i++) {
                @SuppressWarnings("unchecked")
                Map<String, Object> map = (Map<String, Object>) vodHomeData.getCategoryList().get(i);
                if (map != null && ((String) map.get("Name")).equals(vodCategory)) {
                    categoryMap = (ArrayList<HashMap<String, String>>) map.get("Map");
                    break;
                }
            }

            if (categoryMap != null && !categoryMap.isEmpty()) {

                // the selected sub category goes first
                for (int i = 0; i < categoryMap.size(); i++) {

                    // Only the first sub category whose Name equals category is added here; if
                    // none matches, the result keeps the stored order.
                    if (category.equals(categoryMap.get(i).get("Name"))) {
                        LeftSubCategory subCategory = new LeftSubCategory();
                        subCategory.setName(categoryMap.get(i).get("Name"));
                        subCategories.add(subCategory);
                        break;
                    }
                }


                // The second pass appends every other sub category in stored order and skips all
                // entries equal to category. Names [A, B, C] with category B give [B, A, C], and
                // [A, B, B] with B give [B, A].
                for (int i = 0; i < categoryMap.size(); i++) {
                    if (!category.equals(categoryMap.get(i).get("Name"))) {
                        LeftSubCategory subCategory = new LeftSubCategory();
                        subCategory.setName(categoryMap.get(i).get("Name"));
                        subCategories.add(subCategory);
                    }
                }

            }

            // A category with no sub categories starts nothing and logs no error.
            if (!subCategories.isEmpty()) {
                subList.setSubList(subCategories);

                Intent intent = new Intent();
                // The ordered list travels as one LeftSubList extra.
                intent.putExtra("extra_sub_category", subList);
                intent.putExtra("extra_play_ip", ip);
                intent.putExtra("extra_vod_category", vodCategory);
                intent.putExtra("extra_is_adult", false);
                intent.setClass(getActivity(), VodCategoryActivity.class);
                startActivity(intent);
            }


        }

    }


    /**
     * Same flow as openMoviesCategory, but it works for any vodCategory, keeps sub categories in
     * stored order and passes isAdult through.
     */
    public final void openCategory(VodHomeData vodHomeData, String vodCategory, boolean isAdult) {

        String ip = "";

        if (vodHomeData != null && vodHomeData.getServerIps() != null) {
            for (Map.Entry<String, String> entry : vodHomeData.getServerIps().entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && entry.getKey().equalsIgnoreCase(vodCategory)) {
                    ip = entry.getValue();
                    break;
                }

            }
        }

        if ((vodHomeData != null) && (vodHomeData.getCategoryList() != null) && (vodHomeData.getCategoryList().size() > 0) && (!TextUtils.isEmpty(ip))) {

            ArrayList<HashMap<String, String>> categoryMap = null;
            ArrayList<LeftSubCategory> subCategories = new ArrayList<>();
            LeftSubList subList = new LeftSubList();


            for (int i = 0; i < vodHomeData.getCategoryList().size(); i++) {
                @SuppressWarnings("unchecked")
                Map<String, Object> map = (Map<String, Object>) vodHomeData.getCategoryList().get(i);
                if (map != null && ((String) map.get("Name")).equals(vodCategory)) {
                    categoryMap = (ArrayList<HashMap<String, String>>) map.get("Map");
                    break;
                }
            }

            if (categoryMap != null && !categoryMap.isEmpty()) {


                // Each sub category is copied by name only, in stored order.
                for (int i = 0; i < categoryMap.size(); i++) {

                    LeftSubCategory subCategory = new LeftSubCategory();
                    subCategory.setName(categoryMap.get(i).get("Name"));
                    subCategories.add(subCategory);

                }

            }

            if (!subCategories.isEmpty()) {
                subList.setSubList(subCategories);

                Intent intent = new Intent();
                intent.putExtra("extra_sub_category", subList);
                intent.putExtra("extra_play_ip", ip);
                intent.putExtra("extra_vod_category", vodCategory);
                // The adult extra is always present, set to true or false from isAdult.
                if (isAdult) {
                    intent.putExtra("extra_is_adult", true);
                } else {
                    intent.putExtra("extra_is_adult", false);
                }
                intent.setClass(getActivity(), VodCategoryActivity.class);
                startActivity(intent);
            }


        }

    }

}
