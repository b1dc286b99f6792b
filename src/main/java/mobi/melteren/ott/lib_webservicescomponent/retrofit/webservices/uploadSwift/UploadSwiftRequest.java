/*
 * Describes a file to upload together with its thumbnail: category, name, upload type, hash and
 * size for the main file, and name, size and hash for the thumbnail. The session token is held by
 * RegisteredRequest. Gson writes each field under its SerializedName key, and getters and setters
 * allow changes before the request is sent.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.uploadSwift;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

public class UploadSwiftRequest extends RegisteredRequest {
    @Expose
    @SerializedName("Category")
    private String category;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("UploadType")
    private String uploadType;
    @Expose
    @SerializedName("Hash")
    private String hash;
    /**
     * Sizes are long, so byte counts above the int range, such as 3,000,000,000, serialize as
     * plain JSON numbers without overflow.
     */
    @Expose
    @SerializedName("Size")
    private long size;
    /**
     * The field name is capitalized, but SerializedName fixes the JSON key, so renaming the field
     * would not change the body Gson writes.
     */
    @Expose
    @SerializedName("ThumbName")
    private String ThumbName;
    @Expose
    @SerializedName("ThumbSize")
    private long ThumbSize;
    @Expose
    @SerializedName("ThumbHash")
    private String thumbHash;


    public UploadSwiftRequest( String sessionToken,String category, String name, String uploadType, String hash, long size,
                               String thumbName, long thumbSize, String thumbHash) {
        super(sessionToken);
        this.category = category;
        this.name = name;
        this.uploadType = uploadType;
        this.hash = hash;
        this.size = size;
        // No "this." is needed here: Java names are case-sensitive, so the parameter thumbName
        // does not hide the field ThumbName.
        ThumbName = thumbName;
        ThumbSize = thumbSize;
        this.thumbHash = thumbHash;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUploadType() {
        return uploadType;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getThumbName() {
        return ThumbName;
    }

    public void setThumbName(String thumbName) {
        ThumbName = thumbName;
    }

    public long getThumbSize() {
        return ThumbSize;
    }

    public void setThumbSize(long thumbSize) {
        ThumbSize = thumbSize;
    }

    public String getThumbHash() {
        return thumbHash;
    }

    public void setThumbHash(String thumbHash) {
        this.thumbHash = thumbHash;
    }


}
