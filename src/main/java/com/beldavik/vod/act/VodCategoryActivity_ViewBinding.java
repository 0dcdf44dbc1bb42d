/*
 * Binds the views of VodCategoryActivity: the constructor looks up nine views in the given root by
 * id and stores each in the matching field of the activity. Utils.findRequiredViewAsType throws if
 * a view is missing or has the wrong type, and its message names the field. unbind clears the same
 * nine fields and the target, so the activity no longer holds those views, and a second unbind
 * throws.
 */
package com.beldavik.vod.act;

import app.ui.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavik.vod.views.LoadingView;
import com.beldavik.vod.views.SelectedListView;
import com.beldavik.vod.views.SlowScrollView;

public class VodCategoryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a repeated call.
   */
  private VodCategoryActivity target;

  /**
   * source is the root view searched for each id; every lookup is required, so one absent view
   * stops the whole binding with an exception.
   */
  public VodCategoryActivity_ViewBinding(VodCategoryActivity target, View source) {
    this.target = target;

    target.filterBtnText = Utils.findRequiredViewAsType(source, R.id.filter_btn_text, "field 'filterBtnText'", LinearLayout.class);
    target.searchBtnText = Utils.findRequiredViewAsType(source, R.id.search_btn_text, "field 'searchBtnText'", LinearLayout.class);
    target.categorySecondaryLv = Utils.findRequiredViewAsType(source, R.id.category_secondary_lv, "field 'categorySecondaryLv'", SelectedListView.class);
    target.activityCategorySecondaryContainer = Utils.findRequiredViewAsType(source, R.id.activity_category_secondary_container, "field 'activityCategorySecondaryContainer'", LinearLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.activityCategoryIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.activity_category_indicator_container, "field 'activityCategoryIndicatorContainer'", RelativeLayout.class);
    target.activityCategoryMainContentContainer = Utils.findRequiredViewAsType(source, R.id.activity_category_main_content_container, "field 'activityCategoryMainContentContainer'", RelativeLayout.class);
    target.activityVodScrollview = Utils.findRequiredViewAsType(source, R.id.activity_vod_scrollview, "field 'activityVodScrollview'", SlowScrollView.class);
    target.activityVodCategoryLoadingView = Utils.findRequiredViewAsType(source, R.id.activity_vod_category_loading_view, "field 'activityVodCategoryLoadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    VodCategoryActivity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared so the activity keeps no view references after
    // unbinding.
    target.filterBtnText = null;
    target.searchBtnText = null;
    target.categorySecondaryLv = null;
    target.activityCategorySecondaryContainer = null;
    target.ivArrow = null;
    target.activityCategoryIndicatorContainer = null;
    target.activityCategoryMainContentContainer = null;
    target.activityVodScrollview = null;
    target.activityVodCategoryLoadingView = null;
  }
}
