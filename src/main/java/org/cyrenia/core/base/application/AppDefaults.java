/*
 * Adds nothing to BaseDefaults and exposes only what BaseDefaults defines.
 */
package org.cyrenia.core.base.application;

import io.michaelrocks.paranoid.Obfuscate;

import org.cyrenia.core.common.defaults.BaseDefaults;

@Obfuscate
public class AppDefaults extends BaseDefaults {

}
