package app.log;

/**
 * Minimal logging interface.
 */
public interface Logger {
    /**
     * Logs an error message.
     */
    public void logError(String msg);

    /**
     * Logs an error message together with its exception.
     */
    public void logErrorWithCause(String msg, Throwable cause);

    /**
     * Logs an info message.
     */
    public void logInfo(String msg);
}
