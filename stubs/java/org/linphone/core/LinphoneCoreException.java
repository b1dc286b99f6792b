package org.linphone.core;

/**
 * Stand-in for the Linphone SDK's checked exception.
 */
public class LinphoneCoreException extends Exception {
    public LinphoneCoreException(String message) {
        super(message);
    }
}
