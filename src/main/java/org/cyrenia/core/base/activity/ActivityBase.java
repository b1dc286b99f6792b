/*
 * Local parent for this package's activities, adding nothing to the core base.
 */
package org.cyrenia.core.base.activity;

public class ActivityBase extends org.cyrenia.core.common.ui.ActivityCoreBase {}
