package com.velsaren.sudo.activitys;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velsaren.sudo.R;
import com.velsaren.sudo.settings.AppUtils;
import com.velsaren.sudo.settings.Prefs;
import com.velsaren.sudo.utils.ViewMarginUtils;

/**
 * Settings screen. Each row either flips its switch or opens another screen, and switch changes
 * are stored in preferences.
 */
public class SettingsActivity extends AppCompatActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.cvParentNotification)
    CardView cvParentNotification;
    @BindView(R.id.cvParentMore)
    CardView cvParentMore;
    @BindView(R.id.llParentNotification)
    LinearLayout llParentNotification;
    @BindView(R.id.llParentMore)
    LinearLayout llParentMore;

    @BindView(R.id.tvTitleToolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.tvNotification)
    TextView tvNotification;
    @BindView(R.id.tvMore)
    TextView tvMore;

    @BindView(R.id.llChargingCompleted)
    LinearLayout llChargingCompleted;
    @BindView(R.id.llTips)
    LinearLayout llTips;
    @BindView(R.id.llMoreApp)
    LinearLayout llMoreApp;
    @BindView(R.id.llRate5)
    LinearLayout llRate5;
    @BindView(R.id.llFeedback)
    LinearLayout llFeedback;

    @BindView(R.id.switchSetting)
    SwitchCompat switchSetting;

    @BindView(R.id.llRemindUsing)
    LinearLayout llRemindUsing;
    @BindView(R.id.switchRemindUsing)
    SwitchCompat switchRemindUsing;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        // ButterKnife.bind must run first, because the next three calls use the bound views.
        setupToolbar();
        applyPaddings();
        bindClickListeners();

        // prefsEditor is first set here, after bindClickListeners has attached the listener that
        // writes through it. Nothing may toggle switchSetting before this line, or that write
        // dereferences null.
        prefs = getSharedPreferences("NOTIFI", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    private void bindClickListeners() {
        llTips.setOnClickListener(this);
        llRate5.setOnClickListener(this);
        llFeedback.setOnClickListener(this);
        llChargingCompleted.setOnClickListener(this);
        switchSetting.setOnCheckedChangeListener(this);
        llRemindUsing.setOnClickListener(this);
        switchRemindUsing.setOnCheckedChangeListener(this);
        llMoreApp.setOnClickListener(this);
        // setChecked runs after the listener is attached. So onCheckedChanged fires when the state
        // flips and writes the same value back to HOME_SHOW_DIALOG.
        if (Prefs.getBooleanPref(this, "HOME_SHOW_DIALOG")) {
            switchRemindUsing.setChecked(true);
        } else {
            switchRemindUsing.setChecked(false);
        }
    }

    private void setupToolbar() {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            mToolbar.setBackgroundColor(
                    android.support.v4.content.ContextCompat.getColor(this, R.color.colorPrimaryMoreApps));
            mToolbar.setTitle(getResources().getString(R.string.settings));
        }
    }

    private void applyPaddings() {
        // All spacing scales from the toolbar's layout height, so that height must be a fixed
        // pixel size. Wrap or match values are negative and would give negative spacing. Example:
        // 168 px gives 33 px title spacing, and 42 px content padding and card margin.
        float toolbar_height = mToolbar.getLayoutParams().height;
        int height = getResources().getDisplayMetrics().heightPixels;
        int width = getResources().getDisplayMetrics().widthPixels;

        int padding_top_title = (int) (toolbar_height * 0.2f);
        int padding_top_title_side = (int) (toolbar_height * 0.2f);
        int padding_left_title = 0;

        ViewMarginUtils.setMargins(tvNotification, padding_top_title_side, padding_top_title,
                padding_left_title, padding_top_title);
        ViewMarginUtils.setMargins(tvMore, padding_top_title_side, padding_top_title, padding_left_title,
                padding_top_title);

        int padding_content = (int) (toolbar_height * 0.25f);
        llChargingCompleted.setPadding(padding_content, padding_content, padding_content,
                padding_content);
        llTips.setPadding(padding_content, padding_content, padding_content, padding_content);
        llMoreApp.setPadding(padding_content, padding_content, padding_content, padding_content);
        llRate5.setPadding(padding_content, padding_content, padding_content, padding_content);
        llFeedback.setPadding(padding_content, padding_content, padding_content, padding_content);
        llRemindUsing.setPadding(padding_content, padding_content, padding_content,
                padding_content);

        int margin_parent_top = (int) (toolbar_height * 0.25f);
        int margin_parent_side = (int) (toolbar_height * 0.25f);

        ViewMarginUtils.setMargins(cvParentNotification, margin_parent_side, margin_parent_top,
                margin_parent_side, 0);
        ViewMarginUtils.setMargins(cvParentMore, margin_parent_side, margin_parent_top, margin_parent_side,
                0);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar's up arrow closes the screen, and the event still goes on to super.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switchSetting:
                if (isChecked) {
                    Log.e("Alex", "allow_show true");
                    prefsEditor.putBoolean("allow_show", true);
                } else {
                    Log.e("Alex", "allow_show false");
                    prefsEditor.putBoolean("allow_show", false);
                }
                prefsEditor.apply();
                break;
            case R.id.switchRemindUsing:
                if (isChecked) {
                    Prefs.putBooleanPref(this, true, "HOME_SHOW_DIALOG");
                } else {
                    Prefs.putBooleanPref(this, false, "HOME_SHOW_DIALOG");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llChargingCompleted:
                // Flipping the switch triggers onCheckedChanged, which stores the new value. So
                // tapping the row and tapping the switch behave alike.
                switchSetting.setChecked(!switchSetting.isChecked());
                break;
            case R.id.llRemindUsing:
                switchRemindUsing.setChecked(!switchRemindUsing.isChecked());
                break;
            case R.id.llTips:
                startActivity(new Intent(SettingsActivity.this, TipsActivity.class));
                break;
            case R.id.llFeedback:
                AppUtils.sendFeedbackEmail(this);

                break;
            case R.id.llRate5:
                String url;
                String packageName = getPackageName();

                Log.e("package name", packageName);
                // Tries the store app's market scheme first and falls back to the web page when no
                // app handles it. The fallback startActivity is not caught.
                try {
                    url = "market://details?id=";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url + packageName));

                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    url = "https://play.google.com/store/apps/details?id=";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url + packageName));
                    startActivity(intent);
                }
                break;
            case R.id.llMoreApp:
                startActivity(new Intent(SettingsActivity.this, MoreAppsActivity.class));
                break;
        }
    }
}
