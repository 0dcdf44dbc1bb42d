/*
 * Base for one-shot view animations: subclasses add animators to the shared set in applyAnimation,
 * and animate centers the pivot, then starts the set.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.view.View;

public abstract class ViewAnimator {
    protected long duration = 700L;
    AnimatorSet animatorSet = new AnimatorSet();

    public final void setDuration2(long duration) {
        this.duration = duration;
    }

    protected abstract void applyAnimation(View target);

    public final void animate(View target) {
        // The pivot uses the measured size, so a view that has not been measured yet pivots at
        // 0,0.
        target.setPivotX((float) target.getMeasuredWidth() / 2.0F);
        target.setPivotY((float) target.getMeasuredHeight() / 2.0F);
        this.applyAnimation(target);
        this.animatorSet.start();
    }
}
