package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.vas_webservices.base;

/**
 * The mobile operator a charge is bought for; stored by ordinal in the charge table.
 */
public enum OperatorType {
    MCI, MTN, RIGHTEL
}
