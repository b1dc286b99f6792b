package org.linphone.core;

/**
 * Stand-in for the Linphone SDK's factory: makes the in-memory LinphoneCore.
 */
public class LinphoneCoreFactory {

    private static LinphoneCoreFactory instance;
    private boolean logCollection;

    public static synchronized LinphoneCoreFactory instance() {
        if (instance == null) {
            instance = new LinphoneCoreFactory();
        }
        return instance;
    }

    public void enableLogCollection(boolean enable) {
        logCollection = enable;
    }

    public LinphoneCore createLinphoneCore(LinphoneCoreListener listener) {
        return new LinphoneCore(listener);
    }
}
