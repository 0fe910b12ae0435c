/*
 * Stores plugin objects in one shared static map under fixed keys. Registering again replaces the
 * earlier object, and each getter casts the stored item back to its interface or returns null when
 * nothing was registered. The map is a plain HashMap with no locking, and the static methods never
 * use instance.
 */
package app.plugin;

import java.util.HashMap;
import java.util.Map;

public class PlugRegistry {
    public static final Map<String, PlugItem> plugins = new HashMap<>();

    public static PlugRegistry instance = new PlugRegistry();

    public static PlugRegistry getInstance() {
        return instance;
    }

    //token
    public static void registerToken(TokenProvider provider) {
        // Replaces any provider registered earlier.
        plugins.put("plug.token", provider);
    }

    public static void registerUriHost(UriHost host){
        plugins.put("plug.urihost",host);
    }


    public static TokenProvider getToken() {
        PlugItem plugItem = plugins.get("plug.token");
        if (plugItem == null) {
            return null;
        }else {
            return (TokenProvider) plugItem;
        }

    }

    public static UriHost getUriHost(){
        PlugItem plugItem = plugins.get("plug.urihost");
        if (plugItem == null) {
            return null;
        }else {
            return (UriHost)plugItem;
        }
    }

}
