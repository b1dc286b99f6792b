package org.linphone;

import org.linphone.core.LinphoneCore;

/**
 * The program's manager over the Linphone core: one instance while the SIP stack runs. Only what the
 * glue in this package uses so far.
 */
public class LinphoneManager {

    private static LinphoneManager instance;
    private LinphoneCore mLc;

    public static synchronized boolean isInstantiated() {
        return instance != null;
    }

    public static synchronized LinphoneManager getInstance() {
        return instance;
    }

    /**
     * True while the core holds a call, in whatever state.
     */
    public boolean isInCall() {
        return mLc != null && mLc.getCallsNb() > 0;
    }
}
