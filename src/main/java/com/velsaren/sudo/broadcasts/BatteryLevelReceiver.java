/*
 * Handles battery-changed broadcasts. It reads level, status and temperature from the intent and
 * saves the level as a preference. It then appends a history record through BatteryStats and
 * passes the values to an optional listener set by the hosting code.
 */
package com.velsaren.sudo.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.velsaren.sudo.settings.BatteryStats;
import com.velsaren.sudo.settings.Prefs;

import java.util.Date;

public class BatteryLevelReceiver extends BroadcastReceiver {

  public interface BatteryListener {
    void onBatteryChanged(int level, int status, int temperature);
  }

  private BatteryListener listener;

  /**
   * A FULL status counts as charging.
   */
  public static boolean isCharging(int status) {
    return status == BatteryManager.BATTERY_STATUS_CHARGING
        || status == BatteryManager.BATTERY_STATUS_FULL;
  }

  private void saveBatteryRecord(Context context, Intent intent) {
    // Missing extras default to level 0 and status -1; -1 matches neither charging constant, so
    // such a reading counts as not charging.
    int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
    boolean isCharging = isCharging(status);
    Date date = new Date();
    long currentSystemTime = date.getTime();
    BatteryStats.recordBatteryLevel(context, batteryLevel, currentSystemTime, isCharging);
  }

  public void setListener(BatteryListener listener) {
    this.listener = listener;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Are we charging / charged?
    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
    int newBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
    int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
    // The extra is in tenths of a degree Celsius, so 315 becomes 31 once the cast drops the
    // fraction.
    temperature = (int) (temperature / 10.0f);

    Prefs.putIntPref(context, newBatteryLevel, "BATTERY_LEVEL");

    // The history record is written even when no listener is set.
    saveBatteryRecord(context, intent);
    if (listener != null) listener.onBatteryChanged(newBatteryLevel, status, temperature);
  }
}
