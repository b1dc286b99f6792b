/*
 * Turns a chat ConnectionState into the RibbonState shown on the main page, folding CONNECTING and
 * UPDATING into CONNECTING.
 */
@file:JvmName("ConnectionStateMapper")

package mobi.melteren.ott.view.newdesign.mainpage.ribbon

import mobi.melteren.ott.logic.chat.ConnectionState

fun mapState(state: ConnectionState): RibbonState {
    return when (state) {
        ConnectionState.WAITING_FOR_NETWORK -> RibbonState.WAITING
        ConnectionState.CONNECTING,
        ConnectionState.UPDATING -> RibbonState.CONNECTING
        ConnectionState.CONNECTED -> RibbonState.CONNECTED
    }
}
