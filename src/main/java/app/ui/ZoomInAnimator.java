/*
 * Shrinks the target from twice its size through 1.5 to normal over the base duration while fading
 * in over 1.5 times that, 1050 ms by default.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public final class ZoomInAnimator extends ViewAnimator {
    @Override
    protected final void applyAnimation(View target) {
        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(target, "scaleX", new float[]{2.0F, 1.5F, 1.0F}).setDuration(duration), ObjectAnimator.ofFloat(target, "scaleY", new float[]{2.0F, 1.5F, 1.0F}).setDuration(duration), ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0F, 1.0F}).setDuration(duration * 3L / 2L)});
    }
}
