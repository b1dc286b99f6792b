package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base;

import mobi.melteren.ott.lib_webservicescomponent.api.response.model.BaseResult;

/**
 * The object a looked-up link points at; LookupResponseFactory makes the typed one from the
 * lookup's type and data.
 */
public abstract class BaseLookup extends BaseResult {
}
