/*
 * Turns the untyped data map of a lookup result into a typed BaseLookup subclass, chosen by
 * comparing the type string case-insensitively with DataType constants. Each branch reads known
 * JSON keys from the map, casts them to String, parses counts and dates as numbers, and treats the
 * string "1" as true for flags. A matched result always has its error flag cleared. An unmatched
 * type yields null, so callers must check for it.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup;

import java.util.ArrayList;
import java.util.HashMap;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.DataType;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base.BaseLookup;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base.LookUpBotDataResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base.LookUpChannelDataResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base.LookUpChannelJoinLinkResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base.LookUpGroupJoinLinkResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base.LookUpLandingBrowseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base.LookUpMapBrowseCategory;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base.LookUpShimaLiveResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base.LookUpShimaPlayListResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base.LookUpStickerPackageDataResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base.LookUpUserDataResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base.LookupLandingCategoryBrowseResponse;

/**
 * Stateless holder for the static create method; nothing is kept between calls.
 */
public final class LookupResponseFactory {


    /**
     * type must be non-null because equalsIgnoreCase is called on it. LookUpResultData must hold
     * the Gson-parsed values for that type, with numeric fields still as strings.
     */
    public static BaseLookup create(String type, HashMap<String, Object> LookUpResultData) {
        // Stays null unless one branch matches, and that null is what the caller receives for an
        // unknown type.
        BaseLookup baseLookup = null;
        // Group join link: MembersCount and CreationDate come as numeric strings. A missing or
        // non-numeric value makes parseInt or parseLong throw NumberFormatException, and a value
        // of another type fails the String cast with ClassCastException.
        if (type.equalsIgnoreCase(DataType.GROUP_JOIN_LINK.toString())) {
            baseLookup = new LookUpGroupJoinLinkResponse((String) LookUpResultData.get("JID"),
                    (String) LookUpResultData.get("Name"), (String) LookUpResultData.get("Description"),
                    (String) LookUpResultData.get("AvatarURL"), (String) LookUpResultData.get("AvatarThumbnailURL"),
                    Integer.parseInt((String) LookUpResultData.get("MembersCount")), (String) LookUpResultData.get("JoinToken"),
                    Long.parseLong((String) LookUpResultData.get("CreationDate")));
            baseLookup.setError(false);
        } else if (type.equalsIgnoreCase(DataType.CHANNEL_DATA.toString())) {
            // Channel data: ReplyAllowed is true only for exactly "1" (e.g. "0" or "true" give
            // false). Flags is read with toString, so it need not be a String, but a missing Flags
            // entry throws NullPointerException.
            baseLookup = new LookUpChannelDataResponse((String) LookUpResultData.get("ID"),
                    (String) LookUpResultData.get("Name"), (String) LookUpResultData.get("Link"),
                    (String) LookUpResultData.get("Description"), (String) LookUpResultData.get("AvatarURL"),
                    (String) LookUpResultData.get("AvatarThumbnailURL"), Integer.parseInt((String) LookUpResultData.get("MembersCount")),
                    Long.parseLong((String) LookUpResultData.get("CreationDate")), ((String) LookUpResultData.get("ReplyAllowed")).equals("1"),

                    (String) LookUpResultData.get("OwnerUsername"),
                    (String) LookUpResultData.get("CategoryId"), LookUpResultData.get("Flags").toString());
            baseLookup.setError(false);
        } else if (type.equalsIgnoreCase(DataType.CHANNEL_JOIN_LINK.toString())) {
            // Channel join link takes the same fields as channel data, with the same parsing
            // rules, plus JoinToken as the last argument.
            baseLookup = new LookUpChannelJoinLinkResponse((String) LookUpResultData.get("ID"),
                    (String) LookUpResultData.get("Name"), (String) LookUpResultData.get("Link"),
                    (String) LookUpResultData.get("Description"), (String) LookUpResultData.get("AvatarURL"),
                    (String) LookUpResultData.get("AvatarThumbnailURL"),
                    Integer.parseInt((String) LookUpResultData.get("MembersCount")),
                    Long.parseLong((String) LookUpResultData.get("CreationDate")), ((String) LookUpResultData.get("ReplyAllowed")).equals("1"),
                    (String) LookUpResultData.get("OwnerUsername"), (String) LookUpResultData.get("CategoryId"),
                    LookUpResultData.get("Flags").toString(), (String) LookUpResultData.get("JoinToken"));
            baseLookup.setError(false);
        } else if (type.equalsIgnoreCase(DataType.USER_DATA.toString())) {
            // User data: OfficialUser maps to true only when it equals "1"; a missing entry throws
            // NullPointerException from the equals call.
            baseLookup = new LookUpUserDataResponse((String) LookUpResultData.get("UserID"),
                    (String) LookUpResultData.get("Username"), (String) LookUpResultData.get("Nickname"),
                    (String) LookUpResultData.get("AvatarURL"), (String) LookUpResultData.get("AvatarThumbnailURL"),
                    ((String) LookUpResultData.get("OfficialUser")).equals("1"), (String) LookUpResultData.get("Motto"));
            baseLookup.setError(false);
        } else if (type.equalsIgnoreCase(DataType.STICKER_PACKAGE_DATA.toString())) {
            // Sticker package: only OfficialPackage is converted ("1" to true); Price, Version,
            // Downloads and DateAdded stay strings.
            baseLookup = new LookUpStickerPackageDataResponse((String) LookUpResultData.get("ID"),
                    (String) LookUpResultData.get("Title"), (String) LookUpResultData.get("Description"),
                    ((String) LookUpResultData.get("OfficialPackage")).equals("1"), (String) LookUpResultData.get("Author"),
                    (String) LookUpResultData.get("Price"), (String) LookUpResultData.get("Thumbnail"), (String) LookUpResultData.get("StickersThumbnail"),
                    (String) LookUpResultData.get("Version"), (String) LookUpResultData.get("Downloads"), (String) LookUpResultData.get("DateAdded"));
            baseLookup.setError(false);
        } else if (type.equalsIgnoreCase(DataType.BOT_DATA.toString())) {
            // Bot data: every field is a plain String read into a local first. The constructor
            // takes the avatar URLs before link and startText, which differs from the read order.
            String botID = (String) LookUpResultData.get("ID");
            String botName = (String) LookUpResultData.get("Name");
            String description = (String) LookUpResultData.get("Description");
            String link = (String) LookUpResultData.get("Link");
            String startText = (String) LookUpResultData.get("StartText");
            String AvatarURL = (String) LookUpResultData.get("AvatarURL");
            String AvatarThumbnailURL = (String) LookUpResultData.get("AvatarThumbnailURL");

            baseLookup = new LookUpBotDataResponse(botID, botName, description, AvatarURL, AvatarThumbnailURL, link, startText);

            baseLookup.setError(false);

        } else if (type.equalsIgnoreCase(DataType.SHIMA_LIVE.toString())) {
            // A live stream lookup needs only ID, Title and StreamURL; absent keys become null
            // fields rather than errors.
            String ID = (String) LookUpResultData.get("ID");
            String Title = (String) LookUpResultData.get("Title");

            String StreamURL = (String) LookUpResultData.get("StreamURL");
            baseLookup = new LookUpShimaLiveResponse(ID, Title, StreamURL);
            baseLookup.setError(false);

        }
        else if (type.equalsIgnoreCase(DataType.SHIMA_PLAY_LIST.toString())) {

            // The playlist lookup reads nothing from the map and builds its response with no
            // arguments.
            baseLookup = new LookUpShimaPlayListResponse();
            baseLookup.setError(false);

        }
        else if (type.equalsIgnoreCase(DataType.MAP_BROWSE_CATEGORY.toString())) {
            String Title = (String) LookUpResultData.get("Title");
            // JSON numbers arrive as Double and are truncated to int ids
             ArrayList<Double> categoriesDouble = (ArrayList<Double>) LookUpResultData.get("Categories");
            // E.g. Categories [3.0, 12.9] becomes {3, 12} because the cast truncates toward zero.
            // The list must be present, or size() throws NullPointerException.
            int categories[] = new int[categoriesDouble.size()];
            for (int i=0;i<categoriesDouble.size();i++){
                categories[i]= (int) categoriesDouble.get(i).doubleValue();
            }
            baseLookup = new LookUpMapBrowseCategory(Title,categories);
            baseLookup.setError(false);

        }
        else if (type.equalsIgnoreCase(DataType.LANDING_BROWSE.toString())) {
            // Landing browse and landing category browse both carry only the ID value.
            String id = (String) LookUpResultData.get("ID");
            baseLookup = new LookUpLandingBrowseResponse( id);
            baseLookup.setError(false);

        }
        else if (type.equalsIgnoreCase(DataType.LANDING_CATEGORY_BROWSE.toString())) {
            String categoryID = (String) LookUpResultData.get("ID");
            baseLookup = new LookupLandingCategoryBrowseResponse(categoryID);
            baseLookup.setError(false);

        }


        return baseLookup;
    }
}
