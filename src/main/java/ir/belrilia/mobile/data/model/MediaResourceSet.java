/*
 * Groups the MediaResource entries found under the JSON key "mediaResources" into one set.
 */
package ir.belrilia.mobile.data.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class MediaResourceSet implements Serializable {
    @SerializedName(value = "mediaResources")
    public ArrayList<MediaResource> mediaResources;
}
