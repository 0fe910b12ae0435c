/*
 * Keeps the logger name. When a logger is deserialized, readResolve swaps in whatever
 * LoggerLookup.getLogger returns for that name.
 */
package app.log.base;

import app.log.Logger;
import app.log.LoggerLookup;

import java.io.ObjectStreamException;
import java.io.Serializable;

public abstract class LoggerBase implements Logger, Serializable {
    /**
     * logger name
     */
    public String name;

    public String getName2() {
        return name;
    }

    public Object readResolve() throws ObjectStreamException {
        return LoggerLookup.getLogger(getName2());
    }
}
