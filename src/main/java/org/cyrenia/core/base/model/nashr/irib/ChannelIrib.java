/*
 * One channel with id, order id, name, image, description and vfile as strings, plus its list of
 * EPGIRIB entries.
 */
package org.cyrenia.core.base.model.nashr.irib;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelIrib implements Serializable {
   @SerializedName(value = "channelId")
    public String channelId ;
    @SerializedName(value = "channelOrderId")
    public String channelOrderId ;
    @SerializedName(value = "channelName")
    public String channelName ;
    @SerializedName(value = "image")
    public String image ;
    @SerializedName(value = "description")
    public String description ;
    @SerializedName(value = "vfile")
    public String vfile ;
    /**
     * Maps the upper-case JSON key EPG, so a lower-case epg key in the input would not fill this
     * list.
     */
    @SerializedName(value = "EPG")
    public ArrayList<EPGIRIB> epgs ;

}
