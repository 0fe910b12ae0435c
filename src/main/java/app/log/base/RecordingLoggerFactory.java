package app.log.base;

import app.log.Logger;
import app.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory that records the requested logger names and hands out no-op loggers.
 */
public class RecordingLoggerFactory implements LoggerFactory {
    public final List messages = new ArrayList();

    @Override
    public Logger getLogger(String name) {
        // Every call appends the name, duplicates included, and always returns the shared
        // NopLogger.
        messages.add(name);
        return NopLogger.INSTANCE;
    }

    public List getMessages() {
        return messages;
    }
}
