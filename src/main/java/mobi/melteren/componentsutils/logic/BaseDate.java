/*
 * Base for date types; keeps the Android Context they were built with.
 */
package mobi.melteren.componentsutils.logic;

import android.content.Context;

public abstract class BaseDate {

    protected Context context;

    public BaseDate(Context context) {
        this.context = context;
    }
}
