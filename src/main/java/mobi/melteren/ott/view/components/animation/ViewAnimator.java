package mobi.melteren.ott.view.components.animation;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Plays a view effect: {@code with(effect)} gives a composer whose duration and interpolator are
 * set before {@code playOn(view)} starts it.
 */
public final class ViewAnimator {

    /** An effect builds its animator for the view it is played on. */
    public interface Effect {
        Animator build(View target);
    }

    public static Composer with(Effect effect) {
        return new Composer(effect);
    }

    public static final class Composer {
        private final Effect effect;
        public long duration;
        public Interpolator interpolator;

        Composer(Effect effect) {
            this.effect = effect;
        }

        public void playOn(View target) {
            Animator animator = effect.build(target);
            animator.setDuration(duration);
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            animator.start();
        }
    }
}
