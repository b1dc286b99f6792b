/*
 * Holds the SIP header names for message ID, registration type and version.
 */
package org.linphone;

public class SipHeaderConstance {
    public final static String MESSAGE_ID = "MessageID";
    public final static String REGISTERATION_TYPE = "RegistrationType";
    public final static String VERSION = "Version";

}
