/*
 * A serializable list of ImageSliderRow items that adds no behavior of its own.
 */
package org.cyrenia.core.base.model.nashr;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageSliderArrayList extends ArrayList<ImageSliderRow> implements Serializable {
}
