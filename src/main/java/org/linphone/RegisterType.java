/*
 * Lists three registration kinds: making a call, FCM and chat.
 */
package org.linphone;

public enum RegisterType {

    MakeCall, FCM, CHAT
}
