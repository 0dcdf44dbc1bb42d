/*
 * Spins the target three full turns back to 0 degrees while it grows from 0.1 to full scale over
 * the base duration. The fade-in lasts 1.5 times as long, so it is still running after the spin
 * and zoom have ended.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public final class SpinZoomAnimator extends ViewAnimator {
    @Override
    protected final void applyAnimation(View target) {
        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(target, "rotation", new float[]{1080.0F, 720.0F, 360.0F, 0.0F}).setDuration(this.duration), ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0F, 1.0F}).setDuration(this.duration * 3L / 2L), ObjectAnimator.ofFloat(target, "scaleX", new float[]{0.1F, 0.5F, 1.0F}).setDuration(this.duration), ObjectAnimator.ofFloat(target, "scaleY", new float[]{0.1F, 0.5F, 1.0F}).setDuration(this.duration)});
    }
}
