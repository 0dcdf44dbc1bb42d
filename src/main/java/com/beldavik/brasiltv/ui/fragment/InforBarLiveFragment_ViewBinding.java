/*
 * Connects an InforBarLiveFragment instance to the widgets of an already-inflated view tree. The
 * constructor looks up each widget by its resource id under the given root view, checks its type
 * and stores it in the fragment's matching field. unbind() later clears this object's reference
 * and every one of those fields. The fields are written directly as target.name, so the fragment
 * must declare them with at least package access in this package. The expected order is one
 * constructor call after the layout exists and one unbind() call before the views are discarded.
 */
package com.beldavik.brasiltv.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavik.brasiltv.R;
import com.beldavik.brasiltv.ui.view.AccelerationSeekBar;
import com.beldavik.brasiltv.ui.view.CustomTextView;

/**
 * Implements ButterKnife's Unbinder, so whoever created the binding can release it through that
 * interface without knowing which fragment it serves.
 */
public class InforBarLiveFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind() runs; the null value afterwards is the only marker
   * that the bindings were already cleared.
   */
  private InforBarLiveFragment target;

  /**
   * Fills every view field of target from source in one pass, and stops at the first lookup that
   * fails. When that happens the fields assigned before it stay set, and the rest keep their old
   * values.
   */
  public InforBarLiveFragment_ViewBinding(InforBarLiveFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType searches source for the id and casts the view to the given class. It
    // throws IllegalStateException if the view is missing or has another type, and the quoted text
    // names the field in that message.
    target.mImageLoadStatue = Utils.findRequiredViewAsType(source, R.id.mImageLoadStatue, "field 'mImageLoadStatue'", ImageView.class);
    target.mTextdownSpeed = Utils.findRequiredViewAsType(source, R.id.mTextdownSpeed, "field 'mTextdownSpeed'", TextView.class);
    target.mSharpnessText = Utils.findRequiredViewAsType(source, R.id.mSharpnessText, "field 'mSharpnessText'", TextView.class);
    target.mSharpnessRelayout = Utils.findRequiredViewAsType(source, R.id.mSharpnessRelayout, "field 'mSharpnessRelayout'", RelativeLayout.class);
    target.mProgramText = Utils.findRequiredViewAsType(source, R.id.mProgramText, "field 'mProgramText'", TextView.class);
    target.mProgramRelayout = Utils.findRequiredViewAsType(source, R.id.mProgramRelayout, "field 'mProgramRelayout'", RelativeLayout.class);
    target.mAspectText = Utils.findRequiredViewAsType(source, R.id.mAspectText, "field 'mAspectText'", TextView.class);
    target.mAspectRelayout = Utils.findRequiredViewAsType(source, R.id.mAspectRelayout, "field 'mAspectRelayout'", RelativeLayout.class);
    // The field names do not always match the ids: this id is layout_live_setting but the field is
    // layoutLiveSetting, and menu_btn, text_info, lin_pre, lin_screen, line_fav and linear_lock
    // below follow the same pattern. Renaming either side must keep the pair in step.
    target.layoutLiveSetting = Utils.findRequiredViewAsType(source, R.id.layout_live_setting, "field 'layoutLiveSetting'", LinearLayout.class);
    target.mLiveLogo = Utils.findRequiredViewAsType(source, R.id.mLiveLogo, "field 'mLiveLogo'", ImageView.class);
    target.mTextChannelIndex = Utils.findRequiredViewAsType(source, R.id.mTextChannelIndex, "field 'mTextChannelIndex'", TextView.class);
    target.mChannelName = Utils.findRequiredViewAsType(source, R.id.mChannelName, "field 'mChannelName'", TextView.class);
    target.mImageUHD = Utils.findRequiredViewAsType(source, R.id.mImageUHD, "field 'mImageUHD'", ImageView.class);
    target.mInforFav = Utils.findRequiredViewAsType(source, R.id.mInforFav, "field 'mInforFav'", ImageView.class);
    target.mInforLock = Utils.findRequiredViewAsType(source, R.id.mInforLock, "field 'mInforLock'", ImageView.class);
    target.mStartTimeText = Utils.findRequiredViewAsType(source, R.id.mStartTimeText, "field 'mStartTimeText'", TextView.class);
    target.timeSplit = Utils.findRequiredViewAsType(source, R.id.timeSplit, "field 'timeSplit'", TextView.class);
    target.mEndTimeText = Utils.findRequiredViewAsType(source, R.id.mEndTimeText, "field 'mEndTimeText'", TextView.class);
    // AccelerationSeekBar and CustomTextView are project view classes, so the layout must declare
    // these ids with those classes (or subclasses), or the type check fails.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.mSeekBar, "field 'mSeekBar'", AccelerationSeekBar.class);
    target.mNowPlayInfo = Utils.findRequiredViewAsType(source, R.id.mNowPlayInfo, "field 'mNowPlayInfo'", CustomTextView.class);
    target.mNextPlayInfo = Utils.findRequiredViewAsType(source, R.id.mNextPlayInfo, "field 'mNextPlayInfo'", CustomTextView.class);
    target.mQueryText = Utils.findRequiredViewAsType(source, R.id.mQueryText, "field 'mQueryText'", TextView.class);
    target.mScaleText = Utils.findRequiredViewAsType(source, R.id.mScaleText, "field 'mScaleText'", TextView.class);
    // menuBtn is typed as ImageView while the mBtn fields below are Buttons, so changing a
    // widget's class in the layout means changing the class argument here too.
    target.menuBtn = Utils.findRequiredViewAsType(source, R.id.menu_btn, "field 'menuBtn'", ImageView.class);
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'textInfo'", TextView.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", ImageView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    target.mBtnHD = Utils.findRequiredViewAsType(source, R.id.mBtnHD, "field 'mBtnHD'", Button.class);
    target.mTextHd = Utils.findRequiredViewAsType(source, R.id.mTextHd, "field 'mTextHd'", TextView.class);
    target.mBtnPre = Utils.findRequiredViewAsType(source, R.id.mBtnPre, "field 'mBtnPre'", Button.class);
    target.mTextPre = Utils.findRequiredViewAsType(source, R.id.mTextPre, "field 'mTextPre'", TextView.class);
    target.linPre = Utils.findRequiredViewAsType(source, R.id.lin_pre, "field 'linPre'", LinearLayout.class);
    target.mBtnRatio = Utils.findRequiredViewAsType(source, R.id.mBtnRatio, "field 'mBtnRatio'", Button.class);
    target.mTextScreen = Utils.findRequiredViewAsType(source, R.id.mTextScreen, "field 'mTextScreen'", TextView.class);
    target.linScreen = Utils.findRequiredViewAsType(source, R.id.lin_screen, "field 'linScreen'", LinearLayout.class);
    target.mBtnFav = Utils.findRequiredViewAsType(source, R.id.mBtnFav, "field 'mBtnFav'", Button.class);
    target.mTextFav = Utils.findRequiredViewAsType(source, R.id.mTextFav, "field 'mTextFav'", TextView.class);
    target.lineFav = Utils.findRequiredViewAsType(source, R.id.line_fav, "field 'lineFav'", LinearLayout.class);
    target.mBtnLock = Utils.findRequiredViewAsType(source, R.id.mBtnLock, "field 'mBtnLock'", Button.class);
    target.mTextLock = Utils.findRequiredViewAsType(source, R.id.mTextLock, "field 'mTextLock'", TextView.class);
    target.linearLock = Utils.findRequiredViewAsType(source, R.id.linear_lock, "field 'linearLock'", LinearLayout.class);
    target.mBtnFeedBack = Utils.findRequiredViewAsType(source, R.id.mBtnFeedBack, "field 'mBtnFeedBack'", Button.class);
    target.mTextFeedBack = Utils.findRequiredViewAsType(source, R.id.mTextFeedBack, "field 'mTextFeedBack'", TextView.class);
    target.mUserFeedbackLayout = Utils.findRequiredViewAsType(source, R.id.mUserFeedbackLayout, "field 'mUserFeedbackLayout'", LinearLayout.class);
    target.channelBarLayout = Utils.findRequiredViewAsType(source, R.id.channelBarLayout, "field 'channelBarLayout'", RelativeLayout.class);
  }

  /**
   * Releases the fragment's references to its widgets, so the fragment no longer keeps the old
   * view tree reachable after it is torn down.
   */
  @Override
  public void unbind() {
    InforBarLiveFragment target = this.target;
    // A second call finds target already null and fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so no path through this method can reuse the
    // binding for a second release.
    this.target = null;

    // The fields are nulled in the same order the constructor assigned them, one line per field. A
    // field added to the constructor needs its own line here, or the fragment keeps that view
    // after unbinding.
    target.mImageLoadStatue = null;
    target.mTextdownSpeed = null;
    target.mSharpnessText = null;
    target.mSharpnessRelayout = null;
    target.mProgramText = null;
    target.mProgramRelayout = null;
    target.mAspectText = null;
    target.mAspectRelayout = null;
    target.layoutLiveSetting = null;
    target.mLiveLogo = null;
    target.mTextChannelIndex = null;
    target.mChannelName = null;
    target.mImageUHD = null;
    target.mInforFav = null;
    target.mInforLock = null;
    target.mStartTimeText = null;
    target.timeSplit = null;
    target.mEndTimeText = null;
    target.mSeekBar = null;
    target.mNowPlayInfo = null;
    target.mNextPlayInfo = null;
    target.mQueryText = null;
    target.mScaleText = null;
    target.menuBtn = null;
    target.textInfo = null;
    target.left = null;
    target.right = null;
    target.mBtnHD = null;
    target.mTextHd = null;
    target.mBtnPre = null;
    target.mTextPre = null;
    target.linPre = null;
    target.mBtnRatio = null;
    target.mTextScreen = null;
    target.linScreen = null;
    target.mBtnFav = null;
    target.mTextFav = null;
    target.lineFav = null;
    target.mBtnLock = null;
    target.mTextLock = null;
    target.linearLock = null;
    target.mBtnFeedBack = null;
    target.mTextFeedBack = null;
    target.mUserFeedbackLayout = null;
    target.channelBarLayout = null;
  }
}
