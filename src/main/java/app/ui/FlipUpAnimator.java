/*
 * Flips the target in about its horizontal axis from 90 degrees while it rises from 300 px below;
 * the fade-in runs 1.5 times longer, 1050 ms at the default 700.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public final class FlipUpAnimator extends ViewAnimator {
    @Override
    protected final void applyAnimation(View target) {
        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(target, "rotationX", new float[]{90.0F, 0.0F}).setDuration(this.duration), ObjectAnimator.ofFloat(target, "translationY", new float[]{300.0F, 0.0F}).setDuration(this.duration), ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0F, 1.0F}).setDuration(this.duration * 3L / 2L)});
    }
}
