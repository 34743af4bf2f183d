/*
 * Shows the battery view and keeps it current. onCreate reads the battery status once and passes
 * it to onBatteryChanged. It then registers a BatteryLevelReceiver whose broadcasts call the same
 * method for as long as the activity lives. Taps on the two buttons open the mode dialog or
 * Settings. The receiver registered in onCreate is unregistered in onDestroy, so the two must stay
 * paired.
 */
package com.velsaren.sudo.activitys;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.velsaren.sudo.App;
import com.velsaren.sudo.R;
import com.velsaren.sudo.ads.AdManager;
import com.velsaren.sudo.broadcasts.BatteryLevelReceiver;
import com.velsaren.sudo.settings.BatteryStats;
import com.velsaren.sudo.settings.Prefs;
import com.velsaren.sudo.views.Battery;
import com.velsaren.sudo.views.dialogs.DialogChooseModeActivity;
import com.velsaren.sudo.views.dialogs.DialogHomeScreenActivity;

import java.util.HashMap;

/**
 * Launcher screen: the battery with its live level, charging state and whether a charge mode is
 * on, and the ways to the choose-mode dialog and Settings.
 */
public class MainActivity extends AppCompatActivity
        implements View.OnClickListener, BatteryLevelReceiver.BatteryListener {

    Battery battery;
    BatteryLevelReceiver batteryLevelReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        App.getInstance().startBatterySaver();
        AdManager.getInstance().showFacebookInterstitial();

        battery = findViewById(R.id.battery);
        findViewById(R.id.btnChooseMode).setOnClickListener(this);
        findViewById(R.id.btnSettings).setOnClickListener(this);

        // The view is filled right away from one status read instead of waiting for the first
        // broadcast. The map must hold Integer values under level, status and temp, since each is
        // unboxed into an int parameter.
        HashMap<String, Object> status = BatteryStats.getBatteryStatus(this);
        onBatteryChanged((Integer) status.get("level"), (Integer) status.get("status"), (Integer) status.get("temp"));

        batteryLevelReceiver = new BatteryLevelReceiver();
        // The listener is set before registering because ACTION_BATTERY_CHANGED is sticky: the
        // last battery intent is delivered to a new receiver soon after registration, and by then
        // the receiver must already know where to send it.
        batteryLevelReceiver.setListener(this);
        registerReceiver(batteryLevelReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Opens the home dialog on each creation while HOME_SHOW_DIALOG is true. The tests show it
        // is true by default and false after the dialog's Never button.
        if (Prefs.getBooleanPref(this, "HOME_SHOW_DIALOG")) {
            startActivity(new Intent(this, DialogHomeScreenActivity.class));
        }
    }

    @Override
    public void onBatteryChanged(int level, int status, int temperature) {
        battery.setValue(level);
        battery.setCharging(BatteryLevelReceiver.isCharging(status));
        // The mode flag is read again on every battery update, so a change to D_ENABLE_MODE shows
        // on the battery at the next broadcast.
        battery.setEnableMode(Prefs.getBooleanPref(this, "D_ENABLE_MODE"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnChooseMode:
                startActivity(new Intent(this, DialogChooseModeActivity.class));
                break;
            case R.id.btnSettings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the registration made in onCreate; without it the receiver would outlive the
        // activity and keep a reference to it.
        unregisterReceiver(batteryLevelReceiver);
        super.onDestroy();
    }
}
