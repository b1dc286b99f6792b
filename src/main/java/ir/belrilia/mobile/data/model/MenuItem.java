package ir.belrilia.mobile.data.model;

import java.io.Serializable;

import org.cyrenia.core.base.model.app.OnClickActionData;

import com.google.gson.annotations.SerializedName;

/**
 * Menu entry; this class is not final, unlike most models here, and what a click does is taken
 * from onClick as the server sends it.
 */
public class MenuItem implements Serializable {

    /**
     * image url of the item
     */
    @SerializedName(value = "src")
    public String src;

    /**
     * title of the item
     */
    @SerializedName(value = "title")
    public String title;

    /**
     * type of the item
     */
    @SerializedName(value = "type")
    public String type;

    /**
     * action data of the clicked item
     */
    @SerializedName(value = "onClick")
    public OnClickActionData onClick;
}
