package mobi.melteren.ott.view.newdesign.mainpage;

import android.app.Activity;

/**
 * A main page that handles the back key itself.
 */
public interface MainPageListener {
    void onBackPressed(Activity activity);
}
