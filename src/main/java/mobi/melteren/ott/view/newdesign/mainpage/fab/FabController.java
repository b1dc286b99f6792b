/*
 * Controls the screen's floating action button, found by id in the given view. It tints the button
 * with theme colors at construction, slides it off and back on screen vertically, and sets its
 * click listener and icon.
 */
package mobi.melteren.ott.view.newdesign.mainpage.fab;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;

public final class FabController {
    public FloatingActionButton fab;

    public FabController(View view) {
        // The view must contain this id, otherwise fab is null and the tinting below throws.
        fab = view.findViewById(R.id.fab);

        fab.setBackgroundTintList(ColorStateList.valueOf(UIThemeManager.getmInstance().getAccent_color()));
        fab.setRippleColor(UIThemeManager.getmInstance().getFab_ripple_color());
    }

    public final void hideFab() {
        // Moves the button down by its own height plus 500 pixels so it fully leaves the bottom
        // edge, speeding up as it goes. Before layout the height is 0, so only the 500 applies.
        fab.animate().translationY(fab.getHeight() + 500).setInterpolator(new AccelerateInterpolator()).start();
    }

    public final void showFab() {
        // Returns the button to its laid-out position, slowing down as it settles.
        fab.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).start();
    }

    public final void setOnFabClickListener(View.OnClickListener listener) {
        fab.setOnClickListener(listener);
    }

    public final void setFabIcon(int iconRes) {
        fab.setImageResource(iconRes);
    }

}
