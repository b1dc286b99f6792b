package mobi.melteren.ott.view.components.animation.fading;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import mobi.melteren.ott.view.components.animation.ViewAnimator;

/**
 * Fades the view from opaque to transparent.
 */
public final class FadeOut implements ViewAnimator.Effect {
    @Override
    public Animator build(View target) {
        return ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
    }
}
