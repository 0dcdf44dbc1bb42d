/*
 * Slides the target down from 300 px above its place while fading in; the fade lasts 1.5 times the
 * duration, so 1050 ms by default.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public final class SlideDownAnimator extends ViewAnimator {
    @Override
    protected final void applyAnimation(View target) {
        this.animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(target, "translationY", new float[]{-300.0F, 0.0F}).setDuration(this.duration), ObjectAnimator.ofFloat(target, "alpha", new float[]{0.0F, 1.0F}).setDuration(this.duration * 3L / 2L)});
    }
}
