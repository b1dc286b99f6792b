package org.cyrenia.core.common.defaults;

import org.cyrenia.core.common.config.CoreApplication;

/**
 * Module defaults between CoreApplication and the app's own Application class: where the
 * preferences live and which base URL the REST client uses.
 */
public class BaseDefaults extends CoreApplication {

    @Override
    protected void initPreferences(String packageName) {
        setupPreferences(packageName);
    }

    public void setupPreferences(String prefKey) {
        super.initPreferences(prefKey);
    }

    /**
     * Used when no base URL has been stored yet.
     */
    public void setDefaultUrl(String prefUrl) {
        if (preferences.getString("BASE_URL", "").equals("")) {
            setBaseUrl(prefUrl);
        }
    }

    public void setBaseUrl(String baseUrl) {
        preferencesEditor.putString("BASE_URL", baseUrl);
        preferencesEditor.apply();
    }

    public boolean hasExtensions() {
        return false;
    }
}
