/*
 * Binds seven views of a CategoryFragment to that fragment's fields by resource id when
 * constructed from the fragment's root view, and sets the same fields back to null in unbind. Each
 * lookup goes through Butter Knife's required-view helper, which throws when the id is absent or
 * the view has a different type. The constructor must run before unbind, and unbind can run only
 * once, because a second call finds the target already cleared.
 */
package com.beldavik.vod.fragment;

import com.beldavik.all.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavik.vod.views.GrapeGridview;

public class CategoryFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards is the signal that the bindings are gone.
   */
  private CategoryFragment target;

  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    target.CategoryNameTv = Utils.findRequiredViewAsType(source, R.id.fragment_vod_program_collection_category_name_tv, "field 'CategoryNameTv'", TextView.class);
    target.TotalResultTv = Utils.findRequiredViewAsType(source, R.id.fragment_vod_program_collection_total_result_tv, "field 'TotalResultTv'", TextView.class);
    target.ProgramPage = Utils.findRequiredViewAsType(source, R.id.fragment_vod_program_page, "field 'ProgramPage'", TextView.class);
    target.inputPageLayout = Utils.findRequiredViewAsType(source, R.id.fragment_vod_program_collection_layout_edit_page, "field 'inputPageLayout'", LinearLayout.class);
    target.ProgramListRv = Utils.findRequiredViewAsType(source, R.id.fragment_vod_program_list_rv, "field 'ProgramListRv'", GrapeGridview.class);
    target.programNum = Utils.findRequiredViewAsType(source, R.id.program_num, "field 'programNum'", TextView.class);
    target.ProgramNumberLayout = Utils.findRequiredViewAsType(source, R.id.ProgramNumberLayout, "field 'ProgramNumberLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so a repeated unbind hits the
    // exception above and does not touch the fragment again.
    this.target = null;

    target.CategoryNameTv = null;
    target.TotalResultTv = null;
    target.ProgramPage = null;
    target.inputPageLayout = null;
    target.ProgramListRv = null;
    target.programNum = null;
    target.ProgramNumberLayout = null;
  }
}
