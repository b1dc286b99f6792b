package mobi.melteren.ott.logic.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * @brief - This Service is the only thing that is needed to make the service visible to the rest of the system.
 */
public class AuthenticatorService extends Service {
    //you need an instance of the Authenticator class which you will return:
    private Authenticator authenticator;

    /**
     * The authenticator is built once per service instance, so onBind always returns the binder of
     * that same object.
     */
    @Override
    public void onCreate() {
        //initialize the authenticator instace
        authenticator = new Authenticator();
    }


    //Return the authenticator when asked for IBinder
    @Override
    public IBinder onBind(Intent intent) {
        // Depends on onCreate having run first, which the platform ensures before any bind call.
        return authenticator.getIBinder();
    }
}
