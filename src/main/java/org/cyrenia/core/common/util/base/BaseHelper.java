package org.cyrenia.core.common.util.base;

import org.cyrenia.core.common.device.DeviceUtils;

/**
 * Base of the module's helpers; the device helpers come with it.
 */
public class BaseHelper extends DeviceUtils {
}
