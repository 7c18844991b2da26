package com.lorreVik;

import android.content.Intent;

import com.lorreVik.pref.Config;
import com.lorreVik.services.LocationService;

/**
 * The app's Application. It keeps the running instance for code without a Context, prepares
 * Config before anything reads it and starts the location service.
 */
public class Application extends android.app.Application {

    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Config.init(this);
        startService(new Intent(this, LocationService.class));
    }
}
