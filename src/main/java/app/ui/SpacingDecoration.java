/*
 * Adds a fixed gap, in pixels, to the right of every RecyclerView item, using the spacing given at
 * construction.
 */
package app.ui;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }


    @Override
    public final void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        //每个item的右侧添加间距
        outRect.right = spacing;
    }

}
