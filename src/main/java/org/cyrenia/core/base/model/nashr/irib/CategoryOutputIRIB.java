/*
 * Top-level response holding the category list under the JSON key categories. The list is null
 * when that key is absent.
 */
package org.cyrenia.core.base.model.nashr.irib;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryOutputIRIB implements Serializable {

    @SerializedName(value = "categories")
   public ArrayList<CategoryIRIB> categories ;

}
