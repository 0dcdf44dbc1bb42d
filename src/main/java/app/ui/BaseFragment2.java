package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the live screens' child fragments. Once the view is bound (the subclass binds it in
 * onCreateView), onViewCreated runs the hooks in the order the children need: initView, setupAdapter,
 * bindListeners, then initData. Showing a hidden fragment calls onFragmentVisible and onBarShown,
 * hiding it onBarHidden.
 */
public class BaseFragment2 extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setupAdapter();
        bindListeners();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onBarHidden();
        } else {
            onFragmentVisible();
            onBarShown();
        }
    }

    public void initView() {
    }

    public void initData() {
    }

    public void setupAdapter() {
    }

    public void bindListeners() {
    }

    public void onFragmentVisible() {
    }

    public void onBarShown() {
    }

    public void onBarHidden() {
    }
}
