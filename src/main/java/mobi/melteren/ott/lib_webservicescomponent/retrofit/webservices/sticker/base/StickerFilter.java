package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base;

/**
 * Order of the sticker store lists; sent by name.
 */
public enum StickerFilter {
    Date, Downloads, Free
}
