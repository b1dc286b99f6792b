/*
 * Retrofit description of the TV service REST API: channels, program guide, store and VOD content,
 * recordings, reminders, user profiles, devices and PINs. A few absolute URLs on other hosts serve
 * the home layout, update data and IRIB categories. Relative paths resolve against the base URL
 * given to RestClient.init, and most start with a regionId segment; per-user endpoints add userId
 * after it. Every call runs through the one OkHttp client, so its cache and its signing or
 * pass-through interceptor apply to all of them, absolute URLs included.
 */
package ir.belrilia.mobile.api;

import ir.belrilia.mobile.data.model.ChannelCategory;
import ir.belrilia.mobile.data.model.ChannelList;
import ir.belrilia.mobile.data.model.CategoryList;
import ir.belrilia.mobile.data.model.ContentInfoList;
import ir.belrilia.mobile.data.model.ContentItem;
import ir.belrilia.mobile.data.model.ContentListResponse;
import ir.belrilia.mobile.data.model.DeviceInfo;
import ir.belrilia.mobile.data.model.MediaResourceSetList;
import ir.belrilia.mobile.data.model.ProductList;
import ir.belrilia.mobile.data.model.ProgramEntry;
import ir.belrilia.mobile.data.model.Program;
import ir.belrilia.mobile.data.model.PromoList;
import ir.belrilia.mobile.data.model.RecordingList;
import ir.belrilia.mobile.data.model.StringList;
import ir.belrilia.mobile.data.model.SubscriptionRequest;
import ir.belrilia.mobile.data.model.UrlResponse;
import ir.belrilia.mobile.data.model.UserList;
import ir.belrilia.mobile.data.model.UserProfile;
import ir.belrilia.mobile.data.model.VodList;

import java.util.ArrayList;

import org.cyrenia.core.base.model.app.HomeStructureRowsOutput;
import org.cyrenia.core.base.model.nashr.irib.CategoryOutputIRIB;
import org.cyrenia.core.common.response.VersionResponse;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ShimaApi {
    // Channels
    @Headers({"Cache-Control: max-age=604800"})
    @GET("rest/{regionId}/channels")
    Call<ChannelList> getChannels(@Path("regionId") String username);

    /**
     * Absolute URL, so Retrofit ignores the base URL. no-cache makes OkHttp check with the server
     * instead of serving a stored copy, and the Authorization header goes out with the literal
     * value none.
     */
    @GET("https://cdn1.tvservice.example/uploads/app/ottapp/android/v1.0/main.php")
    @Headers({"Cache-Control: no-cache", "Authorization: none"})
    Call<HomeStructureRowsOutput> getHomeStructure();

    /**
     * Reads a bare JSON array into the ArrayList element type, as Retrofit keeps the full generic
     * return type; the username argument is what fills the {regionId} segment.
     */
    @Headers({"Cache-Control: max-age=604800"})
    @GET("rest/{regionId}/channels/categories")
    Call<ArrayList<ChannelCategory>> getChannelCategories(@Path("regionId") String username);

    /**
     * Parsed into the same HomeStructureRowsOutput type as getHomeStructure, from another file on
     * the same host.
     */
    @Headers({"Cache-Control: no-cache", "Authorization: none"})
    @GET("https://cdn1.tvservice.example/uploads/app/ottapp/android/v1.0/worldcup.php")
    Call<HomeStructureRowsOutput> getWorldCup();

    /**
     * max-age=21600 is 6 hours, shorter than the 7-day channel list; the response is a JSON array
     * of strings.
     */
    @Headers("Cache-Control: max-age=21600")
    @GET("rest/{regionId}/channels/top-currently-playing")
    Call<ArrayList<String>> getTopChannels(@Path("regionId") String username);

    /**
     * Segments fill in order, so region 5 and user abc give
     * rest/5/abc/profiles/channels/favourite. Retrofit percent-encodes each value, so a slash
     * inside an id cannot add a segment.
     */
    @Headers({"Cache-Control: no-cache"})
    @GET("rest/{regionId}/{userId}/profiles/channels/favourite")
    Call<StringList> getFavouriteChannels(@Path("regionId") String regionId,
                                          @Path("userId") String userId);

    @GET("rest/{regionId}/content/info")
    @Headers({"Cache-Control: max-age=86400"})
    Call<ContentListResponse> getContentInfo(@Path("regionId") String regionId,
                                             @Query("page_size") int pagesize,
                                             @Query("page") int page,
                                             @Query("include_details") String detail,
                                             @Query("order_type") String orderType);

    /**
     * Recommendations for one user; page and page_size are primitive ints and so are always sent.
     */
    @Headers({"Cache-Control: max-age=604800"})
    @GET("rest/{regionId}/{userId}/system-recommendations/products")
    Call<ContentInfoList> getSystemRecommendations(@Path("regionId") String regionId,
                                                   @Path("userId") String userId,
                                                   @Query("page_size") int pageSize,
                                                   @Query("page") int pager,
                                                   @Query("include_details") String include);

    /**
     * The fixed query asks for page 1 with page_size 100000, language fa and time_zone +0330. %2B
     * is an encoded plus, which would otherwise read as a space. Retrofit appends date after
     * these, as ...&page=1&date=<value>.
     */
    @Headers({"Cache-Control: max-age=86400"})
    @GET("rest/{regionId}/tvprogram?page_size=100000&language=fa&time_zone=%2B0330&page=1")
    Call<ProductList> getTvProgram(@Path("regionId") String regionId,
                                   @Query("date") String date);

    /**
     * programId fills a path segment while language=fa stays fixed in the query; no-cache, so
     * details are always checked with the server.
     */
    @GET("rest/{regionId}/tvprogram/{programId}?language=fa")
    @Headers({"Cache-Control: no-cache"})
    Call<Program> getProgramDetails(@Path("regionId") String regionId,
                                    @Path("programId") String programId);

    /**
     * Products of one purchase category, parsed into the same ContentInfoList type as
     * recommendations and subscription products.
     */
    @GET("rest/{regionId}/store/products")
    @Headers({"Cache-Control: max-age=86400"})
    Call<ContentInfoList> getStoreProducts(@Path("regionId") String regionId,
                                           @Query("purchase_category_id") String purchaseCategoryId,
                                           @Query("page_size") int pageSize,
                                           @Query("page") int pager,
                                           @Query("include_details") String include);

    /**
     * Store category pages, cached for up to 7 days.
     */
    @GET("rest/{regionId}/store/categories")
    @Headers({"Cache-Control: max-age=604800"})
    Call<CategoryList> getStoreCategories(@Path("regionId") String regionId,
                                          @Query("page") int page,
                                          @Query("page_size") int pageSize);

    /**
     * recordingType is a path segment here, giving
     * rest/5/abc/recordings/<type>?page_size=..&page=...
     */
    @GET("rest/{regionId}/{userId}/recordings/{recordingType}")
    @Headers({"Cache-Control: no-cache"})
    Call<RecordingList> getRecordings(@Path("regionId") String regionId,
                                                 @Path("userId") String userId,
                                                 @Path("recordingType") String recordingType,
                                                 @Query("page_size") int pageSize,
                                                 @Query("page") int page);

    /**
     * Absolute URL on another host with no parameters, read into the IRIB-specific
     * CategoryOutputIRIB model.
     */
    @GET("http://www1.live.irib.ir/api/jsonws/channelcategory/get-child")
    @Headers("Cache-Control: no-cache")
    Call<CategoryOutputIRIB> getIribCategories();

    /**
     * Subscriptions on offer in the region, not tied to a user; getActiveSubscriptions returns the
     * user's own.
     */
    @GET("rest/{regionId}/store/subscriptions")
    @Headers({"Cache-Control: max-age=604800"})
    Call<VodList> getStoreSubscriptions(@Path("regionId") String regionId);

    /**
     * Same path as getRecording, filtered by channel_id and program_id; a null value drops its
     * filter.
     */
    @GET("rest/{regionId}/{userId}/recordings")
    @Headers("Cache-Control: no-cache")
    Call<MediaResourceSetList> getProgramRecordings(@Path("regionId") String regionId,
                                          @Path("userId") String userId,
                                          @Query("channel_id") String channelId,
                                          @Query("program_id") String programId);

    /**
     * Looks up one recording by recording_id on the same path, returning the same
     * MediaResourceSetList wrapper.
     */
    @GET("rest/{regionId}/{userId}/recordings")
    @Headers("Cache-Control: no-cache")
    Call<MediaResourceSetList> getRecording(@Path("regionId") String regionId,
                                            @Path("userId") String userId,
                                            @Query("recording_id") String recordingId);

    /**
     * Sends a command, its arguments and a target device as query values on a GET. The body is
     * typed Object, so Gson yields generic maps, lists or primitives.
     */
    @GET("rest/{regionId}/{userId}/stb/invoke")
    @Headers("Cache-Control: no-cache")
    Call<Object> invokeStbCommand(@Path("regionId") String regionId,
                                      @Path("userId") String userId,
                                      @Query("command") String command,
                                      @Query("arguments") String arguments,
                                      @Query("device_id") String deviceId);

    /**
     * Same fixed query as getTvProgram, with channel_id appended after date to limit the guide to
     * one channel.
     */
    @GET("rest/{regionId}/tvprogram?page_size=100000&language=fa&time_zone=%2B0330&page=1")
    @Headers({"Cache-Control: max-age=86400"})
    Call<ProductList> getChannelTvProgram(@Path("regionId") String regionId,
                                          @Query("date") String date,
                                          @Query("channel_id") String channelId);

    /**
     * The id is prefixed inside its segment: recId 42 gives rest/5/abc/recordings/id-42.
     */
    @DELETE("rest/{regionId}/{userId}/recordings/id-{recId}")
    @Headers({"Cache-Control: no-cache"})
    Call<Object> deleteRecording(@Path("regionId") String regionId,
                                                 @Path("userId") String userId,
                                                 @Path("recId") String recordingId);

    /**
     * return_security_token is a String, so the caller chooses its exact text.
     */
    @GET("rest/{regionId}/{userId}/profiles")
    @Headers({"Cache-Control: no-cache"})
    Call<UserList> getProfiles(@Path("regionId") String regionId,
                                          @Path("userId") String userId,
                                          @Query("language") String language,
                                          @Query("return_security_token") String returnSecurityTokens);


    /**
     * Shares the PUT profiles endpoint with updateProfileParentalPin and updateProfile. Which
     * field changes depends only on the query values sent, and target_user_id selects the profile.
     */
    @PUT("rest/{regionId}/{userId}/profiles")
    @Headers({"Cache-Control: no-cache"})
    Call<UserProfile> updateProfileSystemPin(
            @Path("regionId") String regionId,
            @Path("userId") String userId,
            @Query("system_pin") String systemPin,
            @Query("device_uid") String deviceId,
            @Query("target_user_id") String targetUserId
            );

    /**
     * Same as updateProfileSystemPin but sends parental_pin instead of system_pin.
     */
    @PUT("rest/{regionId}/{userId}/profiles")
    @Headers({"Cache-Control: no-cache"})
    Call<UserProfile> updateProfileParentalPin(
            @Path("regionId") String regionId,
            @Path("userId") String userId,
            @Query("parental_pin") String parentalPin,
            @Query("device_uid") String deviceId,
            @Query("target_user_id") String targetUserId);

    /**
     * All values travel in the query string; Retrofit sends an empty body for the POST.
     */
    @POST("rest/{regionId}/{userId}/profiles")
    @Headers({"Cache-Control: no-cache"})
    Call<UserProfile> createProfile(
            @Path("regionId") String regionId,
            @Path("userId") String userId,
            @Query("name") String name,
            @Query("return_security_token") String useToken,
            @Query("system_pin") String systemPin,
            @Query("device_uid") String deviceId);

    /**
     * DELETE on the profiles collection; target_user_id names the profile to remove.
     */
    @DELETE("rest/{regionId}/{userId}/profiles")
    @Headers({"Cache-Control: no-cache"})
    Call<Object> deleteProfile(
            @Path("regionId") String regionId,
            @Path("userId") String userId,
            @Query("target_user_id") String targetUserId
    );

    /**
     * The fixed language=fa stays first in the query and return_security_token is appended after
     * it.
     */
    @GET("rest/{regionId}/{userId}/profiles/{targetUserId}?language=fa")
    @Headers({"Cache-Control: no-cache"})
    Call<UserList> getProfile(@Path("regionId") String regionId,
                                         @Path("userId") String userId,
                                         @Path("targetUserId") String targetUserId,
                                         @Query("return_security_token") String returnSecurityTokens);

    /**
     * Every field is a query parameter, and null Strings are left out of the URL. The five boolean
     * flags are primitives and always go out as true or false, so a caller must pass their current
     * values to keep them.
     */
    @PUT("rest/{regionId}/{userId}/profiles")
    @Headers({"Cache-Control: no-cache"})
    Call<UserProfile> updateProfile(
            @Path("regionId") String regionId,
            @Path("userId") String userId,
            @Query("name") String name,
            @Query("nickname") String nickName,
            @Query("email") String email,
            @Query("phone_num") String phone,
            @Query("address") String address,
            @Query("birth_date") String birthDay,
            @Query("gender") String gender,
            @Query("age_rating") String ageRating,
            @Query("auto_sub") boolean autoSub,
            @Query("auto_audio") boolean autoAudio,
            @Query("auto_reminder_time") String reminderTime,
            @Query("id_channel") String defaultChannel,
            @Query("id_channel_category") String defaultChannelCategory,
            @Query("tv_recommend") boolean recommendTv,
            @Query("vod_recommend") boolean recommendVod,
            @Query("id_skin") String skinId,
            @Query("language") String language,
            @Query("chatable") boolean chatable,
            @Query("p_message") String pmessage,
            @Query("id_avatar") String avatarId,
            @Query("target_user_id") String targetUserId
    );

    /**
     * pin_type=system is fixed in the path, so this and validateParentalPin differ only there; the
     * pin is appended as a query value.
     */
    @GET("rest/{regionId}/{userId}/validate-access?pin_type=system")
    @Headers({"Cache-Control: no-cache"})
    Call<Object> validateSystemPin(@Path("regionId") String regionId,
                                   @Path("userId") String userId,
                                   @Query("pin") String systemPin);

    @GET("rest/{regionId}/{userId}/validate-access?pin_type=parental")
    @Headers({"Cache-Control: no-cache"})
    Call<Object> validateParentalPin(@Path("regionId") String regionId,
                                     @Path("userId") String userId,
                                     @Query("pin") String parentalPin);

    @GET
    @Headers("Cache-Control: no-cache")
    Call<UrlResponse> fetchUrl(@Url String url);

    /**
     * Devices of the user, read as a JSON array.
     */
    @GET("rest/{regionId}/{userId}/devices")
    @Headers({"Cache-Control: no-cache"})
    Call<ArrayList<DeviceInfo>> getDevices(@Path("regionId") String regionId,
                                           @Path("userId") String userId);

    /**
     * Retrofit percent-encodes query, so spaces and non-Latin text can be passed as typed.
     */
    @GET("rest/{regionId}/{userId}/search")
    @Headers({"Cache-Control: no-cache"})
    Call<ArrayList<ContentItem>> searchContent(@Path("regionId") String regionId,
                                               @Path("userId") String userId,
                                               @Query("query") String query);

    /**
     * device_desc goes as a query value on a PUT that Retrofit sends with an empty body.
     */
    @PUT("rest/{regionId}/{userId}/devices/{deviceId}")
    @Headers({"Cache-Control: no-cache"})
    Call<Object> updateDeviceDescription(@Path("regionId") String regionId,
                                         @Path("userId") String userId,
                                         @Path("deviceId") String deviceId,
                                         @Query("device_desc") String description);

    /**
     * POST here and DELETE below on the same path add and remove a reminder for programId.
     */
    @POST("rest/{regionId}/{userId}/tvprogram/reminders/{programId}")
    @Headers({"Cache-Control: no-cache"})
    Call<Object> addReminder(
            @Path("regionId") String regionId,
            @Path("userId") String userId,
            @Path("programId") String programId
    );
    @DELETE("rest/{regionId}/{userId}/tvprogram/reminders/{programId}")
    @Headers({"Cache-Control: no-cache"})
    Call<Object> deleteReminder(
            @Path("regionId") String regionId,
            @Path("userId") String userId,
            @Path("programId") String programId
    );
    /**
     * Schedules a recording of program_id; recording_type is a query value here but a path segment
     * in getRecordings.
     */
    @POST("rest/{regionId}/{userId}/recordings")
    @Headers({"Cache-Control: no-cache"})
    Call<Object> addRecording(
            @Path("regionId") String regionId,
            @Path("userId") String userId,
            @Query("recording_type") String recordingType,
            @Query("program_id") String programId
    );


    /**
     * Removes the device named in the path, one of those listed by getDevices.
     */
    @DELETE("rest/{regionId}/{userId}/devices/{deviceId}")
    @Headers({"Cache-Control: no-cache"})
    Call<Object> deleteDevice(@Path("regionId") String regionId,
                              @Path("userId") String userId,
                              @Path("deviceId") String deviceId);

    @GET("rest/{regionId}/{userId}/tvprogram/reminders")
    @Headers({"Cache-Control: no-cache"})
    Call<ArrayList<ProgramEntry>> getReminders(@Path("regionId") String regionId,
                                               @Path("userId") String username);

    /**
     * Subscriptions held by the user, sent no-cache, while the region-wide list may be cached for
     * 7 days.
     */
    @GET("rest/{regionId}/{userId}/store/active-subscriptions")
    @Headers({"Cache-Control: no-cache"})
    Call<ArrayList<SubscriptionRequest>> getActiveSubscriptions(@Path("regionId") String regionId,
                                                                @Path("userId") String userId);

    /**
     * Products inside one subscription, paged the same way as getStoreProducts.
     */
    @GET("rest/{regionId}/store/subscriptions/{subscriptionId}/products")
    @Headers({"Cache-Control: max-age=604800"})
    Call<ContentInfoList> getSubscriptionProducts(@Path("regionId") String regionId,
                                                  @Path("subscriptionId") String subscriptionId,
                                                  @Query("page_size") int pageSize,
                                                  @Query("page") int page,
                                                  @Query("include_details") String detail);

    /**
     * Absolute URL for update data, sent with the same no-cache and Authorization: none headers as
     * the home layout.
     */
    @GET("https://cdn1.tvservice.example/uploads/app/ottapp/android/update-mobile.json")
    @Headers({"Cache-Control: no-cache", "Authorization: none"})
    Call<VersionResponse> getAppUpdate();

    /**
     * Media for one content item; include_media_resources is passed as a string flag.
     */
    @GET("rest/{regionId}/content/media")
    @Headers("Cache-Control: max-age=21600")
    Call<PromoList> getContentMedia(@Path("regionId") String regionId,
                                             @Query("content_info_id") String contentInfoId,
                                             @Query("include_media_resources") String includeMediaResources);

    /**
     * Same endpoint as getContentMedia but filtered by content_media_id_list, passed as one
     * string.
     */
    @GET("rest/{regionId}/content/media")
    @Headers("Cache-Control: max-age=21600")
    Call<PromoList> getContentMediaList(@Path("regionId") String regionId,
                                    @Query("content_media_id_list") String contentInfoIdList,
                                    @Query("include_media_resources") String includeMediaResources);

    /**
     * The favourites go as one list query string in a POST that Retrofit sends with an empty body.
     */
    @POST("rest/{regionId}/{userId}/profiles/channels/favourite")
    @Headers("Cache-Control: no-cache")
    Call<Object> updateFavouriteChannels(@Path("regionId") String regionId,
                                                    @Path("userId") String userId,
                                                    @Query("list") String list);
}
