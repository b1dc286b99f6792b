/*
 * Gson-mapped wrapper for the list of home rows under the key homeStructureRows, null until set.
 */
package org.cyrenia.core.base.model.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeStructureRowsOutput implements Serializable {

    @SerializedName(value = "homeStructureRows")
    public ArrayList<HomeStructureRow> homeStructureRows = null;

}
