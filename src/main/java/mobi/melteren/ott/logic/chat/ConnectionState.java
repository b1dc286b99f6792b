/*
 * Lists connection states, each tied to a string resource id; UPDATING and CONNECTED share the
 * app-name string.
 */
package mobi.melteren.ott.logic.chat;

import mobi.melteren.ott.R;

public enum ConnectionState {
    WAITING_FOR_NETWORK(R.string.waiting_for_network),
    CONNECTING(R.string.connecting),
    UPDATING(R.string.app_name),
    CONNECTED(R.string.app_name);

    public int mStringId;

    ConnectionState(int id) {
        this.mStringId = id;
    }
}
