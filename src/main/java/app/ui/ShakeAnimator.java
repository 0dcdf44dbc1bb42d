/*
 * Animates translationX through fourteen keyframes over the base duration, alternating between
 * values of 1 or less and ±25, and ending at 0.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public final class ShakeAnimator extends ViewAnimator {
    @Override
    protected final void applyAnimation(View target) {
        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(target, "translationX", new float[]{0.0F, 0.1F, -25.0F, 0.26F, 25.0F, 0.42F, -25.0F, 0.58F, 25.0F, 0.74F, -25.0F, 0.9F, 1.0F, 0.0F}).setDuration(this.duration)});
    }
}
