/*
 * On every broadcast it receives, starts BatterySaverService with an explicit intent that carries
 * no extras.
 */
package com.velsaren.sudo.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velsaren.sudo.services.BatterySaverService;

public class BootCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent myIntent = new Intent(context, BatterySaverService.class);
        context.startService(myIntent);
    }
}
