package com.beldavik.login.effects;

import app.ui.FlipUpAnimator;
import app.ui.ViewAnimator;

/**
 * Show effects for dialogs. Each call of getAnimator gives a fresh animator, since an animator
 * keeps its own AnimatorSet.
 */
public enum Effectstype {
    /** Rotates up from below while sliding and fading in (FlipUpAnimator). */
    RotateBottom;

    public ViewAnimator getAnimator() {
        return new FlipUpAnimator();
    }
}
