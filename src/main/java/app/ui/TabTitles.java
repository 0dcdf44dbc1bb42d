/*
 * Returns a new array of the four tab title string resources, and their order sets the order of
 * the tabs.
 */
package app.ui;

import com.beldavik.brasiltv.R;

public final class TabTitles {
    public static int[] getTabTitles(){
        return new int[]{
                R.string.search_title,
                R.string.ch_list_reservation,
                R.string.ch_list_fav,
                R.string.ch_list_title
        };
    }
}
