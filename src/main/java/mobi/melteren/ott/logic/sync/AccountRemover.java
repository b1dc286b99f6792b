/*
 * Removes one fixed account through the system AccountManager, using the application instance as
 * the context.
 */
package mobi.melteren.ott.logic.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.content.Context;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.MyApplication;

public final  class AccountRemover {





    public static void removeAccount2( ) {
        try {
            final Account account = new Account("soroush_account",
                    "soroush-app.ir");
            AccountManager am = (AccountManager) MyApplication.getInstance().getSystemService(
                    Context.ACCOUNT_SERVICE);

            // Removal is asynchronous: the callback receives the result future, and passing a null
            // Handler makes AccountManager run it on the main thread.
            am.removeAccount(account,  future -> AccountRemover.onAccountRemoved(future), null);
        } catch (Exception e) {
          // Any exception is only logged, so callers never see a failure.
          Logger.error( "Error in removeAccount", e);
        }//end catch
    }



    private static void onAccountRemoved(AccountManagerFuture<Boolean> accountManagerFuture) {

    }


}
