/*
 * Fills the fragment's seven view fields by looking up each id in the inflated layout and casting
 * the view to the field's type, and clears those fields again on unbind.
 */
package com.beldavik.brasiltv.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldavik.brasiltv.R;
import com.beldavik.brasiltv.ui.view.MyListView;

public class ReservationEpgFragment_ViewBinding implements Unbinder {
    private ReservationEpgFragment target;

    /**
     * findRequiredViewAsType throws with the field name if an id is missing or its view has
     * another type, so the layout must contain all seven ids.
     */
    public ReservationEpgFragment_ViewBinding(ReservationEpgFragment target, View source) {
        this.target = target;

        target.mImageUp = Utils.findRequiredViewAsType(source, R.id.mImageUp, "field 'mImageUp'", ImageView.class);
        target.lvDate = Utils.findRequiredViewAsType(source, R.id.lv_date, "field 'lvDate'", MyListView.class);
        target.mImageDown = Utils.findRequiredViewAsType(source, R.id.mImageDown, "field 'mImageDown'", ImageView.class);
        target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", RelativeLayout.class);
        target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", MyListView.class);
        target.tvList = Utils.findRequiredViewAsType(source, R.id.tv_list, "field 'tvList'", TextView.class);
        target.flList = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'flList'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ReservationEpgFragment target = this.target;
        // target is nulled by the first unbind, so a second call throws. Unbinding only drops the
        // fragment's references and leaves the views untouched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageUp = null;
        target.lvDate = null;
        target.mImageDown = null;
        target.llDate = null;
        target.lvList = null;
        target.tvList = null;
        target.flList = null;
    }
}
