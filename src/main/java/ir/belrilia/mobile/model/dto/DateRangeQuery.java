/*
 * Pairs a display title with a date query string, which Gson maps to the JSON fields title and
 * varDateQuery.
 */
package ir.belrilia.mobile.model.dto;

import com.google.gson.annotations.SerializedName;

import org.cyrenia.core.common.model.base.BaseModel;

import java.io.Serializable;

public final class DateRangeQuery extends BaseModel implements Serializable {

    @SerializedName("title")
    public String title;
    
    @SerializedName("varDateQuery")
    public String dateQuery;

    public DateRangeQuery(String title, String query) {
        // Both values are stored as given; null is accepted for either.
        this.title = title;
        this.dateQuery = query;
    }
}
