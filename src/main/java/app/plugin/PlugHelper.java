/*
 * Shortcuts to the UriHost in PlugRegistry, which must be registered before either call.
 */
package app.plugin;

public class PlugHelper {

    public static String getCurrentHostKey(){
        return PlugRegistry.getUriHost().getHostKey();
    }


    public static String getCurrentHostAddress(){
        return PlugRegistry.getUriHost().getHostUrl();
    }
}
