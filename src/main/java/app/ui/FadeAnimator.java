/*
 * Fades the target in from fully transparent to opaque over the base duration, 700 ms unless
 * changed.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public final class FadeAnimator extends ViewAnimator {
    @Override
    protected final void applyAnimation(View target) {
        animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0F, 1.0F}).setDuration(duration)});
    }
}
