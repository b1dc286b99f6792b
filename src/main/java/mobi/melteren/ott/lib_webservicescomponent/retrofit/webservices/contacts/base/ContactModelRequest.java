package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.contacts.base;

import com.google.gson.annotations.SerializedName;


/**
 * One phone contact to match with users: its name and phone number.
 */
public class ContactModelRequest {
    @SerializedName("Name")
    private String name;

    @SerializedName("PhoneNumber")
    private String phoneNumber;

    public ContactModelRequest(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }
}
