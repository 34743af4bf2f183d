/*
 * Shows a dialog-style screen for choosing between two charge modes and, on confirmation, changes
 * system settings for the chosen mode. onCreate binds the views, sets fonts, fills in the
 * estimated time for each mode, wires the listeners, checks the radio for the mode saved in
 * preferences, and checks whether the app may write system settings. The hasWritePermission flag
 * is shared by onCreate, the OK button and onActivityResult. When it is false, OK opens
 * DialogOnPermissionActivity for result, and onActivityResult applies the mode once the permission
 * is present. A registered receiver can close the screen when a matching broadcast arrives.
 */
package com.velsaren.sudo.views.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velsaren.sudo.BatteryPrefs;
import com.velsaren.sudo.R;
import com.velsaren.sudo.settings.AppUtils;
import com.velsaren.sudo.settings.BatteryStats;
import com.velsaren.sudo.settings.FontUtils;
import com.velsaren.sudo.settings.Prefs;
import com.velsaren.sudo.settings.SystemSettings;

import java.util.HashMap;

public class DialogHomeScreenActivity extends AppCompatActivity {

    @BindView(R.id.rdoSuperFastCharge)
    AppCompatRadioButton rdoSuperFastCharge;
    @BindView(R.id.rdoFastCharge)
    AppCompatRadioButton rdoFastCharge;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.tvTitleModeFastCharge)
    AppCompatTextView tvTitleModeFastCharge;
    @BindView(R.id.tvTitleModeSuperFastCharge)
    AppCompatTextView tvTitleModeSuperFastCharge;
    @BindView(R.id.tvDesSuperFastCharge)
    AppCompatTextView tvDesSuperFastCharge;
    @BindView(R.id.tvDesFastCharge)
    AppCompatTextView tvDesFastCharge;
    @BindView(R.id.btnCancel)
    AppCompatButton btnCancel;
    @BindView(R.id.btnNever)
    AppCompatButton btnNever;
    @BindView(R.id.btnOk)
    AppCompatButton btnOk;
    @BindView(R.id.lnLayoutFastCharge)
    LinearLayout lnLayoutFastCharge;
    @BindView(R.id.lnLayoutSuperFastCharge)
    LinearLayout lnLayoutSuperFastCharge;

    /**
     * Set in onCreate to the preference key of the mode that was saved when the screen opened.
     */
    String modeId = "ID_MODE_SUPER_FAST_CHARGE";

    /**
     * True below Android M, or when Settings.System.canWrite allows it. It is refreshed in
     * onCreate and onActivityResult, and it decides whether OK applies the mode or asks for
     * permission.
     */
    Boolean hasWritePermission = false;


    /**
     * Base estimate from BatteryStats that both mode descriptions scale.
     */
    long chargeValue = 0L;

    /**
     * Passing true checks the fast-charge radio and false checks the super-fast one, so exactly
     * one stays checked. setChecked only notifies listeners when the state actually changes, so
     * the call back from the radio listeners stops after one round.
     */
    private void selectMode(Boolean savePower) {
        if (savePower) {
            rdoFastCharge.setChecked(true);
            rdoSuperFastCharge.setChecked(false);
        } else {
            rdoFastCharge.setChecked(false);
            rdoSuperFastCharge.setChecked(true);
        }
    }

    /**
     * Request code 11223 is matched in onActivityResult to react when the permission dialog
     * closes.
     */
    private void openPermissionDialog() {
        Intent intentPermission = new Intent(this, DialogOnPermissionActivity.class);
        startActivityForResult(intentPermission, 11223);
    }

    private void applyTypefaces() {
        tvTitle.setTypeface(FontUtils.getTypeface(this, FontUtils.FONT_REGULAR));
        tvTitleModeFastCharge.setTypeface(FontUtils.getTypeface(this, FontUtils.FONT_REGULAR));
        tvTitleModeSuperFastCharge.setTypeface(FontUtils.getTypeface(this, FontUtils.FONT_REGULAR));
        tvDesSuperFastCharge.setTypeface(FontUtils.getTypeface(this, FontUtils.FONT_REGULAR));
        tvDesFastCharge.setTypeface(FontUtils.getTypeface(this, FontUtils.FONT_REGULAR));

    }

    /**
     * Uses the "charge" estimate when BatteryPrefs says power disconnect is ignored, otherwise the
     * "use" estimate. If the map has no such key, unboxing the null throws a NullPointerException.
     * The base is scaled by 1.25 for fast and 1.5 for super fast, so a base of 3600 gives 4500 and
     * 5400 before AppUtils.formatDuration formats them.
     */
    private void updateDescriptions() {
        HashMap<String, Long> timeStats = BatteryStats.getTimeEstimates(this);
        if (BatteryPrefs.isPowerDisconnectIgnored(this)) {
            chargeValue = timeStats.get("charge");
        } else {
            chargeValue = timeStats.get("use");
        }
        AppUtils.logMessage("value:" + chargeValue);
        float modeTime = chargeValue * 1.25f;
        AppUtils.logMessage("value fast charge : " + chargeValue);
        // The cast drops the fraction of the float product, so 1001 × 1.25 = 1251.25 becomes 1251.
        String formattedTime = AppUtils.formatDuration((long) modeTime);
        String chargeTimeDesc = getString(R.string.full_power_in) + " " + formattedTime;
        tvDesFastCharge.setText(chargeTimeDesc);
        modeTime = chargeValue * 1.5f;
        AppUtils.logMessage("value super fast charge : " + chargeValue);
        formattedTime = AppUtils.formatDuration((long) modeTime);
        chargeTimeDesc = getString(R.string.full_power_in) + " " + formattedTime;
        tvDesSuperFastCharge.setText(chargeTimeDesc);

    }



    private void setupListeners() {
        setupOkButton();
        setupCancelButton();
        setupNeverButton();
        setupModeRadios();
    }

    /**
     * Stores false under HOME_SHOW_DIALOG and closes without changing any settings.
     */
    private void setupNeverButton() {
        btnNever.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Prefs.putBooleanPref(DialogHomeScreenActivity.this, false, "HOME_SHOW_DIALOG");
                finish();
            }
        });
    }

    /**
     * With permission, OK applies the mode and closes. Without it, this screen stays open under
     * the permission dialog, and onActivityResult finishes the job.
     */
    private void setupOkButton() {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasWritePermission) {
                    applyChargeMode();
                    finish();
                } else {
                    openPermissionDialog();
                }
            }
        });

    }

    private void setupCancelButton() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Checking either radio unchecks the other through selectMode. Tapping a whole row is passed
     * on to that row's radio, so a row tap goes through the same listener.
     */
    private void setupModeRadios() {
        rdoSuperFastCharge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    selectMode(false);
            }
        });
        rdoFastCharge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    selectMode(true);
            }
        });
        lnLayoutSuperFastCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rdoSuperFastCharge.setChecked(true);
            }
        });
        lnLayoutFastCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rdoFastCharge.setChecked(true);
            }
        });
    }


    /**
     * The current settings are backed up before either saver is applied. The mode checked in the
     * radio buttons is stored first, then read from the stored preference.
     */
    private void applyChargeMode() {
        Prefs.putBooleanPref(this, true, "D_ENABLE_MODE");
        Prefs.putBooleanPref(this, rdoSuperFastCharge.isChecked(), "ID_MODE_SUPER_FAST_CHARGE");
        SystemSettings.backupSettings(this);
        if (Prefs.getBooleanPref(this, "ID_MODE_SUPER_FAST_CHARGE")) {
            SystemSettings.applyUltraSaver(this);
        } else {
            SystemSettings.applyPowerSaver(this);
        }
    }

    /**
     * Reacts only to the D_ACTION_POWER_DISCONNECTED action. It closes the screen only when the
     * boolean preference under that same name is true.
     */
    private BroadcastReceiver powerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("D_ACTION_POWER_DISCONNECTED")) {
                boolean value = Prefs.getBooleanPref(context, "D_ACTION_POWER_DISCONNECTED");
                if (value) {
                    finish();
                }
            }
        }
    };

    /**
     * For request 11223, the permission is checked again rather than relying on resultCode. Below
     * Android M it counts as granted. If it is still missing, the dialog stays open so OK can ask
     * again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11223) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(getApplicationContext())) {
                    hasWritePermission = true;
                } else {
                    hasWritePermission = false;
                }
            } else {
                hasWritePermission = true;
            }
            if (hasWritePermission) {
                applyChargeMode();
                finish();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_home_screen);
        // Views must be bound before the font, text and listener steps below, because those steps
        // use the bound fields.
        ButterKnife.bind(this);
        applyTypefaces();
        updateDescriptions();
        setupListeners();
        // The radio for the saved mode is checked after the listeners are wired, so selectMode
        // also unchecks the other radio.
        if (Prefs.getBooleanPref(this, "ID_MODE_SUPER_FAST_CHARGE")) {
            selectMode(false);
            modeId = "ID_MODE_SUPER_FAST_CHARGE";

        } else {
            selectMode(true);
            modeId = "ID_MODE_FAST_CHARGE";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(getApplicationContext())) {
                hasWritePermission = true;
            } else {
                hasWritePermission = false;
            }
        } else {
            hasWritePermission = true;
        }
        // Paired with the unregister in onDestroy. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so both calls must stay together.
        registerReceiver(powerReceiver, new IntentFilter("D_ACTION_POWER_DISCONNECTED"));
        // Taps outside the dialog window do not close it. It closes through its buttons, the back
        // key or the receiver.
        setFinishOnTouchOutside(false);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(powerReceiver);
        super.onDestroy();
    }
}
