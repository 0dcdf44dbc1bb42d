/*
 * Brings the target in from double size, tilted 25 degrees and offset 80 px to the right, settling
 * to normal scale, angle and place over the base duration, with a fade-in 1.5 times longer.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public final class SwingInAnimator extends ViewAnimator {
    @Override
    protected final void applyAnimation(View target) {
        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(target, "scaleX", new float[]{2.0F, 1.5F, 1.0F}).setDuration(this.duration), ObjectAnimator.ofFloat(target, "scaleY", new float[]{2.0F, 1.5F, 1.0F}).setDuration(this.duration), ObjectAnimator.ofFloat(target, "rotation", new float[]{25.0F, 0.0F}).setDuration(this.duration), ObjectAnimator.ofFloat(target, "translationX", new float[]{80.0F, 0.0F}).setDuration(this.duration), ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0F, 1.0F}).setDuration(this.duration * 3L / 2L)});
    }
}
