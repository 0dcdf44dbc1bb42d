/*
 * Ties a LivePlayFragment to the widgets of its inflated layout and later releases them. The
 * constructor resolves each field from a resource id under the given root view and checks its
 * class, failing fast if a required view is absent or mistyped. unbind() drops this object's hold
 * on the fragment and sets every bound field back to null. Because assignments go straight to
 * target fields, those fields must be visible from this package.
 */
package com.beldavik.brasiltv.ui.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavik.brasiltv.R;
import com.beldavik.brasiltv.ui.view.CustomTextView;
import com.beldavik.brasiltv.ui.view.MyListView;
import com.beldavik.brasiltv.ui.view.PlayBarLayout;

/**
 * Serves as the Unbinder handle for the fragment. It is meant to be released once, after the
 * fragment's views are no longer used.
 */
public class LivePlayFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null here means the bindings are gone.
   */
  private LivePlayFragment target;

  /**
   * Binds all fields in declaration order. A missing id aborts the constructor with an exception
   * naming the field, and the fields after it stay untouched.
   */
  public LivePlayFragment_ViewBinding(LivePlayFragment target, View source) {
    this.target = target;

    // Several fields are bound to differently named ids: mPlayBar to activity_play_control_panel,
    // mSurfaceView to LiveVideoView, mCategoryView to category_list. Searching the layout by field
    // name will not find them.
    target.mPlayBar = Utils.findRequiredViewAsType(source, R.id.activity_play_control_panel, "field 'mPlayBar'", PlayBarLayout.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.LiveVideoView, "field 'mSurfaceView'", SurfaceView.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.marginMsgTv = Utils.findRequiredViewAsType(source, R.id.marginMsgTv, "field 'marginMsgTv'", CustomTextView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_currentTime, "field 'tvCurrentTime'", TextClock.class);
    target.tvAdNo = Utils.findRequiredViewAsType(source, R.id.tv_ad_no, "field 'tvAdNo'", TextView.class);
    target.linearAdNo = Utils.findRequiredViewAsType(source, R.id.linear_ad_no, "field 'linearAdNo'", LinearLayout.class);
    // mTabListView and mCategoryView both require the project class MyListView, and mPlayBar
    // requires PlayBarLayout. A plain ListView or layout under these ids fails the type check.
    target.mTabListView = Utils.findRequiredViewAsType(source, R.id.mTabListView, "field 'mTabListView'", MyListView.class);
    target.mCategoryView = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'mCategoryView'", MyListView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", LinearLayout.class);
    target.mContentFrameLayout = Utils.findRequiredViewAsType(source, R.id.mContentFrameLayout, "field 'mContentFrameLayout'", FrameLayout.class);
    target.mEpgFrameLayout = Utils.findRequiredViewAsType(source, R.id.mEpgFrameLayout, "field 'mEpgFrameLayout'", FrameLayout.class);
    target.etLockTimeOne = Utils.findRequiredViewAsType(source, R.id.et_lock_time_one, "field 'etLockTimeOne'", EditText.class);
    target.etLockTimeTwo = Utils.findRequiredViewAsType(source, R.id.et_lock_time_two, "field 'etLockTimeTwo'", EditText.class);
    target.tvPwdTimeChangeHint = Utils.findRequiredViewAsType(source, R.id.tv_pwd_time_change_hint, "field 'tvPwdTimeChangeHint'", TextView.class);
    target.btnPwdTimeOk = Utils.findRequiredViewAsType(source, R.id.btn_pwd_time_ok, "field 'btnPwdTimeOk'", Button.class);
    target.btnPwdTimeUnlock = Utils.findRequiredViewAsType(source, R.id.btn_pwd_time_unlock, "field 'btnPwdTimeUnlock'", Button.class);
    target.llPwdTimeRoot = Utils.findRequiredViewAsType(source, R.id.ll_pwd_time_root, "field 'llPwdTimeRoot'", LinearLayout.class);
    target.changeRight = Utils.findRequiredViewAsType(source, R.id.change_right, "field 'changeRight'", ImageView.class);
    target.mMenuLayout = Utils.findRequiredViewAsType(source, R.id.mMenuLayout, "field 'mMenuLayout'", RelativeLayout.class);
    target.fragmentInforbarLayout = Utils.findRequiredViewAsType(source, R.id.fragment_inforbar_layout, "field 'fragmentInforbarLayout'", FrameLayout.class);
    target.LoadingSpeed = Utils.findRequiredViewAsType(source, R.id.LoadingSpeed, "field 'LoadingSpeed'", TextView.class);
    target.imgPlayerhold = Utils.findRequiredViewAsType(source, R.id.img_playerhold, "field 'imgPlayerhold'", ImageView.class);
    target.LoadingLayout = Utils.findRequiredViewAsType(source, R.id.LoadingLayout, "field 'LoadingLayout'", LinearLayout.class);
    target.LoadingState = Utils.findRequiredViewAsType(source, R.id.LoadingState, "field 'LoadingState'", TextView.class);
    target.programNo = Utils.findRequiredViewAsType(source, R.id.program_no, "field 'programNo'", TextView.class);
    target.ProgramNumberLayout = Utils.findRequiredViewAsType(source, R.id.ProgramNumberLayout, "field 'ProgramNumberLayout'", LinearLayout.class);
    target.BaseLayout1 = Utils.findRequiredViewAsType(source, R.id.BaseLayout1, "field 'BaseLayout1'", FrameLayout.class);
    // mLayoutLoading (id layoutLoading) and LoadingLayout (id LoadingLayout) are separate fields
    // bound to separate ids, so edits must not merge them.
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layoutLoading, "field 'mLayoutLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LivePlayFragment target = this.target;
    // Guards against a second release: the first call clears target, so any later call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is reset here in the same order. Keeping the two
    // lists matched keeps the fragment from holding views after unbinding.
    target.mPlayBar = null;
    target.mSurfaceView = null;
    target.ivAd = null;
    target.tvStatus = null;
    target.marginMsgTv = null;
    target.tvCurrentTime = null;
    target.tvAdNo = null;
    target.linearAdNo = null;
    target.mTabListView = null;
    target.mCategoryView = null;
    target.mTabLayout = null;
    target.mContentFrameLayout = null;
    target.mEpgFrameLayout = null;
    target.etLockTimeOne = null;
    target.etLockTimeTwo = null;
    target.tvPwdTimeChangeHint = null;
    target.btnPwdTimeOk = null;
    target.btnPwdTimeUnlock = null;
    target.llPwdTimeRoot = null;
    target.changeRight = null;
    target.mMenuLayout = null;
    target.fragmentInforbarLayout = null;
    target.LoadingSpeed = null;
    target.imgPlayerhold = null;
    target.LoadingLayout = null;
    target.LoadingState = null;
    target.programNo = null;
    target.ProgramNumberLayout = null;
    target.BaseLayout1 = null;
    target.mLayoutLoading = null;
  }
}
