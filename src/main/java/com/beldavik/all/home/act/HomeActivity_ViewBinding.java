/*
 * Looks up seventeen views by id inside a given root view and stores each one into the matching
 * field of a HomeActivity, then clears all of those fields again in unbind. The constructor has to
 * run before the activity touches any of these fields, and unbind can succeed only once for each
 * binding object.
 */
package com.beldavik.all.home.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavik.all.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. It is null afterwards, which is how a second
   * unbind call is detected.
   */
  private HomeActivity target;

  /**
   * Each lookup goes through Utils.findRequiredViewAsType, and the quoted field name is the label
   * reported if the id is missing from source or the view has a different type. The layout passed
   * in as source must therefore contain every one of these ids.
   */
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mLogoImg = Utils.findRequiredViewAsType(source, R.id.mLogoImg, "field 'mLogoImg'", ImageView.class);
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.mAppName, "field 'mAppName'", TextView.class);
    target.mCountImg = Utils.findRequiredViewAsType(source, R.id.mCountImg, "field 'mCountImg'", ImageView.class);
    target.mMessageImg = Utils.findRequiredViewAsType(source, R.id.mMessageImg, "field 'mMessageImg'", ImageView.class);
    target.mCollectImg = Utils.findRequiredViewAsType(source, R.id.mCollectImg, "field 'mCollectImg'", ImageView.class);
    target.mHistoryImg = Utils.findRequiredViewAsType(source, R.id.mHistoryImg, "field 'mHistoryImg'", ImageView.class);
    target.mSettingImg = Utils.findRequiredViewAsType(source, R.id.mSettingImg, "field 'mSettingImg'", ImageView.class);
    target.mWifiIv = Utils.findRequiredViewAsType(source, R.id.mWifiIv, "field 'mWifiIv'", ImageView.class);
    target.mEthernetIv = Utils.findRequiredViewAsType(source, R.id.mEthernetIv, "field 'mEthernetIv'", ImageView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.mTimeText, "field 'mTimeText'", TextView.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.mTopLayout, "field 'mTopLayout'", RelativeLayout.class);
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.mGridLayout, "field 'mGridLayout'", GridLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mHomeFrameLayout = Utils.findRequiredViewAsType(source, R.id.mHomeFrameLayout, "field 'mHomeFrameLayout'", FrameLayout.class);
    target.mNewsLayout = Utils.findRequiredViewAsType(source, R.id.mNewsLayout, "field 'mNewsLayout'", RelativeLayout.class);
    target.mNewsContent = Utils.findRequiredViewAsType(source, R.id.mNewsContent, "field 'mNewsContent'", TextView.class);
    target.mNewsIsee = Utils.findRequiredViewAsType(source, R.id.mNewsIsee, "field 'mNewsIsee'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared. A
    // repeated call therefore throws at the check instead of clearing again.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views, so they no longer keep
    // the old layout reachable through the activity.
    target.mLogoImg = null;
    target.mAppName = null;
    target.mCountImg = null;
    target.mMessageImg = null;
    target.mCollectImg = null;
    target.mHistoryImg = null;
    target.mSettingImg = null;
    target.mWifiIv = null;
    target.mEthernetIv = null;
    target.mTimeText = null;
    target.mTopLayout = null;
    target.mGridLayout = null;
    target.mViewPager = null;
    target.mHomeFrameLayout = null;
    target.mNewsLayout = null;
    target.mNewsContent = null;
    target.mNewsIsee = null;
  }
}
