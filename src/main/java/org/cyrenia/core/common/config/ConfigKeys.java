/*
 * Holds thirty string constants, each set once when the class loads to the value io.a.a.a_2.a
 * returns for an index, running from 7 to 36 in order.
 */
package org.cyrenia.core.common.config;

import io.michaelrocks.paranoid.Obfuscate;

@Obfuscate
public class ConfigKeys {
    /**
     * Index arithmetic: configValueNN takes index NN plus 6, so configValue01 takes 7 and
     * configValue30 takes 36, and inserting a constant means shifting every later index. The
     * indices 0, 1 and 3 to 6 are used in AppConstants and CoreApplication. Because these fields
     * are set by a method call, they are not compile-time constants: they cannot be used as switch
     * labels or annotation values and are read at runtime.
     */
    public static final String configValue01 = io.a.a.a_2.a(7);
    public static final String configValue02 = io.a.a.a_2.a(8);
    public static final String configValue03 = io.a.a.a_2.a(9);
    public static final String configValue04 = io.a.a.a_2.a(10);
    public static final String configValue05 = io.a.a.a_2.a(11);
    public static final String configValue06 = io.a.a.a_2.a(12);
    public static final String configValue07 = io.a.a.a_2.a(13);
    public static final String configValue08 = io.a.a.a_2.a(14);
    public static final String configValue09 = io.a.a.a_2.a(15);
    public static final String configValue10 = io.a.a.a_2.a(16);
    public static final String configValue11 = io.a.a.a_2.a(17);
    public static final String configValue12 = io.a.a.a_2.a(18);
    public static final String configValue13 = io.a.a.a_2.a(19);
    public static final String configValue14 = io.a.a.a_2.a(20);
    public static final String configValue15 = io.a.a.a_2.a(21);
    public static final String configValue16 = io.a.a.a_2.a(22);
    public static final String configValue17 = io.a.a.a_2.a(23);
    public static final String configValue18 = io.a.a.a_2.a(24);
    public static final String configValue19 = io.a.a.a_2.a(25);
    public static final String configValue20 = io.a.a.a_2.a(26);
    public static final String configValue21 = io.a.a.a_2.a(27);
    public static final String configValue22 = io.a.a.a_2.a(28);
    public static final String configValue23 = io.a.a.a_2.a(29);
    public static final String configValue24 = io.a.a.a_2.a(30);
    public static final String configValue25 = io.a.a.a_2.a(31);
    public static final String configValue26 = io.a.a.a_2.a(32);
    public static final String configValue27 = io.a.a.a_2.a(33);
    public static final String configValue28 = io.a.a.a_2.a(34);
    public static final String configValue29 = io.a.a.a_2.a(35);
    public static final String configValue30 = io.a.a.a_2.a(36);
}
