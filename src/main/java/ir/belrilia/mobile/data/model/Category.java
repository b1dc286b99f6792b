package ir.belrilia.mobile.data.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * One node of a category tree; parentId links a child to its parent, and isLeaf marks whether it
 * has children.
 */
public final class Category implements Serializable {
    /**
     * Unique id of category
     */
    @SerializedName(value = "id")
    public String id;

    /**
     * Title of the category
     */
    @SerializedName(value = "title")
    public String title;

    /**
     * If category has a father, this represents its unique id
     */
    @SerializedName(value = "parentId")
    public String parentId;

    /**
     * ids of the purchase groups of the category
     */
    @SerializedName(value = "purchaseGroupsIds")
    public ArrayList<String> purchaseGroupsIds;

    /**
     * If this value is false, the category has a sub-group of categories
     */
    @SerializedName(value = "isLeaf")
    public boolean isLeaf;
}
