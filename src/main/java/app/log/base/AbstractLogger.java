/*
 * Adds a toString of the class name plus the logger name, e.g. app.log.android.AndroidLogger(net).
 */
package app.log.base;

import app.log.Logger;

public abstract class AbstractLogger extends LoggerBase implements Logger {

    @Override
    public String toString() {
        return getClass().getName() + "(" + getName2() + ")";
    }
}
