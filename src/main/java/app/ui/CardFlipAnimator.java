/*
 * Builds an entrance animation that turns a view in from edge-on about its vertical axis while it
 * fades in and grows from zero size, with all four animators played together in the inherited
 * animatorSet.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public final class CardFlipAnimator extends ViewAnimator {
    @Override
    protected final void applyAnimation(View view) {
        AnimatorSet animatorSet = this.animatorSet;
        Animator[] animatorArr = new Animator[4];
        animatorArr[0] = ObjectAnimator.ofFloat(view, "rotationY", new float[]{90.0f, 88.0f, 88.0f, 45.0f, 0.0f}).setDuration(this.duration);
        // Alpha runs 1.5 times as long, e.g. 300 ms for a duration of 200.
        animatorArr[1] = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 0.4f, 0.8f, 1.0f}).setDuration((this.duration * 3) / 2);
        animatorArr[2] = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.0f, 0.5f, 0.9f, 0.9f, 1.0f}).setDuration(this.duration);
        animatorArr[3] = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.0f, 0.5f, 0.9f, 0.9f, 1.0f}).setDuration(this.duration);
        animatorSet.playTogether(animatorArr);
    }
}
