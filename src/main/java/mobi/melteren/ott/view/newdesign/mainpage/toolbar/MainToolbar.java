/*
 * Drives the main-screen toolbar: its title, a language-specific loading indicator, tabs versus an
 * inner layout, and, when the new design is enabled, a ConnectionRibbon. updateTitle reads the
 * application's global connection state and pushes it both to the ribbon and to the title and
 * indicator. updateStatus either delegates to updateTitle or shows a status supplied by the
 * caller. destroy releases the ribbon and drops the reference, after which updateTitle updates
 * only the title.
 */
package mobi.melteren.ott.view.newdesign.mainpage.toolbar;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.chat.ConnectionState;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.conversation.typing.AVLoadingIndicatorView;
import mobi.melteren.ott.view.newdesign.mainpage.ribbon.ConnectionRibbon;
import mobi.melteren.ott.view.newdesign.mainpage.ribbon.ConnectionStateMapper;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class MainToolbar {
    private AVLoadingIndicatorView loadingViewFa;
    private AVLoadingIndicatorView loadingViewEn;
    private TextView titleView;
    private TabLayout tabLayout;
    private LinearLayout insideToolbarLayout;

    private ConnectionRibbon ribbonView;

    public MainToolbar(Activity activity, View view) {
        loadingViewFa = view.findViewById(R.id.waiting_view_subtitle_toolbar_fa);
        loadingViewEn = view.findViewById(R.id.waiting_view_subtitle_toolbar_en);
        titleView = view.findViewById(R.id.title_toolbar_textView);
        tabLayout = view.findViewById(R.id.conversation_tabs_in_toolbar);
        insideToolbarLayout = view.findViewById(R.id.inside_toolbar_linearLayout);
        FrameLayout fmToolbar = view.findViewById(R.id.ribbon_container);

        AppPrefSetting appPrefSetting = AppPrefSetting.getInstance();
        // Without the new design, ribbonView stays null, and updateTitle and destroy guard against
        // that.
        if (appPrefSetting.isNewDesignEnabled()) {
            ribbonView = ConnectionRibbon.create(activity, fmToolbar);
            ribbonView.showIfEnabled();
        }

        // The toolbar starts with its loading indicator shown and tabs visible. setTabsVisible has
        // no effect when the new design is off.
        setLoadingVisible(true);
        setTabsVisible(true);
    }

    public final void setTabsVisible(boolean visible) {
        AppPrefSetting appPrefSetting = AppPrefSetting.getInstance();
        if (appPrefSetting.isNewDesignEnabled()) {
            if (visible) {
                // Tabs and the inner toolbar layout are shown mutually exclusively.
                tabLayout.setVisibility(View.VISIBLE);
                insideToolbarLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.GONE);
                insideToolbarLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    // Only the indicator matching the UI language is toggled
    private void setLoadingVisible(boolean visible) {
        String languageBundle = AppPrefSetting.getInstance().getLanguage();

        // Only "fa" selects the Fa indicator; every other language value uses the En one.
        if (languageBundle.equals("fa"))
            loadingViewFa.setVisibility(visible ? View.VISIBLE : View.GONE);
        else
            loadingViewEn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void updateTitle() {
        ConnectionState state = MyApplication.getInstance().connectionState;

        // The ribbon gets the mapped state even when the null checks below skip the title update.
        if (ribbonView != null) {
            ribbonView.updateState(ConnectionStateMapper.mapState(state));
        }

        if (titleView != null && loadingViewFa != null && loadingViewEn != null) {
            ViewUtils.applyTextTheme(titleView);
            // CONNECTING and WAITING_FOR_NETWORK show the state's own string with the spinner.
            // UPDATING and CONNECTED show the app name with the spinner hidden. Any other state
            // leaves the title and indicator as they are.
            switch (state) {
                case CONNECTING:
                case WAITING_FOR_NETWORK:
                    setTitle(ResourceUtils.getString(state.mStringId));
                    setLoadingVisible(true);
                    break;
                case UPDATING:
                case CONNECTED:
                    setTitle(ResourceUtils.getString(R.string.app_name));
                    setLoadingVisible(false);
                default:
                    break;
            }
        }
    }

    private void setTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * resId is only compared with zero. For example, updateStatus(0, "x") ignores "x" and
     * recomputes the title from the connection state, while any nonzero resId shows status as
     * given and hides the indicator.
     */
    public final void updateStatus(int resId, String status) {
        if (resId == 0) {
            updateTitle();
        } else {
            setLoadingVisible(false);

            setTitle(status);
        }
    }

    public final void applyTheme() {
        UIThemeManager uiThemeManager = UIThemeManager.getmInstance();

        // The same new-design primary color is used for the title and for both indicators, with
        // null checks only on the indicators.
        ViewUtils.setTextColor(uiThemeManager.getText_primary_new_design_color() ,titleView);
        if (loadingViewEn != null)
            loadingViewEn.setIndicatorColor(uiThemeManager.getText_primary_new_design_color());
        if(loadingViewFa != null)
            loadingViewFa.setIndicatorColor(uiThemeManager.getText_primary_new_design_color());
    }

    public final void destroy() {
        if (ribbonView != null) {
            ribbonView.release();
            // Clearing the reference makes a repeated destroy do nothing and stops updateTitle
            // from reaching the released ribbon.
            ribbonView = null;
        }
    }
}
