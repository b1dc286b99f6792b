/*
 * One category with its id, order id and name as strings, plus the list of ChannelIrib channels it
 * contains.
 */
package org.cyrenia.core.base.model.nashr.irib;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryIRIB implements Serializable {

   @SerializedName(value = "categoryId")
   public String categoryId ;
    /**
     * Kept as a string, so numeric ordering needs parsing, because text order puts "10" before
     * "9".
     */
    @SerializedName(value = "categoryOrderId")
   public String categoryOrderId ;
    @SerializedName(value = "categoryName")
   public String categoryName ;
    @SerializedName(value = "channels")
    public ArrayList<ChannelIrib> channels ;


}
