package mobi.melteren.ott.view.components.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.components.dialog.ActionDialogFragment;

/**
 * Base of the app's screens: a toolbar in the current theme's colours.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Makes the toolbar, once a subclass has looked it up, the action bar with a back arrow.
     */
    public void setupToolbar() {
        setupToolbar(toolbar, true);
    }

    public void setupToolbar(boolean showHome, int iconColor) {
        setupToolbar(toolbar, showHome);
        setHomeIconColor(showHome, iconColor);
    }

    /**
     * Makes toolbar the action bar, with a back arrow when showHome is set.
     */
    public void setupToolbar(Toolbar toolbar, boolean showHome) {
        this.toolbar = toolbar;
        if (toolbar == null) return;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(showHome);
    }

    protected void setToolbarColors(int backgroundColor, int titleColor) {
        setToolbarColors(backgroundColor, titleColor, titleColor);
    }

    protected void setToolbarColors(int backgroundColor, int titleColor, int subtitleColor) {
        if (toolbar == null) return;
        toolbar.setBackgroundColor(backgroundColor);
        toolbar.setTitleTextColor(titleColor);
        toolbar.setSubtitleTextColor(subtitleColor);
    }

    /**
     * Tints the back arrow, when shown, and the overflow icon.
     */
    protected void setHomeIconColor(boolean showHome, int color) {
        if (toolbar == null) return;
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (showHome && navigationIcon != null) {
            toolbar.setNavigationIcon(ViewUtils.getTintedDrawable(navigationIcon, color));
        }
        Drawable overflowIcon = toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            toolbar.setOverflowIcon(ViewUtils.getTintedDrawable(overflowIcon, color));
        }
    }

    /**
     * Shows the screen in the current theme's colours.
     */
    public void applyTheme() {
        UIThemeManager theme = UIThemeManager.getmInstance();
        getWindow().setStatusBarColor(theme.getPrimary_dark_color());
        setToolbarColors(theme.getPrimary_color(), theme.getText_primary_color(), theme.getText_secondary_color());
    }

    /**
     * Shows the dialog that listener makes from bundle, in a dialog fragment.
     */
    public void showDialog(Bundle bundle, ActionDialogFragment.ActionDialogListener listener) {
        getSupportFragmentManager().beginTransaction().add(ActionDialogFragment.newInstance(bundle, listener), "tag").commitAllowingStateLoss();
    }
}
