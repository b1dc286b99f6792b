/*
 * One home-screen row: a free string tag rowType paired with an untyped rowData payload, both set
 * by the constructor as given.
 */
package org.cyrenia.core.base.model.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeStructureRow implements Serializable {

    @SerializedName(value = "rowType")
    public String rowType = null;

    @SerializedName(value = "rowData")
    public Object rowData = null;

    public HomeStructureRow(String rowType, Object rowData) {
        this.rowType = rowType;
        this.rowData = rowData;
    }
}
