/*
 * Answers the host and credential lookups through plain getters that read a system property or the
 * user settings on every call, so nothing is cached. The host name, host key and toString all come
 * from the same property, so one property change moves the request URLs and the per-host storage
 * together.
 */
package app.plugin;

import com.prinetra.commont.bean.Bean_User;

import app.settings.UserSettings;

/**
 * The UriHost and TokenProvider registered at start (UtilsInit). The backend host is the system
 * property "reader.host" (host[:port], default reader.example, the app's own host without a port);
 * URLs put a subdomain in front of it. The access token is the logged-in user's token from UserSettings. No site type, payment
 * keys or WeChat app id are configured here, so those are empty.
 */
public class SettingsPlugin implements UriHost, TokenProvider {

    @Override
    public String getHostUrl() {
        // Read on every call, so setting the property later changes the host for every URL built
        // after that.
        return System.getProperty("reader.host", "reader.example");
    }

    /**
     * The host without the port.
     */
    @Override
    public String getHostName() {
        // Splitting on ':' and taking the first part turns host:8080 into host; a value without a
        // colon comes back whole.
        return getHostUrl().split(":")[0];
    }

    @Override
    public String getHostKey() {
        return getHostName();
    }

    @Override
    public String getHostAddress() {
        return getHostUrl();
    }

    /**
     * ChapterStore appends the host to its storage root, so downloads are kept per host.
     */
    @Override
    public String toString() {
        return getHostKey();
    }

    @Override
    public String getToken() {
        return "";
    }

    /**
     * Null while no user is logged in.
     */
    @Override
    public String getAccessToken() {
        Bean_User user = UserSettings.getInstance().getUser();
        // Read from UserSettings on each call, so logging in or out takes effect on the next
        // request.
        return user == null ? null : user.getToken();
    }

    /**
     * The server issues one token per login and no refresh token or secret.
     */
    @Override
    public String getRefreshToken() {
        return null;
    }

    @Override
    public String getTokenSecret() {
        return null;
    }

    @Override
    public String getSignKey() {
        return "";
    }

    @Override
    public String getVpayKey() {
        return "";
    }

    @Override
    public String getWxAppId() {
        return "";
    }
}
