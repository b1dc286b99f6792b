/*
 * Holds the reply to a version check: the status and message kept by the base class, plus the
 * latest version, a download link and a list of change notes, read from the JSON keys LastVersion,
 * DownloadLink and ChangesList through Gson's SerializedName. Values are set only by the
 * constructor and read back through getters.
 */
package mobi.melteren.ott.lib_webservicescomponent.applicationws.result.data.update;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import mobi.melteren.ott.lib_webservicescomponent.api.response.model.BaseResult;

public class CheckVersionResult extends BaseResult {
    /**
     * string
     * Last version
     */
    @Expose
    @SerializedName(value = "LastVersion")
    private String lastVersion;
    /**
     * string
     * Download link
     */
    @Expose
    @SerializedName(value = "DownloadLink")
    private String downloadLink;
    /**
     * list of String
     */
    @Expose
    @SerializedName(value = "ChangesList")
    private ArrayList<String> changesList = null;

    public CheckVersionResult(String status , String message,
                              String lastVersion , String downloadLink ,
                              ArrayList<String> changesList)
    {
        super(status,message);
        this.lastVersion = lastVersion;
        this.downloadLink = downloadLink;
        // The list is stored as the same reference that was passed in, so it is null when null is
        // given.
        this.changesList = changesList;
    }
    /**
     * Change list
     * @return list of String
     */
    public ArrayList<String> getChangesList() {
        // Returns the stored list itself, so a caller that edits it changes this result too.
        return changesList;
    }

    /**
     * Gets download link
     * @return String
     */
    public String getDownloadLink() {
        return downloadLink;
    }

    /**
     * Gets last version
     * @return String
     */
    public String getLastVersion() {
        return lastVersion;
    }
}
