/*
 * The server host; PlugHelper reads its key and URL.
 */
package app.plugin;

public interface UriHost extends PlugItem {
    String getHostUrl();

    String getHostName();

    String getHostKey();

    String getHostAddress();

    String getToken();
}
