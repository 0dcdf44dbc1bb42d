/*
 * Builds a two-pane screen driven by the keypad: a left menu of three radio buttons and a right
 * container that shows the fragment at the same index. Focusing a menu button checks it, swaps in
 * its fragment, and records currentIndex and currentFragment. Key presses go first to that
 * fragment while focus is in the right pane. Back closes the screen, and D-pad right moves focus
 * into the fragment. Fragments call onDone to hand focus back to the active menu button.
 * menuButtons and pageFragments must keep the same length and order, because one index selects
 * from both.
 */
package com.beldavik.all.home.act;

import app.ui.BaseFragment;
import app.ui.ContactUsFragment;
import app.ui.FaqFragment;
import app.ui.PersonalLimitFragment;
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

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldavik.all.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class PersonalCenterNewActivity extends FragmentActivity implements BaseFragment.Callback {
    /**
     * mRbInfo, mRbAccount and mRbRenew are bound but are never added to menuButtons. They get no
     * icon resizing and no focus listener.
     */
    @BindView(R.id.mRbInfo)
    RadioButton mRbInfo;
    @BindView(R.id.mRbAccount)
    RadioButton mRbAccount;
    @BindView(R.id.mRbRenew)
    RadioButton mRbRenew;
    @BindView(R.id.mRbLimit)
    RadioButton mRbLimit;
    @BindView(R.id.mRbFaq)
    RadioButton mRbFaq;
    @BindView(R.id.mRbContact)
    RadioButton mRbContact;
    @BindView(R.id.mRightContainerLayout)
    FrameLayout mRightContainerLayout;
    ArrayList<RadioButton> menuButtons;

    ArrayList<BaseFragment> pageFragments;

    int currentIndex;
    BaseFragment currentFragment;

    /**
     * TAB is swallowed here, so it can never move focus between the panes.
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
        // With ADJUST_NOTHING, a soft keyboard opened by a fragment does not resize or pan this
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setContentView(R.layout.activity_personal_center);

        ButterKnife.bind(this);

        menuButtons = new ArrayList<>();
        menuButtons.add(mRbLimit);
        menuButtons.add(mRbFaq);
        menuButtons.add(mRbContact);

        pageFragments = new ArrayList<>();

        PersonalLimitFragment limitFragment = new PersonalLimitFragment();
        pageFragments.add(limitFragment);

        pageFragments.add(new FaqFragment());

        pageFragments.add(new ContactUsFragment());

        // Each menu button's top drawable (index 1) is resized to a square of 64 mm units,
        // converted to pixels by AutoSizeUtils. The other sides are dropped. The top drawable must
        // be set in the layout, or setBounds fails on null.
        for (int i = 0; i < menuButtons.size(); i++) {
            final RadioButton menuButton = menuButtons.get(i);
            Drawable[] drawables = menuButton.getCompoundDrawables();
            Rect rect = new Rect(0, 0, AutoSizeUtils.mm2px(this, 64), AutoSizeUtils.mm2px(this, 64));
            drawables[1].setBounds(rect);
            menuButton.setCompoundDrawables(null, drawables[1], null, null);

            // The loop index i ties button i to pageFragments[i] through the listener.
            menuButton.setOnFocusChangeListener(new FocusListener(this, i));
        }

        for (int i = 0; i < pageFragments.size(); i++) {
            // Setting the listener is how each fragment reaches onDone on this activity.
            pageFragments.get(i).listener = this;
        }
    }


    @Override
    public void onDone() {
        // currentIndex starts at 0, so before any focus change onDone focuses the first menu
        // button.
        menuButtons.get(currentIndex).requestFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are handled. Everything else is returned as unhandled.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        // The fragment gets the key first only while the active menu button lacks focus, meaning
        // the user is inside the right pane. A true result from handleKey consumes the key.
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

        // Returning false leaves other keys, such as up and down, to the default handling.
        return false;
    }

    /**
     * Holds the activity through a WeakReference. It writes currentIndex through that reference,
     * and it reads the container and fragment list, and writes currentFragment, on the enclosing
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
            PersonalCenterNewActivity activity = (PersonalCenterNewActivity) activityRef.get();

            // Losing focus does nothing, so the shown fragment stays until another menu button
            // gains focus.
            if (hasFocus) {
                RadioButton rb = (RadioButton) v;
                rb.setChecked(true);

                activity.currentIndex = index;

                // No transaction is started while the activity is finishing. Otherwise the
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
