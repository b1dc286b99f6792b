package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models;

/**
 * Kind of the object a looked-up link points at.
 */
public enum DataType {
    GROUP_JOIN_LINK, CHANNEL_DATA, CHANNEL_JOIN_LINK, USER_DATA, STICKER_PACKAGE_DATA, BOT_DATA, SHIMA_LIVE, SHIMA_PLAY_LIST, MAP_BROWSE_CATEGORY, LANDING_BROWSE, LANDING_CATEGORY_BROWSE
}
