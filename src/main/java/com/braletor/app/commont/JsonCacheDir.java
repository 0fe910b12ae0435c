/*
 * A mutable static path shared across the process; it is null until it is assigned.
 */
package com.braletor.app.commont;

/**
 * The folder for cached JSON answers, set by Zz_Application at start.
 */
public class JsonCacheDir {
    public static String path;
}
