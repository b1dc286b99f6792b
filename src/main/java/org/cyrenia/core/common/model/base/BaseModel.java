package org.cyrenia.core.common.model.base;

import java.io.Serializable;

/**
 * Base of the module's row models.
 */
public class BaseModel implements Serializable {
}
