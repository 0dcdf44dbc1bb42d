/*
 * Flips the target in about its vertical axis from 90 degrees while sliding it right from 300 px
 * to the left; the fade-in lasts 1.5 times the duration, 1050 ms by default.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public final class FlipLeftAnimator extends ViewAnimator {
    @Override
    protected final void applyAnimation(View target) {
        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(target, "rotationY", new float[]{90.0F, 0.0F}).setDuration(this.duration), ObjectAnimator.ofFloat(target, "translationX", new float[]{-300.0F, 0.0F}).setDuration(this.duration), ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0F, 1.0F}).setDuration(this.duration * 3L / 2L)});
    }
}
