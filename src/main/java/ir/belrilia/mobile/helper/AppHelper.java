/*
 * Static helpers for a media app: choosing a playable HLS address from a content's sources,
 * formatting times in the Asia/Tehran zone, storing favorites and the user profile as Gson JSON in
 * app preferences, running OAuth 1 device and PIN logins, and opening screens. Session state lives
 * in the preferences reached through ShimaApplication. The login methods write OAUTH_TOKEN,
 * OAUTH_TOKEN_SECRET and USER_PROFILE_ID, saveUserProfile writes the profile, clearSession blanks
 * them, and isUserLoggedIn and loadUserProfile read them back. openChannel passes findHlsStream's
 * result to the player screen, either directly or, when the address must be signed, after an API
 * call. The two nested callbacks finish asynchronous requests by updating a view or by rebuilding
 * the shared subscription list and opening a category screen.
 */
package ir.belrilia.mobile.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.activity.ActivityDetailChannelTV;
import ir.belrilia.mobile.activity.ActivityListCategory;
import ir.belrilia.mobile.activity.ActivityListChannelsVertical;
import ir.belrilia.mobile.activity.core.ActivityLoginWithOutGoogle;
import ir.belrilia.mobile.api.AppConstants;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.api.RestClient;
import ir.belrilia.mobile.model.dto.CategoryMap;
import ir.belrilia.mobile.model.dto.ContentBundle;
import ir.belrilia.mobile.model.dto.ItemSlot;
import ir.belrilia.mobile.model.dto.SignedUrl;
import ir.belrilia.mobile.model.dto.StringList;
import ir.belrilia.mobile.data.model.Category;
import ir.belrilia.mobile.data.model.Channel;
import ir.belrilia.mobile.data.model.ChannelCategory;
import ir.belrilia.mobile.data.model.ChannelGroup;
import ir.belrilia.mobile.data.model.MediaResource;
import ir.belrilia.mobile.data.model.UrlResponse;
import ir.belrilia.mobile.data.model.UserProfile;
import ir.belrilia.mobile.nashr.ActivityListVerticalMovie;
import org.cyrenia.core.common.helper.common.ApiCallback;
import ir.belrilia.mobile.network.api.oauth.client.ClientOAuthProvider;
import ir.belrilia.mobile.network.api.oauth.client.OkHttpClientFactory;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.UUID;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.exception.OAuthNotAuthorizedException;

import okhttp3.Request;
import okhttp3.OkHttpClient;

import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.common.helper.DateHelper;
import org.cyrenia.core.common.util.base.BaseHelper;

import retrofit2.Response;
import android.widget.TextView;
import com.rey.material.widget.ProgressView;
import ir.belrilia.mobile.data.model.Program;
import ir.belrilia.mobile.adapter.TagAdapter;
import ir.belrilia.mobile.data.model.CategoryList;

/**
 * Holds only static members and nested callbacks, so no instance state is kept between calls;
 * everything that persists goes through ShimaApplication preferences or its static collections.
 */
public final class AppHelper extends BaseHelper {


    public static SignedUrl findHlsStream(ArrayList<Channel> channels) {
        String hlsUrl = null;
        SignedUrl signedUrl = new SignedUrl();

        if (channels != null) {
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).protocolStack != null) {
                    if (channels.get(i).protocolStack.contains("hls")) {
                        if (channels.get(i).oTag != null && (channels.get(i).oTag.startsWith("http://") || channels.get(i).oTag.startsWith("https://"))) {
                            // The address returned is the entry's src; the oTag only decides which
                            // entry wins here (findHlsUrl is the method that returns the oTag
                            // itself).
                            hlsUrl = channels.get(i).src;

                            signedUrl.url = hlsUrl;
                            signedUrl.signOauth = channels.get(i).signOauth;
                            break;
                        }
                    }
                }
            }

            // IF NO HLS SOURCE WITH AN HTTP(S) TAG WAS FOUND, TAKE THE FIRST HLS SOURCE
            if (hlsUrl == null || hlsUrl.equals("")) {
                for (int i = 0; i < channels.size(); i++) {
                    if (channels.get(i).protocolStack != null) {
                        if (channels.get(i).protocolStack.contains("hls")) {
                            hlsUrl = channels.get(i).src;
                            signedUrl.url = hlsUrl;
                            signedUrl.signOauth = channels.get(i).signOauth;
                            break;
                        }
                    }
                }
            }
        }

        // ADD .m3u8 if not signOauth and not ends with .m3u8
        if (!signedUrl.signOauth && hlsUrl != null && !hlsUrl.equals("")) {
            if (!hlsUrl.endsWith(".m3u8")) {
                hlsUrl = hlsUrl + ".m3u8";
            }
        }

        // Normalizes "nothing found" to "" so that callers can parse the URL without a null check.
        if (hlsUrl == null) {
            hlsUrl = "";
        }

        signedUrl.url = hlsUrl;
        return signedUrl;
    }

    /**
     * Returns the oTag, not the src, of the first HLS entry whose oTag is an absolute http(s) URL,
     * or "" if none qualifies; loadChannelLogo uses it as an image address.
     */
    private static String findHlsUrl(ArrayList<Channel> channels) {
        String hlsUrl = "";
        if (channels != null) {
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).protocolStack != null) {
                    if (channels.get(i).protocolStack.contains("hls")) {
                        if (channels.get(i).oTag != null && (channels.get(i).oTag.startsWith("http://") || channels.get(i).oTag.startsWith("https://"))) {
                            hlsUrl = channels.get(i).oTag;
                            break;
                        }
                    }
                }
            }
        }
        if (hlsUrl == null) {
            hlsUrl = "";
        }
        return hlsUrl;
    }


    /**
     * Returns the first source whose protocolStack mentions "hls", with no preference for entries
     * tagged with an http(s) oTag; the suffix and empty-string rules match findHlsStream.
     */
    public static SignedUrl findHlsSource(ArrayList<MediaResource> sources) {
        String hlsUrl = "";
        SignedUrl signedUrl = new SignedUrl();
        if (sources != null) {
            for (int i = 0; i < sources.size(); i++) {
                String protocols = sources.get(i).protocolStack;
                if (protocols != null) {
                    if (protocols.contains("hls")) {
                        hlsUrl = sources.get(i).src;

                        signedUrl.url = hlsUrl;
                        signedUrl.signOauth = sources.get(i).signOauth;
                        break;
                    }
                }
            }
        }
        // A matching source whose src is null would otherwise reach equals below and throw.
        if (hlsUrl == null) {
            hlsUrl = "";
        }
        // ADD .m3u8 if not signOauth and not ends with .m3u8
        if (!signedUrl.signOauth && !hlsUrl.equals("")) {
            if (!hlsUrl.endsWith(".m3u8")) {
                hlsUrl = hlsUrl + ".m3u8";
            }
        }

        signedUrl.url = hlsUrl;
        return signedUrl;
    }


    /**
     * Returns the last item whose start time is at or before now, together with its index. This
     * assumes items are sorted by start time, because the loop stops at the first future item.
     * Both sides are "HH:mm:ss" strings, so the string compare is also a time compare. Only the
     * time of day is compared, so a schedule crossing midnight compares wrongly. The current time
     * and item times both use Tehran. If nothing has started yet, item stays
     * null and index keeps its default. A non-numeric startTime throws NumberFormatException.
     */
    public static ItemSlot findCurrentProgram(ContentBundle content) {
        Calendar cal = Calendar.getInstance();
        // Reduced to "HH:mm:ss" once, outside the loop, so that every item is compared against the
        // same instant.
        String currentTime = AppHelper.formatTimeTehran(cal.getTimeInMillis());
        ItemSlot currentItem = new ItemSlot();
        currentItem.item = null;
        if (content.items != null) {
            for (int i = 0; i < content.items.size(); i++) {
                if (content.items.get(i) != null && content.items.get(i).startTime != null) {
                    // startTime holds epoch milliseconds as a decimal string, so it is parsed and
                    // reformatted into the same time-of-day form as currentTime before comparing.
                    String itemStartTime = AppHelper.formatTimeTehran(Long.parseLong(content.items.get(i).startTime));
                    if (itemStartTime.compareTo(currentTime) > 0) {
                        // FUTURE PROGRAM
                        break;
                    } else {
                        currentItem.item = content.items.get(i);
                        currentItem.index = i;
                    }
                }
            }
        }

        return currentItem;
    }


    /**
     * Time format in Asia/Tehran
     */
    public static String formatTimeTehran(long millis) {
        // Starts from the device's default calendar; the zone is switched after the instant is
        // set, so the instant is kept and only the field values shown change.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        cal.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
        // Example: an instant at 12:00:00 UTC formats as "15:30:00", because Tehran's standard
        // offset is +03:30.
        String time = android.text.format.DateFormat.format("HH:mm:ss", cal).toString();
        return time;
    }


    /**
     * DateTime format in Asia/Tehran
     */
    public static String formatDateTimeTehran(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        cal.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
        // Same instant-preserving zone switch as formatTimeTehran, with a 24-hour date and time
        // pattern such as "2020/01/31 15:30:00".
        String time = android.text.format.DateFormat.format("yyyy/MM/dd HH:mm:ss", cal).toString();
        return time;
    }


    /**
     * offset 0: today <br />
     * offset -1: yesterday <br />
     * offset +1: tomorrow
     */
    public static String getDateOffsetTehran(int offset) {
        Calendar cal = Calendar.getInstance();
        // The day offset is added in the device's default zone before the switch to Tehran, so
        // near midnight the Tehran date printed can differ from the device's local date.
        cal.add(Calendar.DATE, offset);
        cal.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
        String day = android.text.format.DateFormat.format("yyyy-MM-dd", cal).toString();
        // The "yyyy-MM-dd" text is passed to DateHelper.toPersianDigits before it is returned.
        day = DateHelper.toPersianDigits(day);
        return day;
    }

    /**
     * Save VOD categories to preferences
     *
     * @param categories CategoryMap
     */
    public static void saveFavoriteVods(CategoryMap categories) {
        // The whole CategoryMap is serialized in one preference entry, so every save replaces the
        // previous favorites completely.
        ShimaApplication.savePreference("SHARED_PREF_NAME_FAVORITE_VODS", new Gson().toJson(categories));
    }

    /**
     * Load VOD categories from preferences
     *
     * @return CategoryMap
     */
    public static CategoryMap loadFavoriteVods() {
        // Gson returns null for an absent or empty preference string, and a null categories field
        // also counts as no favorites, so callers must handle a null result.
        CategoryMap categories = new Gson().fromJson(ShimaApplication.getPreference("SHARED_PREF_NAME_FAVORITE_VODS"), CategoryMap.class);
        if (categories == null || categories.categories == null) {
            return null;
        }
        return categories;
    }

    /**
     * Save favorite channel ids to preferences
     *
     * @param li StringList
     */
    public static void saveFavoriteChannels(StringList li) {
        ShimaApplication.savePreference("SHARED_PREF_NAME_FAVORITE_CHANNELS", new Gson().toJson(li));
    }

    /**
     * Load favorite channel ids from preferences
     *
     * @return StringList
     */
    public static StringList loadFavoriteChannels() {
        // Same null rules as loadFavoriteVods: no stored JSON or a null tags list both give null
        // rather than an empty list.
        StringList li = new Gson().fromJson(ShimaApplication.getPreference("SHARED_PREF_NAME_FAVORITE_CHANNELS"), StringList.class);
        if (li == null || li.tags == null) {
            return null;
        }
        return li;
    }

    /**
     * Check user login
     *
     * @return boolean
     */
    public static boolean isUserLoggedIn() {
        // Deserializes the full profile only to test for presence; after clearSession the stored
        // value is "", which Gson parses to null, so this then returns false.
        UserProfile userProfile = new Gson().fromJson(ShimaApplication.getPreference("USER_PROFILE_GSON_NAME"), UserProfile.class);
        if (userProfile != null) {
            return true;
        }
        return false;
    }

    /**
     * Load preferences for UserProfile
     *
     * @return UserProfile
     */
    public static UserProfile loadUserProfile() {
        // May return null when no profile was saved or after clearSession.
        UserProfile userProfile = new Gson().fromJson(ShimaApplication.getPreference("USER_PROFILE_GSON_NAME"), UserProfile.class);
        return userProfile;
    }

    /**
     * Check Trial user
     *
     * @return boolean
     */
    public static boolean isTrialUser() {
        UserProfile userProfile = new Gson().fromJson(ShimaApplication.getPreference("USER_PROFILE_GSON_NAME"), UserProfile.class);
        // Trial status depends solely on the profile's tags containing one fixed tag value; with
        // no profile or no tags the user is not a trial user.
        if (userProfile != null && userProfile.tags != null && userProfile.tags.contains("1da6a12d-2323-4f74-b565-daab48df22db")) {
            return true;
        }
        return false;
    }

    /**
     * Save preferences for UserProfile
     *
     * @param userProfile UserProfile
     */
    public static void saveUserProfile(UserProfile userProfile) {
        // A null profile is ignored rather than stored, so to log out you must call clearSession,
        // not saveUserProfile(null).
        if (userProfile != null) {
            ShimaApplication.savePreference("USER_PROFILE_GSON_NAME", new Gson().toJson(userProfile));
        }
    }

    /**
     * Clear session preferences
     */
    public static void clearSession() {
        // Blanks the OAuth credentials, user id, stored profile and the first-movie flag by
        // writing "" rather than removing the keys.
        ShimaApplication.savePreference("OAUTH_TOKEN", "");
        ShimaApplication.savePreference("OAUTH_TOKEN_SECRET", "");
        ShimaApplication.savePreference("USER_PROFILE_ID", "");
        ShimaApplication.savePreference("USER_PROFILE_GSON_NAME", "");
        ShimaApplication.savePreference("KEY_IS_FIRST_MOVIE_VIEWED", "");
    }


    /**
     * Clears the stored session first, so any previous credentials are gone before the login
     * screen is shown, even if the user goes back.
     */
    public static void startLogin(Context activityContext) {
        AppHelper.clearSession();
        Bundle b = new Bundle();
        b.putString("BUNDLE_TOOLBAR_TITLE", "ورود / عضویت");
        Intent intent = new Intent(activityContext, ActivityLoginWithOutGoogle.class);  //open ActivityLoginWithOutGoogle
        intent.putExtras(b);
        activityContext.startActivity(intent);
    }

    public static boolean isFirstMovieViewed() {
        // Only the exact marker value counts as viewed; the "" written by clearSession reads as
        // not viewed.
        if (ShimaApplication.getPreference("KEY_IS_FIRST_MOVIE_VIEWED").equals("KEY_IS_FIRST_MOVIE_VIEWED_YES")) {
            return true;
        }
        return false;
    }


    /**
     * Authorize user with PIN
     *
     * @param pin     String
     * @param context Context
     * @return boolean
     */
    public static boolean loginWithPin(String pin, Context context) {
        // Relaxes the calling thread's StrictMode policy to permitAll, so the blocking network
        // calls below are not flagged on the thread that calls this method.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            android.os.StrictMode.ThreadPolicy policy = new android.os.StrictMode.ThreadPolicy.Builder().permitAll().build();
            android.os.StrictMode.setThreadPolicy(policy);
        }

        OAuthConsumer c = new oauth.signpost.basic.DefaultOAuthConsumer("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");

        // The PIN is built into the authorize URL at construction time; String.valueOf turns a
        // null PIN into the text "null".
        OAuthProvider provider = new ClientOAuthProvider(
                "https://gateway.example/restapi/oauth/request_token?device_uid=" + getDeviceUid(context),
                "https://gateway.example/restapi/oauth/access_token",
                "https://gateway.example/restapi/oauth/authorize?auth_pin=".concat(String.valueOf(pin)));

        try {
            OkHttpClient.Builder clientBuilder = OkHttpClientFactory.createBuilder();
            // "oob" means no callback URL; the consumer now holds the request token, and authUrl
            // points at the authorize endpoint with the PIN.
            String authUrl = provider.retrieveRequestToken(c, "oob");

            Request request = new Request.Builder().url(authUrl).build();
            // The access-token step runs only when the authorize request returns a 2xx status.
            if (clientBuilder.build().newCall(request).execute().isSuccessful()) {
                if (pin != null) {
                    // The trimmed PIN is the verifier; afterwards the consumer's token and secret
                    // are replaced by the access token pair, which is what gets saved below.
                    provider.retrieveAccessToken(c, pin.trim());
                    // user_id and region_id are read from the extra parameters of the access-token
                    // response.
                    String userId = (String) provider.getResponseParameters().get("user_id").first();
                    ShimaApplication.savePreference("APP_USER_REGION_ID", (String) provider.getResponseParameters().get("region_id").first());
                    ShimaApplication.savePreference("USER_PROFILE_ID", userId);
                }

                // When pin is null the exchange above is skipped, so the saved pair is the request
                // token.
                String token = c.getToken();
                String secret = c.getTokenSecret();
                ShimaApplication.savePreference("OAUTH_TOKEN", token);
                ShimaApplication.savePreference("OAUTH_TOKEN_SECRET", secret);
                c.setTokenWithSecret(token, secret);

                // The REST client is re-initialized after the new credentials are stored, so that
                // later API calls use them.
                RestClient.getInstance().init(context, "https://gateway.example/restapi/");

                return true;
            }

        } catch (OAuthMessageSignerException | OAuthExpectationFailedException | OAuthNotAuthorizedException | OAuthCommunicationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The push token stored for this device; "" when none has been stored.
     */
    public static String getPushToken() {
        return ShimaApplication.getPreference("PUSH_TOKEN");
    }

    /**
     * Device UUID derived from ANDROID_ID
     *
     * @param context Context
     * @return String
     */
    public static String getDeviceUid(Context context) {
        // Concatenating with "" turns a null ANDROID_ID into the text "null" instead of failing.
        final String deviceId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // The UUID's most significant bits come from the ANDROID_ID string's hashCode and its
        // least significant bits are a fixed value, so the same device always yields the same UID
        // string.
        UUID deviceUuid = new UUID(deviceId.hashCode(), ((long) "".hashCode() << 32) | "".hashCode());
        return deviceUuid.toString();
    }

    /**
     * @param context Context
     * @return boolean
     */
    public static boolean authorizeDevice(Context context) {
        if (android.os.Build.VERSION.SDK_INT > 9) {
            android.os.StrictMode.ThreadPolicy policy = new android.os.StrictMode.ThreadPolicy.Builder().permitAll().build();
            android.os.StrictMode.setThreadPolicy(policy);
        }

        OAuthConsumer c = new oauth.signpost.basic.DefaultOAuthConsumer("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");

        OAuthProvider provider = new ClientOAuthProvider(
                "https://gateway.example/restapi/oauth/request_token?device_uid=" + getDeviceUid(context),
                "https://gateway.example/restapi/oauth/access_token",
                "https://gateway.example/restapi/oauth/authorize?auth_pin=" + "");

        try {
            OkHttpClient.Builder clientBuilder = OkHttpClientFactory.createBuilder();
            String authUrl = provider.retrieveRequestToken(c, "oob");

            Request request = new Request.Builder().url(authUrl).build();
            if (clientBuilder.build().newCall(request).execute().isSuccessful()) {

                // SAVE TOKEN AND SECRET KEY

                String token = c.getToken();
                String secret = c.getTokenSecret();
                ShimaApplication.savePreference("OAUTH_TOKEN", token);
                ShimaApplication.savePreference("OAUTH_TOKEN_SECRET", secret);
                c.setTokenWithSecret(token, secret);

                RestClient.getInstance().init(context, "https://gateway.example/restapi/");

                return true;
            }

        } catch (OAuthMessageSignerException | OAuthExpectationFailedException | OAuthNotAuthorizedException | OAuthCommunicationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Resolves a playable address for the content and opens the channel detail screen with it.
     * Unsigned addresses open at once; signed ones are first exchanged for a final URL through
     * fetchUrl, and the screen opens in the asynchronous callback.
     */
    public static void openChannel(Context activityContext, ContentBundle content, String title) {

        SignedUrl signedUrl = new SignedUrl();

        if (content != null) {
            // The switch does not cover a null type; a null content.type throws
            // NullPointerException here.
            switch (content.type) {

                // IRIB live content plays its videoFile directly and is never signed. If videoFile
                // is null, url stays null and an empty URI is passed to the player.
                case TYPE_LIVE_IRIB:

                    // For TYPE_LIVE_IRIB, play the video file directly
                    if (content.source != null && content.source.videoFile != null) {
                        signedUrl.url = content.source.videoFile;
                        signedUrl.signOauth = false;
                    }

                    break;
                default:
                    // For channels, find HLS
                    if (content.source != null) {
                        // Every type other than TYPE_LIVE_IRIB takes its address and signing flag
                        // from the channel list.
                        signedUrl = findHlsStream(content.source.channels);
                    }

                    break;
            }
        }


        if (!signedUrl.signOauth) {

            Bundle b = new Bundle();
            b.putSerializable("BUNDLE_OBJECT", content);
            b.putString("BUNDLE_TOOLBAR_TITLE", title);
            Intent intent = new Intent(activityContext, ActivityDetailChannelTV.class);  //open DetailChannelTV
            intent.putExtra("KEY_STATUS_BAR_COLOR", Color.RED);
            intent.putExtra("KEY_TOOLBAR_COLOR", Color.GREEN);
            intent.putExtra("KEY_TOOLBAR_TITLE_COLOR", Color.YELLOW);
            // The stream address goes in the intent's data URI and the content object in the
            // extras, both read by ActivityDetailChannelTV.
            intent.setData(Uri.parse(signedUrl.url == null ? "" : signedUrl.url));
            intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
            intent.putExtras(b);
            activityContext.startActivity(intent);

        } else {
            String src = signedUrl.url;
            if (src == null) {
                src = "";
            }
            // Asks the backend for a signed version of src; nothing opens until the callback runs.
            retrofit2.Call<UrlResponse> signCall = ShimaApplication.getApiService().fetchUrl(src);
            signCall.enqueue(new ApiCallback<UrlResponse>(activityContext, signCall) {
                @Override
                public final void onResponse(retrofit2.Call<UrlResponse> call, Response<UrlResponse> response) {
                    // The base ApiCallback behavior runs before the body is read; if the body is
                    // null, no screen opens.
                    super.onResponse(call, response);
                    UrlResponse data = response.body();
                    if (data != null) {
                        String src = data.url;
                        if (src == null) {
                            src = "";
                        }
                        // Appends the playlist suffix after every "==" in the signed URL, e.g.
                        // "s/abc==" becomes "s/abc==.m3u8"; a URL without "==" is left unchanged.
                        src = src.replace("==", "==.m3u8");

                        Bundle b = new Bundle();
                        b.putSerializable("BUNDLE_OBJECT", content);
                        b.putString("BUNDLE_TOOLBAR_TITLE", title);
                        Intent intent = new Intent(activityContext, ActivityDetailChannelTV.class);  //open DetailChannelTV
                        intent.putExtra("KEY_STATUS_BAR_COLOR", Color.RED);
                        intent.putExtra("KEY_TOOLBAR_COLOR", Color.GREEN);
                        intent.putExtra("KEY_TOOLBAR_TITLE_COLOR", Color.YELLOW);
                        intent.setData(Uri.parse(src));
                        intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                        intent.putExtras(b);
                        activityContext.startActivity(intent);
                    }
                }
            });
        }
    }


    /**
     * Open content according to type
     *
     * @param activityContext Context
     * @param category        Object which can be converted to Category or ChannelCategory
     * @param b               Bundle
     * @param type            ContentType
     */
    public static void openContentByType(Context activityContext, Object category, Bundle b, AppConfig.ContentType type) {
        // Only TYPE_VOD and TYPE_LIVE open anything; every other type does nothing. The category
        // argument must match the type, or the cast throws ClassCastException.
        switch (type) {
            case TYPE_VOD:
                // The VOD branch builds a fresh bundle and ignores the caller's b.
                final Category vodCategory = (Category) category;

                Intent intent1 = new Intent(activityContext, ActivityListVerticalMovie.class);  // open ActivityListVerticalMovie
                Bundle b1 = new Bundle();
                b1.putSerializable("BUNDLE_CATEGORY_OBJECT", vodCategory);
                b1.putString("BUNDLE_TOOLBAR_TITLE", vodCategory.title);
                // Passes the category id as the key the movie list uses to fetch products for that
                // category.
                b1.putSerializable("BUNDLE_TYPE_CALL_FIELD", vodCategory.id);
                b1.putSerializable("BUNDLE_TYPE_VIEW", AppConfig.LayoutType.TYPE_VOD_PRODUCT_HORIZONTAL);
                b1.putSerializable("TYPE_FILL_DATA_METHOD", AppConfig.ActionType.TYPE_SHOW_MOVIES_PRODUCT_BY_CATEGORY_ID_BEENIUS);
                intent1.putExtras(b1);
                activityContext.startActivity(intent1);

                break;
            case TYPE_LIVE:
                final ChannelCategory channel = (ChannelCategory) category;
                ArrayList<ChannelGroup> categoryVod = new ArrayList<>();

                // Tracks ids already added, so a channel listed twice in the category appears
                // once.
                HashMap<String, Boolean> vodExists = new HashMap<>();

                // Example: channelIds [a, b, a, c] where c is missing from vodById yields the
                // groups for a and b only, in first-seen order.
                for (int i = 0; i < channel.channelIds.size(); i++) {
                    ChannelGroup vod = ShimaApplication.vodById.get(channel.channelIds.get(i));
                    if (vod != null && vod.id != null && !vodExists.containsKey(vod.id)) {
                        vodExists.put(vod.id, true);
                        categoryVod.add(vod);
                    }
                }
                // Unlike the VOD branch, this one writes into and sends the caller's bundle, so
                // the caller's other extras reach the channel list screen.
                b.putSerializable("BUNDLE_OBJECT", categoryVod);
                b.putSerializable("BUNDLE_TYPE_VIEW", AppConfig.LayoutType.TYPE_PLAYING_PROGRAM_VERTICAL);
                Intent intent2 = new Intent(activityContext, ActivityListChannelsVertical.class);  // open ActivityListChannelsVertical
                b.putString("BUNDLE_TOOLBAR_TITLE", channel.name);
                intent2.putExtras(b);
                activityContext.startActivity(intent2);
                break;
        }
    }


    /**
     * Opens the category list screen for either a VOD Category or a live ChannelCategory, writing
     * the type, object and title into the caller's bundle. This uses AppConstants.ContentType,
     * unlike openContentByType, and any type other than the two cases does nothing.
     */
    public static void openCategory(Context activityContext, Object category, Bundle b, AppConstants.ContentType type) {

        switch (type) {
            case TYPE_VOD:
                Category categoryVod = (Category) category;
                b.putSerializable("BUNDLE_TYPE_VIEW", type);
                b.putSerializable("BUNDLE_OBJECT", categoryVod);
                b.putString("BUNDLE_TOOLBAR_TITLE", categoryVod.title);
                Intent intent1 = new Intent(activityContext, ActivityListCategory.class);  // open ActivityListCategory
                b.putString("BUNDLE_TOOLBAR_TITLE", categoryVod.title);
                intent1.putExtras(b);
                activityContext.startActivity(intent1);

                break;
            case TYPE_LIVE:
                ChannelCategory channelCategory = (ChannelCategory) category;
                b.putSerializable("BUNDLE_TYPE_VIEW", type);
                b.putSerializable("BUNDLE_OBJECT", channelCategory);
                Intent intent3 = new Intent(activityContext, ActivityListCategory.class);  // open ActivityListCategory
                b.putString("BUNDLE_TOOLBAR_TITLE", channelCategory.name);
                intent3.putExtras(b);
                activityContext.startActivity(intent3);

                break;
        }
    }

    /**
     * Load logo for channel from backend
     *
     * @param context Context
     * @param v       ImageView
     * @param channel ChannelGroup
     */
    public static void loadChannelLogo(Context context, ImageView v, ChannelGroup channel) {
        if (context == null || v == null) {
            return;
        }
        if (channel == null || channel.channels == null) {
            return;
        }

        // The logo address is the chosen HLS entry's oTag; if no entry qualifies, src is "" and
        // the load below fails to the error color.
        String src = findHlsUrl(channel.channels);
        if (src == null) {
            src = "";
        }
        src += "?time=" + String.valueOf(System.currentTimeMillis());
        Glide.with(context).load((Object) src).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .error(AppResources.ColorRes.gray)).into(v);
    }

    /**
     * Share image and text
     *
     * @param context  Context
     * @param text     String
     * @param imageUrl String
     */
    public static void shareImage(final Context context, String text, String imageUrl) {
        // A missing title falls back to a fixed default text, and a missing image URL selects the
        // launcher icon branch below.
        if (imageUrl == null) {
            imageUrl = "";
        }
        if (text == null) {
            text = "عنوان";
        }

        if (!imageUrl.equals("")) {
            final String shareText = text;
            // The share chooser opens only when Glide finishes decoding the bitmap; if loading
            // fails, nothing is shared.
            Glide.with(context)
                    .asBitmap().load(imageUrl)
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public final void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            Bitmap bitmap = (Bitmap) resource;
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.putExtra(Intent.EXTRA_TEXT, shareText + "\n" + "در رسانه نمونه تماشا کنید" + "\n" + "http://site.example/");
                            // The bitmap is written into the device's MediaStore to obtain a
                            // content URI that other apps can read, and that URI is attached as
                            // the shared stream.
                            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", null)));
                            share.setType("image/*");
                            // FLAG_ACTIVITY_NEW_TASK lets the chooser start even when context is
                            // not an Activity.
                            context.startActivity(Intent.createChooser(share, "Share via...").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    });
        } else {
            final String shareText = text;
            // Same share flow as above, using the app's launcher drawable as the picture.
            Glide.with(context)
                    .asBitmap().load(Integer.valueOf(AppResources.Drawable.ic_launcher))
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public final void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            Bitmap bitmap = (Bitmap) resource;
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.putExtra(Intent.EXTRA_TEXT, shareText + "\n" + "در رسانه نمونه تماشا کنید" + "\n" + "http://site.example/");
                            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", null)));
                            share.setType("image/*");
                            context.startActivity(Intent.createChooser(share, "Share via...").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    });
        }
    }

    /**
     * Open url in chrome custom tab
     *
     * @param context Context
     * @param url     String
     */
    public static void openUrlInCustomTab(Context context, String url) {
        // Use a CustomTabsIntent.Builder to configure CustomTabsIntent.
        // Once ready, call CustomTabsIntent.Builder.build() to create a CustomTabsIntent
        // and launch the desired Url with CustomTabsIntent.launchUrl()
        if (url == null || url.equals("") || !url.startsWith("http")) {
            return;
        }
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(context.getResources().getColor(AppResources.ColorRes.toolbar));
        builder.setStartAnimations(context, AppResources.AnimRes.fade_in, 0);
        builder.setExitAnimations(context, 0, AppResources.AnimRes.fade_out);
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(context, Uri.parse(url));
    }

    public static boolean isValidPhoneNumber(String phone) {
        if (phone == null) {
            return false;
        }
        if (phone.startsWith("09") && phone.length() == 11) {
            // Accepts 11 characters that start with "09" and match the digits pattern, e.g.
            // "09123456789" is valid while "9123456789" (10 characters) and "+989123456789" are
            // not.
            if (phone.matches("\\d+(?:\\.\\d+)?")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Completes a program-details request by hiding the progress view and appending the program
     * description to the text already shown in the text view.
     */
    public static final class ProgramDescriptionCallback extends ApiCallback<Program> {
        final ProgressView progressView;
        final TextView textView;

        public ProgramDescriptionCallback(Context context, retrofit2.Call call, ProgressView progressView, TextView textView) {
            super(context, call);
            this.progressView = progressView;
            this.textView = textView;
        }

        @Override
        public final void onResponse(retrofit2.Call<Program> call, Response<Program> response) {
            // The progress view may be null, but textView is used without a check and must be
            // non-null when the response carries a description.
            if (this.progressView != null) {
                this.progressView.setVisibility(View.GONE);
            }
            Program list = response.body();
            if (list != null && list.description != null) {
                this.textView.setText(this.textView.getText() + list.description);
            }
        }

    }

    /**
     * Completes a subscription-categories request by rebuilding ShimaApplication.subscriptionList
     * under a synthetic root category and opening the category list at that root.
     */
    public static final class SubscriptionCategoriesCallback extends ApiCallback<CategoryList> {
        final String title;
        final Context activityContext;

        public SubscriptionCategoriesCallback(Context context, retrofit2.Call call, String str, Context activityContext) {
            super(context, call);
            this.title = str;
            this.activityContext = activityContext;
        }

        @Override
        public final void onFailure(retrofit2.Call<CategoryList> call, Throwable t) {
            super.onFailure(call, t);
            // The TagAdapter.vodOpening flag is reset on failure as well as on response, so that
            // it is cleared whichever way the request ends.
            TagAdapter.vodOpening = false;
        }

        @Override
        public final void onResponse(retrofit2.Call<CategoryList> call, Response<CategoryList> response) {
            int i;
            TagAdapter.vodOpening = false;
            CategoryList list = response.body();
            if (list != null && list.items != null) {
                // The shared list is cleared only when a usable body arrives; a null body or null
                // items leaves the previous list and opens nothing.
                ShimaApplication.subscriptionList.clear();
                Category subscriptions = new Category();
                subscriptions.title = this.title;
                subscriptions.isLeaf = false;
                // The root gets the id "-1", which top-level items point to below, so the category
                // screen can treat it as their parent.
                subscriptions.id = "-1";
                subscriptions.parentId = null;
                ShimaApplication.subscriptionList.add(subscriptions);
                for (i = 0; i < list.items.size(); i++) {
                    ShimaApplication.subscriptionList.add(list.items.get(i));
                    // Items with no parent are reparented to the synthetic root; items that
                    // already have a parentId keep it, so nested categories stay under their own
                    // parents.
                    if (list.items.get(i).parentId == null) {
                        list.items.get(i).parentId = "-1";
                    }
                }
                Bundle b = new Bundle();
                b.putSerializable("BUNDLE_TYPE_VIEW", AppConstants.ContentType.TYPE_VOD);
                b.putSerializable("BUNDLE_OBJECT", subscriptions);
                b.putString("BUNDLE_TOOLBAR_TITLE", subscriptions.title);
                Intent intent = new Intent(this.activityContext, ActivityListCategory.class);
                b.putString("BUNDLE_TOOLBAR_TITLE", subscriptions.title);
                intent.putExtras(b);
                this.activityContext.startActivity(intent);
            }
        }
    }
}
