/*
 * Connection-ribbon states. Each constant resolves its label from string resources and its color
 * from the UIThemeManager theme at the time of the call.
 */
package mobi.melteren.ott.view.newdesign.mainpage.ribbon;

import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.tools.ResourceUtils;

public enum RibbonState {
    WAITING, CONNECTING, CONNECTED, LOADING, ERROR_RETRY, LOADED;

    /**
     * Package-private so ConnectionRibbon can set it. Because each constant is a single shared
     * instance, a value set anywhere is seen everywhere.
     */
    boolean forceChange;
    private boolean showWithDelay;

    public final String getLabel() {
        String label = "";
        // LOADED has no case, so it returns the empty label it starts with.
        switch (this) {
            case WAITING:
                label = ResourceUtils.getString(R.string.waiting_for_network);
                break;
            case CONNECTING:
                label = ResourceUtils.getString(R.string.connecting);
                break;
            case CONNECTED:
                label = ResourceUtils.getString(R.string.connected);
                break;
            case LOADING:
                label = ResourceUtils.getString(R.string.loading);
                break;
            case ERROR_RETRY:
                label = ResourceUtils.getString(R.string.syncing_failed);
                break;
        }
        return label;
    }

    public final int getColor() {
        int color;
        switch (this) {

            case CONNECTING:
                UIThemeManager uiThemeManager = UIThemeManager.getmInstance();

                color = uiThemeManager.getConnecting_color();

                break;
            case CONNECTED:
                uiThemeManager = UIThemeManager.getmInstance();

                color = uiThemeManager.getConnected_color();
                break;
            case LOADING:
                uiThemeManager = UIThemeManager.getmInstance();

                color = uiThemeManager.getAccent_color();
                break;
            // WAITING, ERROR_RETRY and LOADED all share the waiting-for-network color.
            default:
                uiThemeManager = UIThemeManager.getmInstance();

                color = uiThemeManager.getWaiting_for_network_color();
        }

        return color;
    }

    public final boolean isForceChange() {
        return forceChange;
    }

    public final boolean isShowWithDelay() {
        return showWithDelay;
    }

}
