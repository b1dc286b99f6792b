/*
 * Carries a session token and package ID for the sticker package address call, passing both
 * unchanged to StickerWithSessionRequest.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.sticker_package_address;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base.StickerWithSessionRequest;

public class StickerPackageAddressRequest extends StickerWithSessionRequest {
    public StickerPackageAddressRequest(String sessionToken, String packageID) {
        super(sessionToken, packageID);
    }
}
