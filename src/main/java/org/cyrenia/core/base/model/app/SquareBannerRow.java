/*
 * Carries the same Gson fields as HalfBannerRow, type and data, with nothing added.
 */
package org.cyrenia.core.base.model.app;

import java.io.Serializable;

public class SquareBannerRow extends HalfBannerRow implements Serializable {

}
