package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models;

/**
 * One option of a poll message, as PollUtils reads it from the message.
 */
public class PollOption {
    public String id;
    public String title;
    public boolean isDefaultSelected;
}
