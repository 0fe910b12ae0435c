/*
 * Each Loggers object owns one AndroidLoggerFactory. INSTANCE, built in a static initializer, is
 * the object that getInstance returns every time, and CLASS_NAME reports the factory's class name.
 */
package app.log.android;

import app.log.LoggerFactory;

public class Loggers {
    public static String VERSION = "1.5.8";
    public static final String CLASS_NAME = AndroidLoggerFactory.class.getName();

    /**
     * Logger factory
     */
    public final LoggerFactory factory;
    public static final Loggers INSTANCE;

    static {
        // simple singleton
        INSTANCE = new Loggers();
    }

    public static final Loggers getInstance() {
        return INSTANCE;
    }

    public Loggers() {
        this.factory = new AndroidLoggerFactory();
    }

    public LoggerFactory getFactory() {
        return factory;
    }

    public String getClassName() {
        return CLASS_NAME;
    }
}
