/*
 * Binds the ranking title TextView and the RecyclerView of RankingFragment and clears both on
 * unbind; each lookup fails with an error naming the field if the id is missing or the view has
 * the wrong type.
 */
package com.beldavik.all.home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavik.all.R;

public class RankingFragment_ViewBinding implements Unbinder {
  private RankingFragment target;

  public RankingFragment_ViewBinding(RankingFragment target, View source) {
    this.target = target;

    target.mWeeklyRankings = Utils.findRequiredViewAsType(source, R.id.mWeeklyRankings, "field 'mWeeklyRankings'", TextView.class);
    target.mRvRanking = Utils.findRequiredViewAsType(source, R.id.mRvRanking, "field 'mRvRanking'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RankingFragment target = this.target;
    // A second unbind throws, because the null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeeklyRankings = null;
    target.mRvRanking = null;
  }
}
