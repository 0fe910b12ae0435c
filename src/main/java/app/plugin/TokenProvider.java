/*
 * Supplies access, refresh and signing credentials; PlugRegistry.registerToken stores it under
 * plug.token.
 */
package app.plugin;

public interface TokenProvider extends PlugItem {

    String getAccessToken();

    String getRefreshToken();

    String getTokenSecret();

    String getSignKey();

    String getVpayKey();

    String getWxAppId();
}
