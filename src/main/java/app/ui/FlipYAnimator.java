/*
 * Rotates the target about its vertical axis from -90 degrees to flat over the base duration, with
 * no fade.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public final class FlipYAnimator extends ViewAnimator {
    @Override
    protected final void applyAnimation(View target) {
        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(target, "rotationY", new float[]{-90.0F, 0.0F}).setDuration(duration)});
    }
}
