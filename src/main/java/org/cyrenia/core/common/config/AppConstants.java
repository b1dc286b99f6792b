/*
 * Holds app-wide constants that are fixed when the class loads. packageName reads
 * CoreApplication's context, so this class must not load before CoreApplication.onCreate stores
 * it.
 */
package org.cyrenia.core.common.config;

import io.michaelrocks.paranoid.Obfuscate;

@Obfuscate
public final class AppConstants {
    public static final String primaryValue = io.a.a.a_2.a(0);
    public static final String secondaryValue = io.a.a.a_2.a(1);
    public static final String packageName = CoreApplication.getAppContext().getPackageName();
}
