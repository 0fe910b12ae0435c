/*
 * Writes log messages to android.util.Log with the logger name as tag. Errors go out at error
 * level, with the throwable when one is given, and info messages at info level.
 */
package app.log.android;

import android.util.Log;

import app.log.base.AbstractLogger;

public class AndroidLogger extends AbstractLogger {
    private static final long serialVersionUID = -1227274521521287937L;

    public AndroidLogger(String name) {
        this.name = name;
    }

    @Override
    public void logError(String msg) {
        Log.e(name, msg);
    }

    @Override
    public void logErrorWithCause(String msg, Throwable throwable) {
        Log.e(name, msg, throwable);
    }

    @Override
    public void logInfo(String msg) {
        Log.i(name, msg);
    }
}
