/*
 * Sleeps the current thread, printing rather than propagating any exception.
 */
package org.linphone;

public class Utils {
    public static void threadSleep(long duration) {
        try {
            Thread.sleep(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
