/*
 * Hands out one AndroidLogger per name, created on first request and kept in the map. Locking the
 * factory makes concurrent calls for the same name share one instance.
 */
package app.log.android;

import app.log.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

public class AndroidLoggerFactory implements LoggerFactory {

    public final Map<String, AndroidLogger> loggers = new HashMap<>();

    @Override
    public AndroidLogger getLogger(String name) {
        AndroidLogger slogger;
        synchronized (this) {
            slogger = loggers.get(name);
            if (slogger == null) {
                slogger = new AndroidLogger(name);
                loggers.put(name, slogger);
            }
        }
        return slogger;
    }
}
