/*
 * Resolves a named Logger through the factory of the shared Loggers singleton on every call,
 * without caching the result.
 */
package app.log;

import app.log.android.Loggers;

/**
 * Finds the logger for a name through the one logger factory.
 */
public class LoggerLookup {

    public static Logger getLogger(String name) {
        return Loggers.getInstance().getFactory().getLogger(name);
    }
}
