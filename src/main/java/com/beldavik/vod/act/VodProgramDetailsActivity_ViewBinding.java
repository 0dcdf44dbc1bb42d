/*
 * Connects a VodProgramDetailsActivity to the views of its layout through Butter Knife. The
 * constructor looks up each view by resource ID under a root view and stores it in a field of the
 * activity. unbind sets those fields back to null and drops the stored activity reference. Both
 * methods share the target field, which stays non-null from construction until the first unbind,
 * so each binding can be unbound only once.
 */
package com.beldavik.vod.act;

import app.ui.R;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavik.vod.views.AutoFocusedTextView;
import com.beldavik.vod.views.EpisodesView;
import com.beldavik.vod.views.LoadingView;
import com.beldavik.vod.views.RecyclerViewTV;

/**
 * Implements Butter Knife's Unbinder, so a caller can release the view references through that
 * interface alone.
 */
public class VodProgramDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets this to null to mark the bindings as
     * cleared.
     */
    private VodProgramDetailsActivity target;

    /**
     * The source view must contain every ID below, because the constructor returns only if all 24
     * lookups succeed.
     */
    public VodProgramDetailsActivity_ViewBinding(VodProgramDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType searches source for the ID and casts the view to the given class.
        // It throws IllegalStateException when the view is missing or has another class, and the
        // quoted text names the field in that message.
        target.flPlayer = Utils.findRequiredViewAsType(source, R.id.fl_player, "field 'flPlayer'", FrameLayout.class);
        // The layout must declare AutoFocusedTextView at each ID bound with that class here, or
        // the cast fails.
        target.tvDetailFilmname = Utils.findRequiredViewAsType(source, R.id.tv_detail_filmname, "field 'tvDetailFilmname'", AutoFocusedTextView.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.mRatingBar, "field 'mRatingBar'", RatingBar.class);
        target.tvDetailScore = Utils.findRequiredViewAsType(source, R.id.tv_detail_score, "field 'tvDetailScore'", AutoFocusedTextView.class);
        target.tvDetailsPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_details_playTime, "field 'tvDetailsPlayTime'", AutoFocusedTextView.class);
        target.tvDetailsCountory = Utils.findRequiredViewAsType(source, R.id.tv_details_countory, "field 'tvDetailsCountory'", AutoFocusedTextView.class);
        target.tvDetailsType = Utils.findRequiredViewAsType(source, R.id.tv_details_type, "field 'tvDetailsType'", AutoFocusedTextView.class);
        target.tvDetailsRate = Utils.findRequiredViewAsType(source, R.id.tv_details_rate, "field 'tvDetailsRate'", AutoFocusedTextView.class);
        target.tvDetailsSynopsis = Utils.findRequiredViewAsType(source, R.id.tv_details_synopsis, "field 'tvDetailsSynopsis'", TextView.class);
        target.btnVodDetailMore = Utils.findRequiredViewAsType(source, R.id.btn_vod_detail_more, "field 'btnVodDetailMore'", Button.class);
        target.linerMore = Utils.findRequiredViewAsType(source, R.id.liner_more, "field 'linerMore'", LinearLayout.class);
        target.tvDetailsDirector = Utils.findRequiredViewAsType(source, R.id.tv_details_director, "field 'tvDetailsDirector'", AutoFocusedTextView.class);
        target.tvDetailsActors = Utils.findRequiredViewAsType(source, R.id.tv_details_actors, "field 'tvDetailsActors'", AutoFocusedTextView.class);
        target.tvDetailFullscreen = Utils.findRequiredViewAsType(source, R.id.tv_detail_fullscreen, "field 'tvDetailFullscreen'", TextView.class);
        target.tvDetailCollection = Utils.findRequiredViewAsType(source, R.id.tv_detail_collection, "field 'tvDetailCollection'", TextView.class);
        target.tvDetailSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_subtitle, "field 'tvDetailSubtitle'", TextView.class);
        target.mInfoLayout = Utils.findRequiredViewAsType(source, R.id.mInfoLayout, "field 'mInfoLayout'", LinearLayout.class);
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.mTopLayout, "field 'mTopLayout'", RelativeLayout.class);
        target.mEpisodesView = Utils.findRequiredViewAsType(source, R.id.mEpisodesView, "field 'mEpisodesView'", EpisodesView.class);
        target.mRelatedTitle = Utils.findRequiredViewAsType(source, R.id.mRelatedTitle, "field 'mRelatedTitle'", TextView.class);
        target.mNoRelatedTip = Utils.findRequiredViewAsType(source, R.id.mNoRelatedTip, "field 'mNoRelatedTip'", TextView.class);
        target.mRelatedRecy = Utils.findRequiredViewAsType(source, R.id.mRelatedRecy, "field 'mRelatedRecy'", RecyclerViewTV.class);
        // The resource ID does not match the field name, but the message names mLoadingView, so a
        // failure points to the field.
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.activity_vod_category_loading_view, "field 'mLoadingView'", LoadingView.class);
        target.mPlayerFocus = Utils.findRequiredViewAsType(source, R.id.playerFocus, "field 'mPlayerFocus'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Copying to a local lets the method clear this.target first and still reach the
        // activity's fields.
        VodProgramDetailsActivity target = this.target;
        // A second call finds target null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, the views can be freed while the activity object remains,
        // and any later use of them sees null.
        target.flPlayer = null;
        target.tvDetailFilmname = null;
        target.mRatingBar = null;
        target.tvDetailScore = null;
        target.tvDetailsPlayTime = null;
        target.tvDetailsCountory = null;
        target.tvDetailsType = null;
        target.tvDetailsRate = null;
        target.tvDetailsSynopsis = null;
        target.btnVodDetailMore = null;
        target.linerMore = null;
        target.tvDetailsDirector = null;
        target.tvDetailsActors = null;
        target.tvDetailFullscreen = null;
        target.tvDetailCollection = null;
        target.tvDetailSubtitle = null;
        target.mInfoLayout = null;
        target.mTopLayout = null;
        target.mEpisodesView = null;
        target.mRelatedTitle = null;
        target.mNoRelatedTip = null;
        target.mRelatedRecy = null;
        target.mLoadingView = null;
        // Keep this list in step with the constructor: each of the 24 fields bound there is
        // cleared here.
        target.mPlayerFocus = null;
    }
}
