/*
 * Serves a fixed, caller-supplied list of fragments as pager pages, one page per list position.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public final class FragmentListAdapter extends FragmentPagerAdapter {
    private List<BaseVodFragment> fragments;

    public FragmentListAdapter(FragmentManager lVar, List<BaseVodFragment> list) {
        super(lVar);
        // Stores the caller's list by reference, so getCount and getItem follow later changes to
        // it.
        this.fragments = list;
    }

    @Override
    public final Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }
}
