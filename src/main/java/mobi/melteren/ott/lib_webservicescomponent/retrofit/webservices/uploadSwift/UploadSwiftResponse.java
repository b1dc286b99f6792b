/*
 * Result of an upload request. It holds download and upload values for the file and for its
 * thumbnail, a container, a name, and a text status alongside BaseResponse's numeric code and
 * message. It has getters only, so callers read it without altering it.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.uploadSwift;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public class UploadSwiftResponse extends BaseResponse {
    /**
     * Kept apart from the int statusCode given to BaseResponse; the two are set from different
     * inputs and neither is derived from the other here.
     */
    @Expose
    @SerializedName("Status")
    private String status;
    @Expose
    @SerializedName("Download")
    private String download;
    @Expose
    @SerializedName("Upload")
    private String upload;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Container")
    private String container;
    /**
     * Field names are lower-case, but SerializedName binds them to the ThumbDownload and
     * ThumbUpload keys, so the Java spelling does not affect parsing.
     */
    @Expose
    @SerializedName("ThumbDownload")
    private String thumbdownload;
    @Expose
    @SerializedName("ThumbUpload")
    private String thumbupload;

    public UploadSwiftResponse(int statusCode, String message, String status, String download, String upload, String name,
                               String container, String thumbdownload, String thumbupload) {
        super(statusCode, message);
        this.status = status;
        this.download = download;
        this.upload = upload;
        this.name = name;
        this.container = container;
        this.thumbdownload = thumbdownload;
        this.thumbupload = thumbupload;
    }

    public String getStatus() {
        return status;
    }

    public String getDownload() {
        return download;
    }

    public String getUpload() {
        return upload;
    }

    public String getName() {
        return name;
    }

    public String getContainer() {
        return container;
    }

    public String getThumbdownload() {
        return thumbdownload;
    }

    public String getThumbupload() {
        return thumbupload;
    }

}
