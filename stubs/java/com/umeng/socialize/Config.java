// Stand-in for the Umeng share SDK's configuration flags.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
