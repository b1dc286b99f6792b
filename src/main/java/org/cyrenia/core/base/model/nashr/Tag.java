/*
 * Extends BaseTag with a click action read from the JSON key onClick, and makes the tag
 * serializable.
 */
package org.cyrenia.core.base.model.nashr;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.cyrenia.core.base.model.app.OnClickActionData;
import org.cyrenia.core.common.view.tag.BaseTag;

public class Tag extends BaseTag implements Serializable {
    @SerializedName(value = "onClick")
    public OnClickActionData onClickActionData;
}
