/*
 * Exposes the common about-developer screen in this package, adding nothing.
 */
package org.cyrenia.core.base.activity;

public class ActivityAboutDev extends org.cyrenia.core.common.ui.AboutDevActivity {}
