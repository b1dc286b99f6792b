package mobi.melteren.ott.logic.core;

import org.json.JSONException;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.core.sip.SipAccountList;

/**
 * How urgently the stored connection settings (chat server list, SIP account) need refreshing:
 * jobs that find them missing or failing raise or lower it, and ask for a refresh.
 */
public final class PriorityManager {

    public enum JobPriority {
        HIGH,
        MEDIUM
    }

    private static PriorityManager instance;
    private JobPriority priority = JobPriority.MEDIUM;
    private boolean updateRequested;

    public static synchronized PriorityManager getInstance() {
        if (instance == null) {
            instance = new PriorityManager();
        }
        return instance;
    }

    public synchronized void setPriority(JobPriority priority) {
        this.priority = priority;
    }

    /**
     * Marks the settings as needing a refresh, at the given priority; a registered user's SIP
     * account, missing or expired, is stored again from the settings.
     */
    public synchronized void requestUpdate(JobPriority priority) {
        this.priority = priority;
        this.updateRequested = true;
        AppPrefSetting settings = AppPrefSetting.getInstance();
        if (settings.isRegistered()) {
            try {
                settings.setAsteriskInfo(SipAccountList.forUser(MyApplication.getAppContext(), settings.getUserName()));
                settings.setSipInfoExpired(false);
            } catch (JSONException e) {
                Logger.error(e);
            }
        }
    }
}
