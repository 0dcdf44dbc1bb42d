/*
 * Settings page with three buttons, each followed by a toast. One clears cached images and memory,
 * one clears play history kept by AlbumRepository, and one clears both. The back and left keys
 * hand control back through the listener from the base fragment.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import com.beldavik.all.R;

public final class CleanCacheFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_setting_clean_cache;
    }

    @Override
    public final void requestDefaultFocus() {
        // The image cache button gets focus first, so the page opens on the first option.
        findView(R.id.mCleanImageBtn).requestFocus();
    }

    @Override
    public final void setupViews() {
        findView(R.id.mCleanImageBtn).setOnClickListener(this);
        findView(R.id.mCleanHistoryBtn).setOnClickListener(this);
        findView(R.id.mCleanAllBtn).setOnClickListener(this);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final boolean handleKey(int keyCode, KeyEvent event) {
        // Back and DPAD_LEFT are consumed and report completion to the listener; every other key
        // returns false so the caller can handle it.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_DPAD_LEFT: {

                if (listener != null) {
                    listener.onDone();
                }
                return true;
            }

        }
        return false;
    }

    @Override
    public final void onClick(View v) {

        // The three checks are separate ifs, but a view has one id, so only one branch runs per
        // click.
        if(v.getId() == R.id.mCleanImageBtn){
            AppManager.getInstance().clearImageCache();
            AppManager.getInstance().clearMemoryCache();

            AppHelper.showToast(getContext(), getResources().getString(R.string.clean_image_cache));
        }

        if(v.getId() == R.id.mCleanHistoryBtn){
            AlbumRepository albumRepository = new AlbumRepository();
            albumRepository.clearAll();

            AppHelper.showToast(getContext(), getResources().getString(R.string.clean_play_cache));
        }

        // Clear-all repeats both branches above: image and memory caches, then all stored history.
        if(v.getId() == R.id.mCleanAllBtn){
            AppManager.getInstance().clearImageCache();
            AppManager.getInstance().clearMemoryCache();
            AlbumRepository albumRepository = new AlbumRepository();
            albumRepository.clearAll();

            AppHelper.showToast(getContext(), getResources().getString(R.string.clean_all));


        }

    }
}
