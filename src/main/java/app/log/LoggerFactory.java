/*
 * Returns a Logger for a name; AndroidLoggerFactory caches one logger per name.
 */
package app.log;

public interface LoggerFactory {
    Logger getLogger(String name);
}
