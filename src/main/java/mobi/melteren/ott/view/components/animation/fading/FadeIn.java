package mobi.melteren.ott.view.components.animation.fading;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import mobi.melteren.ott.view.components.animation.ViewAnimator;

/**
 * Fades the view from transparent to opaque.
 */
public final class FadeIn implements ViewAnimator.Effect {
    @Override
    public Animator build(View target) {
        return ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
    }
}
