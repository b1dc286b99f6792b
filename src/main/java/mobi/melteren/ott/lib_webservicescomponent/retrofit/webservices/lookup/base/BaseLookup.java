package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base;

import mobi.melteren.ott.lib_webservicescomponent.api.response.model.BaseResult;

/**
 * The object a looked-up link points at.
 */
public class BaseLookup extends BaseResult {
}
