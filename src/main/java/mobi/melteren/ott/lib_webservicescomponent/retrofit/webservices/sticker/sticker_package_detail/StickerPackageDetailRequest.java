/*
 * Carries a session token and package ID for the sticker package detail call, passing both
 * unchanged to StickerWithSessionRequest.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.sticker_package_detail;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base.StickerWithSessionRequest;

public class StickerPackageDetailRequest extends StickerWithSessionRequest {
    public StickerPackageDetailRequest(String sessionToken, String packageID) {
        super(sessionToken, packageID);
    }
}
