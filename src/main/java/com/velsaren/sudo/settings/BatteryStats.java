/*
 * Estimates how long charging to full and running down to empty will take, from a battery-level
 * history kept in preferences. recordBatteryLevel appends one JSON entry per level change, holding
 * the timestamp, the level and the milliseconds spent reaching it. It clears the history when the
 * charging state flips and keeps the last 20 entries. getTimeEstimates parses that history and
 * passes levels and durations to calcChargeTime and calcUseTime. These turn milliseconds per level
 * into seconds remaining and each store up to 10 past speeds in the PREF_BATTERY file, which serve
 * as a fallback when only one sample exists.
 */
package com.velsaren.sudo.settings;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.util.Log;

import com.velsaren.sudo.App;
import com.velsaren.sudo.broadcasts.BatteryLevelReceiver;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BatteryStats {

  /**
   * Divisors that turn the value from getBatteryCapacity into default per-level durations;
   * recordBatteryLevel uses both and calcUseTime uses chargeFactor.
   */
  public static final Float chargeFactor = 220.7f;
  public static final Float dischargeFactor = 30.33f;
  public static long calcChargeTime(
      Context context,
      List<Integer> listBatteryLevel,
      List<Long> listBatteryChargingTime) {
    // -1 is returned for an empty history and for any rate that cannot be derived.
    long timeMinute = -1;
    if (listBatteryLevel.size() == 0) return timeMinute;

    SharedPreferences sharedPreferences = context.getSharedPreferences("PREF_BATTERY", Context.MODE_PRIVATE);
    // This offset is subtracted from the charge estimate and added to the use estimate;
    // recordBatteryLevel resets it to 0 when the charging state changes.
    long extraTime = sharedPreferences.getLong("FAST_CHARGE_TIME_OFFSET", 0);
    String strLastSpeeds = sharedPreferences.getString("LAST_CHARGE_SPEED", "");
    // The speed history is a semicolon-joined list of floats; the ArrayList copy is resizable, so
    // removeEmptyStrings can delete blank tokens before they are parsed.
    List<String> listSpeed = new ArrayList<>(Arrays.asList(strLastSpeeds.split(";")));
    listSpeed = removeEmptyStrings(listSpeed);

    float averageSpeed = 0;
    for (String speed : listSpeed) {
      averageSpeed += Float.parseFloat(speed);
    }

    // Average of the stored milliseconds-per-level speeds; it stays 0 when there is no history.
    if (averageSpeed != 0) averageSpeed = (averageSpeed / listSpeed.size());

    float speedPerLevel;
    float remainTime;
    // Charge mode

    if (listBatteryLevel.size() == 1) {
      if (averageSpeed != 0) {
        // Single sample with a speed history: level 40 and an average of 120000 ms per level give
        // 60 * 120000 / 1000 = 7200 seconds before the offset.
        remainTime = (100 - listBatteryLevel.get(listBatteryLevel.size() - 1)) * averageSpeed;
        remainTime = remainTime / 1000;
        if (remainTime < 0) {
          return -1;
        }
        return (int) remainTime - extraTime;
      } else {

        timeMinute = 100 - listBatteryLevel.get(0);
        // With no speed history either, a flat 72 seconds per missing level is used, so level 40
        // gives 60 * 7200 / 100 = 4320.
        timeMinute = (timeMinute * 7200) / 100;
        return timeMinute - extraTime;
      }
    } else {
      int distance;

      if (listBatteryLevel.size() > 15 && listBatteryChargingTime.size() > 15) {
          // Keeps a 15-entry window that stops one short of the newest entry: with 20 entries it
          // keeps indices 4 through 18, and the time list is copied with the same bounds.
          listBatteryLevel = listBatteryLevel.subList(listBatteryLevel.size() - 15 - 1, listBatteryLevel.size() - 1);
          List<Long> listTmp = new ArrayList<>();
          for (int i = listBatteryChargingTime.size() - 15 - 1; i < listBatteryChargingTime.size() - 1; i++) {
                  listTmp.add(listBatteryChargingTime.get(i));
          }
          listBatteryChargingTime = listTmp;
      }


      int curLevel = listBatteryLevel.get(listBatteryLevel.size() - 1);

      int dl = 100 - curLevel;
      long hl = 0;
      try {
        // Time to charge
        for (long time : listBatteryChargingTime) {
          hl += time;
        }
      } catch (Exception ex) {
        ex.printStackTrace();
        return -1;
      }

      // Charging raises the level, so distance is last minus first; with positive durations, a
      // falling history gives a negative rate, so remainTime is negative and -1 is returned
      // without saving the speed.
      distance = listBatteryLevel.get(listBatteryLevel.size() - 1) - listBatteryLevel.get(0);
      if (distance == 0) {
        return -1;
      }
      // hl / distance is long division, so the fraction is dropped before the float conversion:
      // 600000 ms over 5 levels gives 120000 ms per level.
      speedPerLevel = hl / distance * 1.0f;

      // Milliseconds per level times the levels left, divided by 1000 for seconds: at level 60,
      // 120000 * 40 / 1000 = 4800.
      remainTime = speedPerLevel * dl / 1000;

      if (speedPerLevel > 0) {
        List<String> listTmp = new ArrayList<>(listSpeed);
        listTmp.add("" + speedPerLevel);
        // Adding a sample to a full history of 10 makes 11, so one removal drops the oldest and
        // restores the limit.
        if (listTmp.size() > 10) {
          listTmp.remove(0);
        }
        sharedPreferences
            .edit()
            .putString("LAST_CHARGE_SPEED", TextUtils.join(";", listTmp.toArray()))
            .apply();
          Log.e("batterylog", "charge currentSpeed: " + speedPerLevel);
      }
      if (remainTime < 0) return -1;

      return (int) (remainTime * 1.0f) - extraTime;
    }
  }

  public static HashMap<String, Long> getTimeEstimates(Context context) {

    HashMap<String, Long> result = new HashMap<>();
    String curBatteryLevelList = Prefs.getStringPref(context, "batteryleveltimedata", "");

    Type type = new TypeToken<ArrayList<HashMap<String, Long>>>() {}.getType();
    ArrayList<HashMap<String, Long>> gsonDataList =
        App.getInstance().getGson().fromJson(curBatteryLevelList, type);

    // A missing or empty history yields 0 for both estimates.
    if (gsonDataList == null || gsonDataList.size() == 0) {
      // NO DATA
      result.put("charge", Long.parseLong("0"));
      result.put("use", Long.parseLong("0"));
    } else {
      List<Integer> batteryLevel = new ArrayList<>();
      List<Long> batteryTime = new ArrayList<>();
      for (int i = 0; i < gsonDataList.size(); i++) {
        HashMap<String, Long> hashMap = gsonDataList.get(i);
          // Each entry's level, and its distance (the milliseconds spent reaching that level), go
          // into parallel lists at the same index.
          batteryLevel.add(Integer.parseInt("" + hashMap.get("batteryLevel")));
          batteryTime.add(hashMap.get("distance"));
      }
      long callChargeRemain = BatteryStats.calcChargeTime(context, batteryLevel, batteryTime);
      // Both estimates run on the same history; the one whose direction does not match how the
      // levels moved usually gets a negative rate and returns -1.
      long callUseRemain = BatteryStats.calcUseTime(context, batteryLevel, batteryTime);

      result.put("charge", callChargeRemain);
      result.put("use", callUseRemain);

        Log.e("batterylog", "callUseRemain: "+result.toString());

    }
    return result;
  }

  public static List<String> removeEmptyStrings(List<String> list) {
    // Removes items in place and steps i back, so the element that shifts into slot i is checked
    // too; the list passed in must be resizable.
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).equals("")) {
        list.remove(i);
        i--;
      }
    }
    return list;
  }

  public static void recordBatteryLevel(
      Context context, int newBatteryLevel, long currentSystemTime, boolean isCharging) {
    // Capacity is 0 when the reflective lookup fails; the default duration is then 0, and every
    // later distance is capped at 0.
    long batteryCap = (long) getBatteryCapacity(context);

    long batteryEachChangeMs;
    // When not charging: capacity * 3600000 / 100 / 220.7, so 3000 gives about 489352 ms per
    // level; when charging: 3000 / 30.33 * 60 / 100 * 1000, about 59347 ms.
    if (!isCharging){
        batteryEachChangeMs = (long) ((long) (batteryCap * 1000f * 3600f / 100f) / chargeFactor);
    }else batteryEachChangeMs = (long) ((( batteryCap ) / dischargeFactor) * 60f / 100f *1000);

    String curBatteryLevelList = Prefs.getStringPref(context, "batteryleveltimedata", "");

    boolean isReset = false;

    // Defaults to the current state, so the very first call never resets.
    boolean lastState = Prefs.getBooleanPref(context, "batterylevellaststate", isCharging);
    // 0 means no level has been stored yet.
    int lastLevel = Prefs.getIntPref(context, "batterylevellastlv", 0);

    // A switch between charging and not charging starts a new history and zeroes the offset, so
    // each estimate uses only durations from the current state.
    if (lastState != isCharging) {
      Log.d("=>", "reset list data");
      isReset = true;
      curBatteryLevelList = "";
      saveChargeTimeOffset(context, Long.valueOf(0L));
    }

    // Only a level change appends an entry; the state and level preferences are saved inside this
    // branch, so a state flip with an unchanged level leaves the stored history as it was.
    if (lastLevel != newBatteryLevel) {
        // Skips the append only right after a reset when no level was stored before.
        if (lastLevel != 0 || isReset == false) {

          HashMap<String, Long> map = new HashMap<>();
          map.put("time", currentSystemTime);
          map.put("batteryLevel", Long.parseLong("" + newBatteryLevel));

          ArrayList<HashMap<String, Long>> listTimeEachLevel;
          Type type = new TypeToken<ArrayList<HashMap<String, Long>>>() {}.getType();
          if (curBatteryLevelList.equals("")) {
            listTimeEachLevel = new ArrayList<HashMap<String, Long>>();
          } else {
            listTimeEachLevel =
                App.getInstance().getGson().fromJson(curBatteryLevelList, type);
          }

          // The first entry gets the default duration; later ones are capped at it
          if (curBatteryLevelList.equals("")) {
            map.put("distance", batteryEachChangeMs);
          } else {
            long finalLastTime =
                listTimeEachLevel.get(listTimeEachLevel.size() - 1).get("time");

            // Measured from the current clock rather than currentSystemTime, and capped at the
            // default, so a long gap between readings counts as one default step.
            long timeDiff = new Date().getTime() - finalLastTime;
            map.put("distance", timeDiff < batteryEachChangeMs ? (timeDiff) : (batteryEachChangeMs));
          }
          listTimeEachLevel.add(map);

          // Keeps the newest 20 entries by dropping the oldest.
          if (listTimeEachLevel.size() > 20) listTimeEachLevel.remove(0);
          String newListData = App.getInstance().getGson().toJson(listTimeEachLevel, type);
          Prefs.putStringPref(context, newListData, "batteryleveltimedata");
          Prefs.putBooleanPref(context, isCharging, "batterylevellaststate");
          Prefs.putIntPref(context, newBatteryLevel, "batterylevellastlv");
          Log.d("=>", "list: " + listTimeEachLevel);
        }
    }
  }

  public static void saveChargeTimeOffset(Context context, Long offset) {
    SharedPreferences settings =
        context.getSharedPreferences("PREF_BATTERY", Context.MODE_PRIVATE);
    // Both estimate methods read this back as their offset.
    settings.edit().putLong("FAST_CHARGE_TIME_OFFSET", offset).apply();
  }

  public static double getBatteryCapacity(Context ctx) {

    Object powerProfile = null;
    double batteryCapacity = 0;
    // A hidden platform class reached by reflection; any failure below leaves the result at 0.
    final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

    try {
      powerProfile =
          Class.forName(POWER_PROFILE_CLASS).getConstructor(Context.class).newInstance(ctx);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      // Looks up the battery.capacity entry; if the constructor failed, powerProfile is null, and
      // this invoke throws and is caught.
      batteryCapacity =
          (double)
              Class.forName(POWER_PROFILE_CLASS)
                  .getMethod("getAveragePower", java.lang.String.class)
                  .invoke(powerProfile, "battery.capacity");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return batteryCapacity;
  }

  public static long calcUseTime(
      Context context,
      List<Integer> listBatteryLevel,
      List<Long> listBatteryUsingTime) {
    long timeMinute = -1;

    if (listBatteryLevel.size() == 0) return timeMinute;
    SharedPreferences sharedPreferences = context.getSharedPreferences("PREF_BATTERY", Context.MODE_PRIVATE);
    long extraTime = sharedPreferences.getLong("FAST_CHARGE_TIME_OFFSET", 0);
    String strLastSpeeds = sharedPreferences.getString("LAST_USE_SPEED", "");
    List<String> listSpeed = new ArrayList<>(Arrays.asList(strLastSpeeds.split(";")));
    listSpeed = removeEmptyStrings(listSpeed);

    float averageSpeed = 0;
    for (String speed : listSpeed) {
      averageSpeed += Float.parseFloat(speed);
    }
    if (averageSpeed != 0) averageSpeed = (averageSpeed / listSpeed.size());

    // Same 15-entry window as the charge estimate, also excluding the newest entry; here both
    // lists become subList views.
    if (listBatteryLevel.size() > 15 && listBatteryUsingTime.size() > 15) {
        listBatteryLevel = listBatteryLevel.subList(listBatteryLevel.size() - 15 - 1, listBatteryLevel.size() - 1);
        listBatteryUsingTime  = listBatteryUsingTime.subList(listBatteryUsingTime.size() - 15 - 1, listBatteryUsingTime.size() - 1);
    }

    float remainTime;

    if (listBatteryLevel.size() == 1) {
      if (averageSpeed != 0) {
        // Single sample with a speed history: level 50 and an average of 300000 ms per level give
        // 50 * 300000 / 1000 = 15000 seconds, plus the offset.
        remainTime = listBatteryLevel.get(listBatteryLevel.size() - 1) * averageSpeed;
        remainTime = remainTime / 1000;
        if (remainTime < 0) {
          return -1;
        }
        return (int) remainTime + extraTime;
      } else {

        double batteryCap = getBatteryCapacity(context);

        // Seconds per level from capacity: for 3000, 3000 / 220.7 * 36 is about 489.35, so level
        // 50 gives 24467.
        double calcBatteryRemain =  (batteryCap /chargeFactor) * 3600f / 100f;

        return (int) (listBatteryLevel.get(0) * calcBatteryRemain) + extraTime;
      }

    } else {

      int curLevel = listBatteryLevel.get(listBatteryLevel.size() - 1);
      long hl = 0;
      int distance = 0;
      float speedPerLevel;
      try {
        for (long time : listBatteryUsingTime) {
          hl += time;
        }
      } catch (Exception ex) {
        ex.printStackTrace();
        return -1;
      }
      // Use drains the level, so distance is first minus last: 80 down to 75 with 1500000 ms in
      // total gives 300000 ms per level, and at level 75 the estimate is 22500 seconds.
      distance = listBatteryLevel.get(0) - listBatteryLevel.get(listBatteryLevel.size() - 1);
      if (distance == 0) {
        return -1;
      }
      speedPerLevel = hl / distance * 1.0f;

      remainTime = curLevel * speedPerLevel / 1000;

      if (speedPerLevel > 0) {
        List<String> listTmp = new ArrayList<>(listSpeed);
        listTmp.add("" + speedPerLevel);
        if (listTmp.size() > 10) {
          listTmp.remove(0);
        }
        sharedPreferences
            .edit()
            .putString("LAST_USE_SPEED", TextUtils.join(";", listTmp.toArray()))
            .apply();
          Log.e("batterylog", "calcUse speed: " + speedPerLevel);
      }
      if (remainTime < 0) {
        return -1;
      }
      return (int) (remainTime * 1.0f + extraTime);
    }
  }

  public static HashMap<String, Object> getBatteryStatus(Context context) {
    // With a null receiver nothing is registered, and the call returns the last sticky
    // ACTION_BATTERY_CHANGED intent.
    Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
    int newBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
    int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
    temperature = (int) (temperature / 10.0f);
    // Writes the same preferences the broadcast receivers write, so the stored level and plug flag
    // match this reading.
    Prefs.putIntPref(context, newBatteryLevel, "BATTERY_LEVEL");

    boolean isCharging = BatteryLevelReceiver.isCharging(status);

    if (isCharging) {
      Prefs.putBooleanPref(context, false, "D_ACTION_POWER_DISCONNECTED");
    } else {
      Prefs.putBooleanPref(context, true, "D_ACTION_POWER_DISCONNECTED");
    }

    HashMap<String, Object> result = new HashMap<>();
    // Temperature is stored in whole degrees Celsius after the division above.
    result.put("isCharge", isCharging);
    result.put("level", newBatteryLevel);
    result.put("temp", temperature);
    result.put("status", status);

    return result;
  }
}
