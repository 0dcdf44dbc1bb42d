package app.ui;

import android.view.KeyEvent;

import com.beldavik.all.R;

/** Personal centre page "FAQ": a static page of questions and answers. */
public final class FaqFragment extends BaseFragment {

    @Override
    public void setupViews() {
    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent ev) {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_faq;
    }

    @Override
    public void requestDefaultFocus() {

    }

    @Override
    public void initData() {

    }
}
