/*
 * Holds one shared static Context field, null until some code assigns it.
 */
package ir.zallenex.sdk_map;

import android.content.Context;

public final class ContextHolder {
  public static Context appContext;
}
