/*
 * Runs a keypad-driven settings screen: a left menu of three radio buttons (parent lock, clean
 * cache, upgrade) and a right container holding the fragment at the same index. Focusing a button
 * checks it, swaps in its fragment, and updates currentIndex and currentFragment. Keys reach that
 * fragment first while focus is in the right pane. Back finishes the screen, and D-pad right moves
 * focus into the fragment. Fragments call onDone to return focus to the menu. menuButtons and
 * pageFragments must stay parallel, because one index picks from both.
 */
package com.beldavik.all.home.act;

import app.ui.BaseFragment;
import app.ui.CleanCacheFragment;
import app.ui.ParentLockFragment;

import app.ui.UpgradeFragment;
import androidx.fragment.app.FragmentTransaction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldavik.all.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SettingActivity extends FragmentActivity implements BaseFragment.Callback {
    @BindView(R.id.mRbParentLock)
    RadioButton mRbParentLock;
    @BindView(R.id.mRbCleanCache)
    RadioButton mRbCleanCache;
    @BindView(R.id.mRbUpgrade)
    RadioButton mRbUpgrade;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.mRightContainerLayout)
    FrameLayout mRightContainerLayout;

    ArrayList<RadioButton> menuButtons;


    ArrayList<BaseFragment> pageFragments;
    int currentIndex;
    BaseFragment currentFragment;

    /**
     * TAB is consumed here, so it never changes focus.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_TAB) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_NOTHING keeps a soft keyboard from resizing or panning this layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setContentView(R.layout.activity_setting);

        ButterKnife.bind(this);

        menuButtons = new ArrayList<>();
        menuButtons.add(mRbParentLock);
        menuButtons.add(mRbCleanCache);
        menuButtons.add(mRbUpgrade);

        // The order here must match menuButtons: lock at 0, clean cache at 1, upgrade at 2.
        pageFragments = new ArrayList<>();
        ParentLockFragment lockFragment = new ParentLockFragment();
        pageFragments.add(lockFragment);

        CleanCacheFragment cleanCacheFragment = new CleanCacheFragment();
        pageFragments.add(cleanCacheFragment);

        UpgradeFragment upgradeFragment = new UpgradeFragment();
        pageFragments.add(upgradeFragment);


        // Each button's top drawable (index 1) is resized to a 64 by 64 mm-unit square, converted
        // to pixels by AutoSizeUtils. The other sides are cleared. The layout must set a top
        // drawable, or setBounds fails on null.
        for (int i = 0; i < menuButtons.size(); i++) {
            final RadioButton menuButton = menuButtons.get(i);
            Drawable[] drawables = menuButton.getCompoundDrawables();
            Rect rect = new Rect(0, 0, AutoSizeUtils.mm2px(this, 64), AutoSizeUtils.mm2px(this, 64));
            drawables[1].setBounds(rect);
            menuButton.setCompoundDrawables(null, drawables[1], null, null);

            // Passing index i links this button to pageFragments[i].
            menuButton.setOnFocusChangeListener(new FocusListener(this, i));
        }

        for (int i = 0; i < pageFragments.size(); i++) {
            // Each fragment receives this activity as its callback, so it can call onDone.
            pageFragments.get(i).listener = this;
        }
    }


    @Override
    public void onDone() {
        // currentIndex is 0 until a menu button gains focus, so an early onDone focuses the
        // parent-lock button.
        menuButtons.get(currentIndex).requestFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are handled. Everything else is returned as unhandled.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        // The fragment gets the key first only while the active menu button is unfocused. A true
        // result from handleKey ends the handling.
        if (!menuButtons.get(currentIndex).hasFocus()
                && currentFragment != null
                && currentFragment.handleKey(keyCode, event)
        ) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        // Right is always consumed, even when no fragment has been shown yet and nothing receives
        // focus.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (currentFragment != null) {
                currentFragment.requestDefaultFocus();
            }
            return true;
        }

        // Keys not handled above are returned false, leaving them to default processing.
        return false;
    }


    /**
     * Keeps the activity through a WeakReference. currentIndex is written through that reference,
     * while the container id, the fragment list and currentFragment come from the enclosing
     * instance.
     */
    final class FocusListener implements View.OnFocusChangeListener {
        int index;
        WeakReference<Activity> activityRef;

        public FocusListener(Activity activity, int menuIndex) {
            activityRef = new WeakReference<>(activity);
            index = menuIndex;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            SettingActivity activity = (SettingActivity) activityRef.get();

            // Focus loss is ignored, so the shown fragment remains until another menu button takes
            // focus.
            if (hasFocus) {
                RadioButton rb = (RadioButton) v;
                rb.setChecked(true);

                activity.currentIndex = index;

                // While the activity is finishing, no transaction is started. Otherwise the
                // fragment for this index replaces the container's content with a regular commit.
                if (!activity.isFinishing()) {
                    FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                    ft.replace(mRightContainerLayout.getId(), pageFragments.get(index), null);
                    ft.commit();

                    currentFragment = pageFragments.get(index);
                }

            }
        }
    }


}
