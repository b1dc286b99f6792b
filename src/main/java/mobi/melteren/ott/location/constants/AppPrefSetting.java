package mobi.melteren.ott.location.constants;

import android.content.SharedPreferences;
import android.net.Uri;

/**
 * The app's settings, kept in the main preferences ({@link PreferencesProviderKt#getMainPreferences()});
 * a setting never saved reads as its default from {@link DefaultSettings}.
 */
public class AppPrefSetting {

    private static final String KEY_USER_ID = "mobi.melteren.ott.model.pref.KEY_USER_ID";
    private static final String KEY_USER_NAME = "mobi.melteren.ott.model.pref.KEY_USER_NAME";
    private static final String KEY_ACCOUNT_NAME = "mobi.melteren.ott.model.pref.KEY_ACCOUNT_NAME";
    private static final String KEY_CELLPHONE = "mobi.melteren.ott.model.pref.KEY_CELLPHONE";
    private static final String KEY_TOKEN = "mobi.melteren.ott.model.pref.KEY_TOKEN";
    private static final String KEY_SESSION_TOKEN = "mobi.melteren.ott.model.pref.KEY_SESSION_TOKEN";
    private static final String KEY_ACCESS_TOKEN = "mobi.melteren.ott.model.pref.KEY_ACCESS_TOKEN";
    private static final String KEY_GCM_TOKEN = "mobi.melteren.ott.model.pref.KEY_GCM_TOKEN";
    private static final String KEY_LOCAL_KEY = "mobi.melteren.ott.model.pref.KEY_LOCAL_KEY";
    private static final String KEY_STORED_KEY = "mobi.melteren.ott.model.pref.KEY_STORED_KEY";
    private static final String KEY_STORED_SECRET = "mobi.melteren.ott.model.pref.KEY_STORED_SECRET";
    private static final String KEY_AVATAR_SEED = "mobi.melteren.ott.model.pref.KEY_AVATAR_SEED";
    private static final String KEY_COUNTRY_CODE = "mobi.melteren.ott.model.pref.KEY_COUNTRY_CODE";
    private static final String KEY_COUNTRY_ISO = "mobi.melteren.ott.model.pref.KEY_COUNTRY_ISO";
    private static final String KEY_CURRENT_COUNTRY = "mobi.melteren.ott.model.pref.KEY_CURRENT_COUNTRY";
    private static final String KEY_TIME_ZONE = "mobi.melteren.ott.model.pref.KEY_TIME_ZONE";
    private static final String KEY_SERVER_LIST = "mobi.melteren.ott.model.pref.KEY_SERVER_LIST";
    private static final String KEY_ASTERISK_INFO = "mobi.melteren.ott.model.pref.KEY_ASTERISK_INFO";
    private static final String KEY_INVITE_CODE = "mobi.melteren.ott.model.pref.KEY_INVITE_CODE";
    private static final String KEY_LAST_VERSION = "mobi.melteren.ott.model.pref.KEY_LAST_VERSION";
    private static final String KEY_LAST_LOCATION = "mobi.melteren.ott.model.pref.KEY_LAST_LOCATION";
    private static final String KEY_SETTING_LANGUAGE = "mobi.melteren.ott.model.pref.PrefKeys.KEY_SETTING_LANGUAGE";
    private static final String KEY_FONT_NAME = "mobi.melteren.ott.model.pref.KEY_FONT_NAME";
    private static final String KEY_CURRENT_THEME_PATH = "mobi.melteren.ott.model.pref.KEY_CURRENT_THEME_PATH";
    private static final String KEY_PREVIOUS_CURRENT_THEME_PATH = "mobi.melteren.ott.model.pref.KEY_PREVIOUS_CURRENT_THEME_PATH";
    private static final String KEY_PASS_CODE = "mobi.melteren.ott.model.pref.KEY_PASS_CODE";
    private static final String KEY_AUTO_LOCK_IF_AWAY_ENUM = "mobi.melteren.ott.model.pref.KEY_AUTO_LOCK_IF_AWAY_ENUM";
    private static final String KEY_VIBRATE = "mobi.melteren.ott.model.pref.KEY_VIBRATE";
    private static final String KEY_LIGHT_COLOR = "mobi.melteren.ott.model.pref.KEY_LIGHT_COLOR";
    private static final String KEY_CHAT_TEXT_SIZE = "mobi.melteren.ott.model.pref.KEY_CHAT_TEXT_SIZE";
    private static final String KEY_PHONE_KEYBOARD_HEIGHT = "mobi.melteren.ott.model.pref.KEY_PHONE_KEYBOARD_HEIGHT";
    private static final String KEY_TABLET_KEYBOARD_HEIGHT = "mobi.melteren.ott.model.pref.KEY_TABLET_KEYBOARD_HEIGHT";
    private static final String KEY_NIGHT_MODE = "mobi.melteren.ott.model.pref.KEY_NIGHT_MODE";
    private static final String KEY_ACCENT_ENABLED = "mobi.melteren.ott.model.pref.KEY_ACCENT_ENABLED";
    private static final String KEY_NEW_DESIGN = "mobi.melteren.ott.model.pref.KEY_NEW_DESIGN";
    private static final String KEY_NEW_CHAT_DESIGN = "mobi.melteren.ott.model.pref.KEY_NEW_CHAT_DESIGN";
    private static final String KEY_CLASSIC_MODE = "mobi.melteren.ott.model.pref.KEY_CLASSIC_MODE";
    private static final String KEY_SEPARATED_MODE = "mobi.melteren.ott.model.pref.KEY_SEPARATED_MODE";
    private static final String KEY_TAB_RECENT = "mobi.melteren.ott.model.pref.KEY_TAB_RECENT";
    private static final String KEY_TAB_CHAT = "mobi.melteren.ott.model.pref.KEY_TAB_CHAT";
    private static final String KEY_TAB_GROUP = "mobi.melteren.ott.model.pref.KEY_TAB_GROUP";
    private static final String KEY_TAB_CHANNEL = "mobi.melteren.ott.model.pref.KEY_TAB_CHANNEL";
    private static final String KEY_TAB_ME = "mobi.melteren.ott.model.pref.KEY_TAB_ME";
    private static final String KEY_CHANNEL_FULL_WIDTH = "mobi.melteren.ott.model.pref.KEY_CHANNEL_FULL_WIDTH";
    private static final String KEY_SQUARE_THUMBNAILS = "mobi.melteren.ott.model.pref.KEY_SQUARE_THUMBNAILS";
    private static final String KEY_FIXED_IMAGE_SIZE = "mobi.melteren.ott.model.pref.KEY_FIXED_IMAGE_SIZE";
    private static final String KEY_CHANNEL_APP = "mobi.melteren.ott.model.pref.KEY_CHANNEL_APP";
    private static final String KEY_CHANNEL_MENU_RESTRICTED = "mobi.melteren.ott.model.pref.KEY_CHANNEL_MENU_RESTRICTED";
    private static final String KEY_MOBILE_PHOTO = "mobi.melteren.ott.model.pref.KEY_MOBILE_PHOTO";
    private static final String KEY_MOBILE_VIDEO = "mobi.melteren.ott.model.pref.KEY_MOBILE_VIDEO";
    private static final String KEY_MOBILE_GIF = "mobi.melteren.ott.model.pref.KEY_MOBILE_GIF";
    private static final String KEY_MOBILE_FILE = "mobi.melteren.ott.model.pref.KEY_MOBILE_FILE";
    private static final String KEY_WIFI_PHOTO = "mobi.melteren.ott.model.pref.KEY_WIFI_PHOTO";
    private static final String KEY_WIFI_VIDEO = "mobi.melteren.ott.model.pref.KEY_WIFI_VIDEO";
    private static final String KEY_WIFI_GIF = "mobi.melteren.ott.model.pref.KEY_WIFI_GIF";
    private static final String KEY_WIFI_FILE = "mobi.melteren.ott.model.pref.KEY_WIFI_FILE";
    private static final String KEY_IS_AUTO_PALY_GIFS = "mobi.melteren.ott.model.pref.KEY_IS_AUTO_PALY_GIFS";
    private static final String KEY_IS_DEFAULT_SAVE_TO_GALLERY = "mobi.melteren.ott.model.pref.KEY_IS_DEFAULT_SAVE_TO_GALLERY";
    private static final String KEY_VIDEO_AUTO_PLAY = "mobi.melteren.ott.model.pref.KEY_VIDEO_AUTO_PLAY";
    private static final String KEY_VIDEO_LOOP = "mobi.melteren.ott.model.pref.KEY_VIDEO_LOOP";
    private static final String KEY_MEDIA_CACHE = "mobi.melteren.ott.model.pref.KEY_MEDIA_CACHE";
    private static final String KEY_INTERNAL_BROWSER = "mobi.melteren.ott.model.pref.KEY_INTERNAL_BROWSER";
    private static final String KEY_PTT = "mobi.melteren.ott.model.pref.KEY_PTT";
    private static final String KEY_AUDIO_RECORD = "mobi.melteren.ott.model.pref.KEY_AUDIO_RECORD";
    private static final String KEY_SHAKE = "mobi.melteren.ott.model.pref.KEY_SHAKE";
    private static final String KEY_LOCATION = "mobi.melteren.ott.model.pref.KEY_LOCATION";
    private static final String KEY_LOCAL_PASS_CODE = "mobi.melteren.ott.model.pref.KEY_LOCAL_PASS_CODE";
    private static final String KEY_NOTIFICATION_DISABLE = "mobi.melteren.ott.model.pref.KEY_NOTIFICATION_DISABLE";
    private static final String KEY_SHOW_MESSAGE_IN_NOTIFICATION = "mobi.melteren.ott.model.pref.KEY_SHOW_MESSAGE_IN_NOTIFICATION";
    private static final String KEY_REGISTERED = "mobi.melteren.ott.model.pref.KEY_REGISTERED";
    private static final String KEY_FCM_REGISTERED = "mobi.melteren.ott.model.pref.KEY_FCM_REGISTERED";
    private static final String KEY_SMS_VERIFIED = "mobi.melteren.ott.model.pref.KEY_SMS_VERIFIED";
    private static final String KEY_CONTACT_SYNC = "mobi.melteren.ott.model.pref.KEY_CONTACT_SYNC";
    private static final String KEY_DELAYED_SYNC = "mobi.melteren.ott.model.pref.KEY_DELAYED_SYNC";
    private static final String KEY_LAST_SYNC_ALL_CONTACTS_TIME = "mobi.melteren.ott.model.pref.KEY_LAST_SYNC_ALL_CONTACTS_TIME";
    private static final String KEY_CHANGES_SYNCED = "mobi.melteren.ott.model.pref.KEY_CHANGES_SYNCED";
    private static final String KEY_CONVERSATION_LIST_TIME = "mobi.melteren.ott.model.pref.KEY_CONVERSATION_LIST_TIME";
    private static final String KEY_LAST_INIT_GROUP_TIME = "mobi.melteren.ott.model.pref.KEY_LAST_INIT_GROUP_TIME";
    private static final String KEY_LAST_CONNECTION_TIME = "mobi.melteren.ott.model.pref.KEY_LAST_CONNECTION_TIME";
    private static final String KEY_NEEDS_SERVER_REFRESH = "mobi.melteren.ott.model.pref.KEY_NEEDS_SERVER_REFRESH";
    private static final String KEY_SIP_INFO_EXPIRED = "mobi.melteren.ott.model.pref.KEY_SIP_INFO_EXPIRED";
    private static final String KEY_LAST_CLEAN_TIME = "mobi.melteren.ott.model.pref.KEY_LAST_CLEAN_TIME";
    private static final String KEY_UPDATE_AVAILABLE = "mobi.melteren.ott.model.pref.KEY_UPDATE_AVAILABLE";
    private static final String UPDATE_BUTTON_CLICKED = "mobi.melteren.ott.model.pref.UPDATE_BUTTON_CLICKED";
    private static final String NEED_NEW_VERSION_CHANGES_DIALOG_TO_SHOW = "mobi.melteren.ott.model.pref.NEED_NEW_VERSION_CHANGES_DIALOG_TO_SHOW ";
    private static final String KEY_UPDATE_DIALOG_INTERVAL = "mobi.melteren.ott.model.pref.KEY_UPDATE_DIALOG_INTERVAL";
    private static final String KEY_LAST_CHECK_VERSION_DIALOG_TIME = "mobi.melteren.ott.model.pref.KEY_LAST_CHECK_VERSION_DIALOG_TIME";
    private static final String KEY_FORCE_UPDATE = "mobi.melteren.ott.model.pref.KEY_FORCE_UPDATE";
    private static final String KEY_NOT_AUTHORIZED = "mobi.melteren.ott.model.pref.KEY_NOT_AUTHORIZED";
    private static final String KEY_JUST_UPDATED = "mobi.melteren.ott.model.pref.KEY_JUST_UPDATED";
    private static final String KEY_RATE_PROMPT_CHANCE = "mobi.melteren.ott.model.pref.KEY_RATE_PROMPT_CHANCE";
    private static final String KEY_RATE_COUNTER = "mobi.melteren.ott.model.pref.KEY_RATE_COUNTER";

    private static final String KEY_CHAT_BACKGROUND = "mobi.melteren.ott.model.pref.KEY_CHAT_BACKGROUND";
    private static final String KEY_NOTIFICATION_TONE = "mobi.melteren.ott.model.pref.KEY_NOTIFICATION_TONE";

    private static AppPrefSetting instance;

    public final SharedPreferences preferences;

    private AppPrefSetting(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The settings over the running application's main preferences.
     */
    public static synchronized AppPrefSetting getInstance() {
        SharedPreferences main = PreferencesProviderKt.getMainPreferences();
        if (instance == null || instance.preferences != main) {
            instance = new AppPrefSetting(main);
        }
        return instance;
    }

    /**
     * The number in its national form: digits only, with one leading zero.
     */
    public static String formatNumber(String number) {
        String digits = number.replaceAll("[^0-9]", "").replaceFirst("^0+", "");
        return "0" + digits;
    }

    public String getUserId() {
        return preferences.getString(KEY_USER_ID, DefaultSettings.unsetDefault);
    }

    public String getUserName() {
        return preferences.getString(KEY_USER_NAME, DefaultSettings.unsetDefault);
    }

    public String getAccountName() {
        return preferences.getString(KEY_ACCOUNT_NAME, DefaultSettings.unsetDefault);
    }

    public void setAccountName(String accountName) {
        preferences.edit().putString(KEY_ACCOUNT_NAME, accountName).apply();
    }

    public String getCellphone() {
        return preferences.getString(KEY_CELLPHONE, DefaultSettings.unsetDefault);
    }

    public String getToken() {
        return preferences.getString(KEY_TOKEN, DefaultSettings.unsetDefault);
    }

    public String getSessionToken() {
        return preferences.getString(KEY_SESSION_TOKEN, DefaultSettings.unsetDefault);
    }

    public String getAccessToken() {
        return preferences.getString(KEY_ACCESS_TOKEN, DefaultSettings.unsetDefault);
    }

    public String getGcmToken() {
        return preferences.getString(KEY_GCM_TOKEN, DefaultSettings.unsetDefault);
    }

    public String getLocalKey() {
        return preferences.getString(KEY_LOCAL_KEY, DefaultSettings.unsetDefault);
    }

    public String getStoredKey() {
        return preferences.getString(KEY_STORED_KEY, DefaultSettings.unsetDefault);
    }

    public String getStoredSecret() {
        return preferences.getString(KEY_STORED_SECRET, DefaultSettings.unsetDefault);
    }

    public String getAvatarSeed() {
        return preferences.getString(KEY_AVATAR_SEED, DefaultSettings.unsetDefault);
    }

    public String getCountryCode() {
        return preferences.getString(KEY_COUNTRY_CODE, DefaultSettings.unsetDefault);
    }

    public String getCountryIso() {
        return preferences.getString(KEY_COUNTRY_ISO, DefaultSettings.unsetDefault);
    }

    public String getCurrentCountry() {
        return preferences.getString(KEY_CURRENT_COUNTRY, "");
    }

    public String getTimeZone() {
        return preferences.getString(KEY_TIME_ZONE, DefaultSettings.unsetDefault);
    }

    public String getServerList() {
        return preferences.getString(KEY_SERVER_LIST, DefaultSettings.emptyDefault);
    }

    public void setServerList(String value) {
        preferences.edit().putString(KEY_SERVER_LIST, value).apply();
    }

    public String getAsteriskInfo() {
        return preferences.getString(KEY_ASTERISK_INFO, DefaultSettings.emptyDefault);
    }

    public void setAsteriskInfo(String value) {
        preferences.edit().putString(KEY_ASTERISK_INFO, value).apply();
    }

    public String getInviteCode() {
        return preferences.getString(KEY_INVITE_CODE, DefaultSettings.emptyDefault);
    }

    public void setInviteCode(String value) {
        preferences.edit().putString(KEY_INVITE_CODE, value).apply();
    }

    public String getLastVersion() {
        return preferences.getString(KEY_LAST_VERSION, DefaultSettings.emptyDefault);
    }

    public void setLastLocation(String value) {
        preferences.edit().putString(KEY_LAST_LOCATION, value).apply();
    }

    public String getLanguage() {
        return preferences.getString(KEY_SETTING_LANGUAGE, DefaultSettings.primaryDefault);
    }

    public String getFontName() {
        return preferences.getString(KEY_FONT_NAME, DefaultSettings.secondaryDefault);
    }

    public String getCurrentThemePath() {
        return preferences.getString(KEY_CURRENT_THEME_PATH, DefaultSettings.tertiaryDefault);
    }

    public void setCurrentThemePath(String value) {
        preferences.edit().putString(KEY_CURRENT_THEME_PATH, value).apply();
    }

    public String getPreviousCurrentThemePath() {
        return preferences.getString(KEY_PREVIOUS_CURRENT_THEME_PATH, DefaultSettings.tertiaryDefault);
    }

    public void setPreviousCurrentThemePath(String value) {
        preferences.edit().putString(KEY_PREVIOUS_CURRENT_THEME_PATH, value).apply();
    }

    public String getPassCode() {
        return preferences.getString(KEY_PASS_CODE, DefaultSettings.quaternaryDefault);
    }

    public int getAutoLockIfAwayIndex() {
        return preferences.getInt(KEY_AUTO_LOCK_IF_AWAY_ENUM, DefaultSettings.defaultMuteDuration);
    }

    public int getVibrate() {
        return preferences.getInt(KEY_VIBRATE, DefaultSettings.defaultVibrate);
    }

    public int getLightColor() {
        return preferences.getInt(KEY_LIGHT_COLOR, DefaultSettings.defaultBubbleColor);
    }

    public int getChatBackground() {
        return preferences.getInt(KEY_CHAT_BACKGROUND, DefaultSettings.defaultBackground);
    }

    /** The messages' text size: the chat text size that the appearance settings set. */
    public int getFontSize() {
        return getChatTextSize();
    }

    public int getChatTextSize() {
        return preferences.getInt(KEY_CHAT_TEXT_SIZE, 16);
    }

    public int getPhoneHeight() {
        return preferences.getInt(KEY_PHONE_KEYBOARD_HEIGHT, -1);
    }

    public int getTabletHeight() {
        return preferences.getInt(KEY_TABLET_KEYBOARD_HEIGHT, -1);
    }

    public boolean isNightMode() {
        return preferences.getBoolean(KEY_NIGHT_MODE, false);
    }

    public void setNightMode(boolean value) {
        preferences.edit().putBoolean(KEY_NIGHT_MODE, value).apply();
    }

    public boolean isAccentEnabled() {
        return preferences.getBoolean(KEY_ACCENT_ENABLED, false);
    }

    /**
     * The full main page is the classic layout (ChangeTabTracker.applyClassicMode): the chat tabs'
     * own pager holds contacts and explore too.
     */
    public boolean isFullMainPage() {
        return isClassicLayout();
    }

    public boolean isNewDesignEnabled() {
        return preferences.getBoolean(KEY_NEW_DESIGN, true);
    }

    public boolean isNewChatDesign() {
        return preferences.getBoolean(KEY_NEW_CHAT_DESIGN, true);
    }

    public boolean isClassicLayout() {
        return preferences.getBoolean(KEY_CLASSIC_MODE, false);
    }

    public void setClassicMode(boolean value) {
        preferences.edit().putBoolean(KEY_CLASSIC_MODE, value).apply();
    }

    public boolean isSeparateChatTabs() {
        return preferences.getBoolean(KEY_SEPARATED_MODE, false);
    }

    public void setSeparatedMode(boolean value) {
        preferences.edit().putBoolean(KEY_SEPARATED_MODE, value).apply();
    }

    public boolean isMergeTabEnabled() {
        return preferences.getBoolean(KEY_TAB_RECENT, true);
    }

    public void setTab1Checked(boolean value) {
        preferences.edit().putBoolean(KEY_TAB_RECENT, value).apply();
    }

    public boolean isSingleTabEnabled() {
        return preferences.getBoolean(KEY_TAB_CHAT, true);
    }

    public void setTab2Checked(boolean value) {
        preferences.edit().putBoolean(KEY_TAB_CHAT, value).apply();
    }

    public boolean isGroupTabEnabled() {
        return preferences.getBoolean(KEY_TAB_GROUP, true);
    }

    public void setTab3Checked(boolean value) {
        preferences.edit().putBoolean(KEY_TAB_GROUP, value).apply();
    }

    public boolean isChannelTabEnabled() {
        return preferences.getBoolean(KEY_TAB_CHANNEL, true);
    }

    public void setTab4Checked(boolean value) {
        preferences.edit().putBoolean(KEY_TAB_CHANNEL, value).apply();
    }

    public boolean isContactTabEnabled() {
        return preferences.getBoolean(KEY_TAB_ME, true);
    }

    public void setTab5Checked(boolean value) {
        preferences.edit().putBoolean(KEY_TAB_ME, value).apply();
    }

    public boolean isChannelFullWidth() {
        return preferences.getBoolean(KEY_CHANNEL_FULL_WIDTH, false);
    }

    public boolean isSquareThumbnails() {
        return preferences.getBoolean(KEY_SQUARE_THUMBNAILS, false);
    }

    public boolean isFixedImageSizeEnabled() {
        return preferences.getBoolean(KEY_FIXED_IMAGE_SIZE, false);
    }

    public boolean isChannelApp() {
        return preferences.getBoolean(KEY_CHANNEL_APP, false);
    }

    public boolean isChannelMenuRestricted() {
        return preferences.getBoolean(KEY_CHANNEL_MENU_RESTRICTED, false);
    }

    public boolean isMobilePhotoEnabled() {
        return preferences.getBoolean(KEY_MOBILE_PHOTO, true);
    }

    public void setMobilePhotoEnabled(boolean value) {
        preferences.edit().putBoolean(KEY_MOBILE_PHOTO, value).apply();
    }

    public boolean isMobileVideoEnabled() {
        return preferences.getBoolean(KEY_MOBILE_VIDEO, false);
    }

    public void setMobileVideoEnabled(boolean value) {
        preferences.edit().putBoolean(KEY_MOBILE_VIDEO, value).apply();
    }

    public boolean isMobileGifEnabled() {
        return preferences.getBoolean(KEY_MOBILE_GIF, false);
    }

    public void setMobileGifEnabled(boolean value) {
        preferences.edit().putBoolean(KEY_MOBILE_GIF, value).apply();
    }

    public boolean isMobileFileEnabled() {
        return preferences.getBoolean(KEY_MOBILE_FILE, false);
    }

    public void setMobileFileEnabled(boolean value) {
        preferences.edit().putBoolean(KEY_MOBILE_FILE, value).apply();
    }

    public boolean isWifiPhotoEnabled() {
        return preferences.getBoolean(KEY_WIFI_PHOTO, true);
    }

    public void setWifiPhotoEnabled(boolean value) {
        preferences.edit().putBoolean(KEY_WIFI_PHOTO, value).apply();
    }

    public boolean isWifiVideoEnabled() {
        return preferences.getBoolean(KEY_WIFI_VIDEO, false);
    }

    public void setWifiVideoEnabled(boolean value) {
        preferences.edit().putBoolean(KEY_WIFI_VIDEO, value).apply();
    }

    public boolean isWifiGifEnabled() {
        return preferences.getBoolean(KEY_WIFI_GIF, false);
    }

    public void setWifiGifEnabled(boolean value) {
        preferences.edit().putBoolean(KEY_WIFI_GIF, value).apply();
    }

    public boolean isWifiFileEnabled() {
        return preferences.getBoolean(KEY_WIFI_FILE, false);
    }

    public void setWifiFileEnabled(boolean value) {
        preferences.edit().putBoolean(KEY_WIFI_FILE, value).apply();
    }

    public boolean isAutoPlayGifs() {
        return preferences.getBoolean(KEY_IS_AUTO_PALY_GIFS, true);
    }

    public boolean isSaveToGallery() {
        return preferences.getBoolean(KEY_IS_DEFAULT_SAVE_TO_GALLERY, false);
    }

    public boolean isVideoAutoPlayEnabled() {
        return preferences.getBoolean(KEY_VIDEO_AUTO_PLAY, false);
    }

    public boolean isVideoLoopEnabled() {
        return preferences.getBoolean(KEY_VIDEO_LOOP, false);
    }

    public boolean isMediaCacheEnabled() {
        return preferences.getBoolean(KEY_MEDIA_CACHE, true);
    }

    public boolean isInternalBrowserEnabled() {
        return preferences.getBoolean(KEY_INTERNAL_BROWSER, true);
    }

    public void setInternalBrowserEnabled(boolean value) {
        preferences.edit().putBoolean(KEY_INTERNAL_BROWSER, value).apply();
    }

    public boolean isPttEnabled() {
        return preferences.getBoolean(KEY_PTT, false);
    }

    public boolean isAudioRecordEnabled() {
        return preferences.getBoolean(KEY_AUDIO_RECORD, true);
    }

    public boolean isShakeEnabled() {
        return preferences.getBoolean(KEY_SHAKE, false);
    }

    public boolean isLocationEnabled() {
        return preferences.getBoolean(KEY_LOCATION, false);
    }

    public boolean isLocalPassCodeEnabled() {
        return preferences.getBoolean(KEY_LOCAL_PASS_CODE, false);
    }

    public void setLocalPassCodeEnabled(boolean value) {
        preferences.edit().putBoolean(KEY_LOCAL_PASS_CODE, value).apply();
    }

    public boolean isDisable() {
        return preferences.getBoolean(KEY_NOTIFICATION_DISABLE, false);
    }

    public boolean isShowMessageInNotification() {
        return preferences.getBoolean(KEY_SHOW_MESSAGE_IN_NOTIFICATION, true);
    }

    public boolean isRegistered() {
        return preferences.getBoolean(KEY_REGISTERED, false);
    }

    public boolean isFcmRegistered() {
        return preferences.getBoolean(KEY_FCM_REGISTERED, false);
    }

    public void setSmsVerified(boolean value) {
        preferences.edit().putBoolean(KEY_SMS_VERIFIED, value).apply();
    }

    public boolean isContactSyncEnabled() {
        return preferences.getBoolean(KEY_CONTACT_SYNC, true);
    }

    public boolean isDelayedSyncEnabled() {
        return preferences.getBoolean(KEY_DELAYED_SYNC, false);
    }

    public long getLastContactSyncTime() {
        return preferences.getLong(KEY_LAST_SYNC_ALL_CONTACTS_TIME, 0);
    }

    public void setChangesSynced(boolean value) {
        preferences.edit().putBoolean(KEY_CHANGES_SYNCED, value).apply();
    }

    public long getConversationListTime() {
        return preferences.getLong(KEY_CONVERSATION_LIST_TIME, 0);
    }

    public void setConversationListTime(long value) {
        preferences.edit().putLong(KEY_CONVERSATION_LIST_TIME, value).apply();
    }

    public void setLastInitGroupTime(long value) {
        preferences.edit().putLong(KEY_LAST_INIT_GROUP_TIME, value).apply();
    }

    public void setLastConnectionTime(long value) {
        preferences.edit().putLong(KEY_LAST_CONNECTION_TIME, value).apply();
    }

    public void setNeedsServerRefresh(boolean value) {
        preferences.edit().putBoolean(KEY_NEEDS_SERVER_REFRESH, value).apply();
    }

    public void setSipInfoExpired(boolean value) {
        preferences.edit().putBoolean(KEY_SIP_INFO_EXPIRED, value).apply();
    }

    public long getLastCleanTime() {
        return preferences.getLong(KEY_LAST_CLEAN_TIME, 0);
    }

    public void setLastCleanTime(long value) {
        preferences.edit().putLong(KEY_LAST_CLEAN_TIME, value).apply();
    }

    public boolean isNewVersionAvailable() {
        return preferences.getBoolean(KEY_UPDATE_AVAILABLE, false);
    }

    public void setUpdateAvailable(boolean value) {
        preferences.edit().putBoolean(KEY_UPDATE_AVAILABLE, value).apply();
    }

    /** The drawer's update check: the answer is shown when it comes (UpdateChecker.handleVersionInfo). */
    public void setUpdateCheckPending(boolean value) {
        setUpdateButtonClicked(value);
    }

    public void setUpdateButtonClicked(boolean value) {
        preferences.edit().putBoolean(UPDATE_BUTTON_CLICKED, value).apply();
    }

    public void setNeedNewVersionChangesDialogToShow(boolean value) {
        preferences.edit().putBoolean(NEED_NEW_VERSION_CHANGES_DIALOG_TO_SHOW, value).apply();
    }

    public int getUpdateDialogInterval() {
        return preferences.getInt(KEY_UPDATE_DIALOG_INTERVAL, 0);
    }

    public void setUpdateDialogInterval(int value) {
        preferences.edit().putInt(KEY_UPDATE_DIALOG_INTERVAL, value).apply();
    }

    public void setLastCheckVersionDialogTime(long value) {
        preferences.edit().putLong(KEY_LAST_CHECK_VERSION_DIALOG_TIME, value).apply();
    }

    public void setForceUpdate(boolean value) {
        preferences.edit().putBoolean(KEY_FORCE_UPDATE, value).apply();
    }

    /**
     * Whether the server refuses this version of the app until it is updated.
     */
    public boolean isForceUpdate() {
        return preferences.getBoolean(KEY_FORCE_UPDATE, false);
    }

    /**
     * Whether the server refused the registered user's session.
     */
    public boolean isNotAuthorized() {
        return preferences.getBoolean(KEY_NOT_AUTHORIZED, false);
    }

    public void setNotAuthorized(boolean value) {
        preferences.edit().putBoolean(KEY_NOT_AUTHORIZED, value).apply();
    }

    public void setJustUpdated(boolean value) {
        preferences.edit().putBoolean(KEY_JUST_UPDATED, value).apply();
    }

    public int getRatePromptChance() {
        return preferences.getInt(KEY_RATE_PROMPT_CHANCE, 3);
    }

    public void setRatePromptChance(int value) {
        preferences.edit().putInt(KEY_RATE_PROMPT_CHANCE, value).apply();
    }

    public void setRateCounter(int value) {
        preferences.edit().putInt(KEY_RATE_COUNTER, value).apply();
    }


    public String getDefaultThemePath() {
        return DefaultSettings.tertiaryDefault;
    }

    public Uri getNotificationTone() {
        String tone = preferences.getString(KEY_NOTIFICATION_TONE, null);
        return tone == null ? DefaultSettings.defaultRingtone : Uri.parse(tone);
    }

    /**
     * Whether registration left the user name and token it sends with every request.
     */
    public boolean hasActivationData() {
        return getUserName() != null && getToken() != null;
    }

    /**
     * Stores what the activation gave: the user name (also the user id), the token and the number.
     */
    public void setRegistration(String userName, String token, String cellphone) {
        preferences.edit().putString(KEY_USER_ID, userName).putString(KEY_USER_NAME, userName)
                .putString(KEY_TOKEN, token).putString(KEY_CELLPHONE, cellphone).apply();
    }

    public void markRegistrationComplete() {
        preferences.edit().putBoolean(KEY_REGISTERED, true).apply();
    }

    /**
     * Whether the last-active time must be renewed on return to the app: the local pass code locks
     * it after the time away.
     */
    public boolean shouldRefresh() {
        return isLocalPassCodeEnabled();
    }

    public boolean shouldShowUpdateBadge() {
        return isNewVersionAvailable() && !preferences.getBoolean(UPDATE_BUTTON_CLICKED, false);
    }
}
