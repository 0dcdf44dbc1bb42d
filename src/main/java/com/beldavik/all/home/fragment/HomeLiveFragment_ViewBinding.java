/*
 * Fills and clears HomeLiveFragment's view fields: the constructor looks up each view by id in the
 * inflated layout, and unbind sets every field back to null.
 */
package com.beldavik.all.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavik.all.R;
import com.beldavik.brasiltv.ui.view.MyListView;

public class HomeLiveFragment_ViewBinding implements Unbinder {
    private HomeLiveFragment target;

    /**
     * Each lookup throws if the id is absent from source or the view is not of the expected type,
     * so a layout change shows up at bind time.
     */
    public HomeLiveFragment_ViewBinding(HomeLiveFragment target, View source) {
        this.target = target;

        target.mHomelivelist = Utils.findRequiredViewAsType(source, R.id.mHomelivelist, "field 'mHomelivelist'", MyListView.class);
        target.mProgrameName = Utils.findRequiredViewAsType(source, R.id.mProgrameName, "field 'mProgrameName'", TextView.class);
        target.mChannelTime = Utils.findRequiredViewAsType(source, R.id.mChannelTime, "field 'mChannelTime'", TextView.class);
        target.mChannelEpg = Utils.findRequiredViewAsType(source, R.id.mChannelEpg, "field 'mChannelEpg'", TextView.class);
        target.mLiveRelativelayout = Utils.findRequiredViewAsType(source, R.id.mLiveRelativelayout, "field 'mLiveRelativelayout'", LinearLayout.class);
        target.mFragmentMainLive = Utils.findRequiredViewAsType(source, R.id.mFragmentMainLive, "field 'mFragmentMainLive'", FrameLayout.class);
        target.mLiveScreenFocus = Utils.findRequiredViewAsType(source, R.id.mLiveScreenFocus, "field 'mLiveScreenFocus'", FrameLayout.class);
        target.mFullScreenImage = Utils.findRequiredViewAsType(source, R.id.mFullScreenImage, "field 'mFullScreenImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeLiveFragment target = this.target;
        // Unbinding runs once; the target is cleared first, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding the views after they are gone.
        target.mHomelivelist = null;
        target.mProgrameName = null;
        target.mChannelTime = null;
        target.mChannelEpg = null;
        target.mLiveRelativelayout = null;
        target.mFragmentMainLive = null;
        target.mLiveScreenFocus = null;
        target.mFullScreenImage = null;
    }
}
