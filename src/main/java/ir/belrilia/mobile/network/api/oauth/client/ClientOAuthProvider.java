package ir.belrilia.mobile.network.api.oauth.client;

import se.akerfeldt.okhttp.signpost.OkHttpOAuthProvider;

/**
 * The gateway's OAuth 1.0a provider: request token, access token and authorize endpoints, spoken
 * to over OkHttp.
 */
public final class ClientOAuthProvider extends OkHttpOAuthProvider {
    public ClientOAuthProvider(String requestTokenUrl, String accessTokenUrl, String authorizeUrl) {
        super(requestTokenUrl, accessTokenUrl, authorizeUrl, OkHttpClientFactory.createBuilder().build());
    }
}
