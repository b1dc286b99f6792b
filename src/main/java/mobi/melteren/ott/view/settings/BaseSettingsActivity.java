/*
 * Hosts one settings list fragment under a themed toolbar. onCreate inflates the layout and asks
 * the subclass's createFragment for a fragment when none is held. It then swaps that fragment into
 * the container frame. onResume recolors the home icon and sets the title from getScreenTitle, and
 * onTitleResChanged forwards to the subclass's setTitleRes. Leaving by the back key or the home
 * arrow plays a slide-out-to-the-right animation.
 */
package mobi.melteren.ott.view.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import mobi.melteren.componentsutils.ui.ActivityUi;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.fragment.BaseActivity;

public abstract class BaseSettingsActivity extends BaseActivity implements SettingsCallback {

    protected ViewGroup rootLayout;
    protected BaseSettingsFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(mobi.melteren.ott.R.layout.activity_settings_list);

        rootLayout = (ViewGroup) findViewById(mobi.melteren.ott.R.id.root_layout);
        // toolbar is a field inherited from BaseActivity; it must be assigned here, before
        // setupToolbar runs at the end of onCreate.
        toolbar = (androidx.appcompat.widget.Toolbar) findViewById(mobi.melteren.ott.R.id.toolbar);

        // A fragment already held by this instance is reused; the subclass creates a new one only
        // when the field is null.
        if (fragment == null)
            fragment = createFragment();
        if (!fragment.isDetached()) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(mobi.melteren.ott.R.id.container_frame, fragment);
            // There is no back-stack entry, so back does not pop the fragment but finishes the
            // activity.
            transaction.disallowAddToBackStack();
            transaction.commit();
        }
        setToolbarColors(UIThemeManager.getmInstance().getPrimary_color(), UIThemeManager.getmInstance().getText_primary_new_design_color(), UIThemeManager.getmInstance().getText_primary_new_design_color());
        setupToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        setHomeIconColor(true, UIThemeManager.getmInstance().getIcon_not_selected_color());
        ActivityUi.setActionBarTitle(this, getScreenTitle());
    }

    protected abstract String getScreenTitle();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow goes through onBackPressed, so both ways out get the same exit
        // animation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Must come right after super.onBackPressed so the transition applies to the finish it
        // started.
        overridePendingTransition(mobi.melteren.ott.R.anim.anim_slide_in_right, mobi.melteren.ott.R.anim.anim_slide_out_right);
    }

    protected abstract BaseSettingsFragment createFragment();

    @Override
    public final void onTitleResChanged(int titleRes) {
        setTitleRes(titleRes);
    }

    protected abstract void setTitleRes(int titleRes);

}
