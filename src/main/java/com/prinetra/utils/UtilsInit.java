/*
 * Sets up shared helpers at start-up. The app context comes first, then the image loader with
 * default settings. A single SettingsPlugin object is registered as both URI host and token.
 */
package com.prinetra.utils;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import app.context.AppContext;
import app.plugin.PlugRegistry;
import app.plugin.SettingsPlugin;

/**
 * Start-up of the app's own helpers, called by Zz_Application: the app context, the image loader
 * and the host/token plugins.
 */
public class UtilsInit {

    public static void init(Application application) {
        // AppContext has to be set before code such as DeviceUtil calls AppContext.getContext().
        AppContext.init(application);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(application));
        SettingsPlugin plugin = new SettingsPlugin();
        PlugRegistry.registerUriHost(plugin);
        PlugRegistry.registerToken(plugin);
    }
}
