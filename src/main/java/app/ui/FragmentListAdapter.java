package app.ui;

import androidx.fragment.app.Fragment;

import java.util.List;

public final class FragmentListAdapter extends BaseFragmentPagerAdapter {
    private List<BaseVodFragment> fragments;

    public FragmentListAdapter(FragmentManagerHandle lVar, List<BaseVodFragment> list) {
        super(lVar);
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
