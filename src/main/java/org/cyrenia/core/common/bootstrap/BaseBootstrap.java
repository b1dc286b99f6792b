package org.cyrenia.core.common.bootstrap;

/**
 * Keys of the extras a host app sends when it starts the module's screens.
 */
public class BaseBootstrap {
    /**
     * The title of the screen to open; the module's screens read it as their toolbar title.
     */
    public static final String EXTRA_NAME = "BUNDLE_TOOLBAR_TITLE";
}
