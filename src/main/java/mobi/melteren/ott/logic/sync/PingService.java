/*
 * Resolves a fixed host name by DNS whenever an intent arrives and logs the resulting address.
 * IntentService handles each intent on its worker thread, so the blocking lookup stays off the
 * main thread.
 */
package mobi.melteren.ott.logic.sync;

import android.app.IntentService;
import android.content.Intent;

import java.net.InetAddress;
import java.net.UnknownHostException;

import mobi.melteren.componentsutils.model.Logger;

public class PingService extends IntentService {


    // Used to name the worker thread, important only for debugging.
    public PingService() {
        super("PingService");
    }
    @Override
    protected void onHandleIntent(Intent intent) {

        String ipAddress = lookupAddress ("www.sharif.ir");
        Logger.debug("***********moh ipAddress: "+ipAddress);

    }

    private static String lookupAddress (String hostname) {
        InetAddress  inetAddress = null;
            try {
                inetAddress = InetAddress.getByName(hostname);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }

        // For an unknown host the address stays null, and "noThing" is returned instead of an
        // exception being thrown.
        return (inetAddress == null ? "noThing" : inetAddress.getHostAddress());
    }



}
