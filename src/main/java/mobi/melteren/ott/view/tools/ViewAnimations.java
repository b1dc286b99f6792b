package mobi.melteren.ott.view.tools;

import android.view.View;

public final class ViewAnimations {


	/**
	 * Animates to absolute x/y within the parent, not a relative offset; duration is in
	 * milliseconds.
	 */
	public static void animateViewPosition(View view, float x, float y, int duration) {
		view.animate().x(x).y(y).setDuration(duration).start();
	}

	/**
	 * Fades a view that was just made visible in from transparent.
	 */
	public static void animateShow(View view) {
		view.setAlpha(0f);
		view.animate().alpha(1f).setDuration(200).start();
	}


}
