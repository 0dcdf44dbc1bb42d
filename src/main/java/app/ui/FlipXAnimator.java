/*
 * Rotates the target about its horizontal axis from -90 degrees to flat over the base duration,
 * with no fade.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public final class FlipXAnimator extends ViewAnimator {
    @Override
    protected final void applyAnimation(View target) {
        this.animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(target, "rotationX", new float[]{-90.0F, 0.0F}).setDuration(this.duration)});
    }
}
