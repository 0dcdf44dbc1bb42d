/*
 * A static page that only supplies its layout. It sets up nothing, loads nothing, sets no focus,
 * and returns false for every key so the caller handles it.
 */
package app.ui;

import android.view.KeyEvent;

import com.beldavik.all.R;

public final class ContactUsFragment extends BaseFragment {

    @Override
    public void setupViews() {
    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent ev) {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_contactus;
    }

    @Override
    public void requestDefaultFocus() {

    }

    @Override
    public void initData() {

    }
}
