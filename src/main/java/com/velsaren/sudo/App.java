/*
 * Application subclass whose onCreate starts crash reporting, stores itself for getInstance,
 * creates the shared Gson, writes first-run preference defaults and initialises the ad manager, in
 * that order. getInstance and getGson return null until onCreate has run.
 */
package com.velsaren.sudo;

import android.app.Application;
import android.content.Intent;

import com.velsaren.sudo.settings.Prefs;
import com.velsaren.sudo.services.BatterySaverService;
import com.velsaren.sudo.ads.AdManager;
import com.google.gson.Gson;
import com.crashlytics.android.Crashlytics;
import io.fabric.sdk.android.Fabric;

public class App extends Application {

	public static boolean debugMode = false;

	private static App instance;

	private Gson gson;

	public static synchronized App getInstance() {
		return instance;
	}

	private void initPreferences(){
		//Initialize default preferences for app
        if(!Prefs.getBooleanPref(getApplicationContext(), "INIT_APP")){
            Prefs.putBooleanPref(getApplicationContext(), true, "HOME_SHOW_DIALOG");
			Prefs.putBooleanPref(getApplicationContext(), true, "INIT_APP");
		}
	}

	private void initLegacy(){
	}

	public Gson getGson(){
		return gson;
	}

	public void startBatterySaver() {
		startService(new Intent(this, BatterySaverService.class));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Fabric.with(this, new Crashlytics());
		instance = this;
		gson = new Gson();
		initLegacy();
		initPreferences();
		AdManager.getInstance().init(this);
	}
}
