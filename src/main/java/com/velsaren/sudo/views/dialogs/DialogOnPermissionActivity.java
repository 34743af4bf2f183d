/*
 * Explains why write-system-settings permission is needed and sends the user to the system page
 * for granting it. OK starts that page for result. On return, if the permission is now held, a
 * D_ACTION_PERMISSION_CHANGE_SYSTEM broadcast with fullAccess true is sent, and the screen
 * finishes either way. Finishing returns control to whichever activity started this one for
 * result, such as DialogHomeScreenActivity with request 11223. dialogMode chooses the text, the
 * image and what OK does.
 */
package com.velsaren.sudo.views.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velsaren.sudo.R;
import com.velsaren.sudo.settings.AppUtils;
import com.velsaren.sudo.settings.FontUtils;

public class DialogOnPermissionActivity extends AppCompatActivity {

    /**
     * Values compared against dialogMode in setupLayout and the OK listener.
     */
    public static int MODE_SETTINGS = 11;
    public static int MODE_PERMISSION = 22;
    public static String EXTRA_DIALOG_KEY = "dialog_key";
    @BindView(R.id.cvIcon)
    CardView cvIcon;
    @BindView(R.id.tvTitle_dialog_permission)
    AppCompatTextView tvTitle;
    @BindView(R.id.tvDesDialog)
    AppCompatTextView tvDesDialog;
    @BindView(R.id.btnCancle)
    AppCompatButton btnCancle;
    @BindView(R.id.btnOk)
    AppCompatButton btnOk;
    @BindView(R.id.imvUse)
    AppCompatImageView imvUse;
    /**
     * Starts as MODE_PERMISSION, which selects the permission text, the image and the permission
     * request on OK.
     */
    int dialogMode = MODE_PERMISSION;

    /**
     * initScreenMetrics runs before the dimension lookups. The card width is the dialog width
     * minus padding on both sides. For example, a width of 294 gives a height of (int)(0.30612245
     * × 294) = 90.
     */
    private void setupLayout() {
        AppUtils.initScreenMetrics(this);
        int width = (int) (AppUtils.getDimension(R.dimen.dialog_home_permission_width) - 2 * AppUtils.getDimension(R.dimen.dialog_home_battery_padding));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cvIcon.getLayoutParams();
        // fixed height-to-width ratio of the icon card
        params.height = (int) (0.30612245f * width);
        params.width = width;
        cvIcon.setLayoutParams(params);

        applyTypefaces();
        setupCancelButton();
        setupOkButton();

        if (dialogMode == MODE_PERMISSION) {
            tvDesDialog.setText(getString(R.string.label_dialog_onpermission));
            // A language code of "vi" selects one image, and every other language gets the other.
            if (AppUtils.getLanguageCode().equals("vi")) {
                imvUse.setImageResource(R.drawable.ic_permission_tv);
            } else {
                imvUse.setImageResource(R.drawable.ic_permission_ta);
            }
        }
    }

    private void applyTypefaces() {
        tvTitle.setTypeface(FontUtils.getTypeface(this, FontUtils.FONT_BOLD));
        tvDesDialog.setTypeface(FontUtils.getTypeface(this, FontUtils.FONT_BOLD));
        btnCancle.setTypeface(FontUtils.getTypeface(this, FontUtils.FONT_BOLD));
        btnOk.setTypeface(FontUtils.getTypeface(this, FontUtils.FONT_BOLD));
    }

    private void readIntent() {
        Intent intent = getIntent();
    }

    private void setupCancelButton() {
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupOkButton() {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogMode == MODE_PERMISSION) {
                    requestWritePermission();
                } else if (dialogMode == MODE_SETTINGS) {

                }
            }
        });
    }

    /**
     * Acts only on Android M and later, and only when the permission is not yet held. In every
     * other case OK does nothing and the dialog stays open. Request code 1111 is matched in
     * onActivityResult.
     */
    void requestWritePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getApplicationContext())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 1111);
            }
        }
    }

    /**
     * Judges the outcome by Settings.System.canWrite, not by resultCode. For request 1111 the
     * screen finishes whether or not the permission was granted, and the broadcast is sent only
     * when it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(getApplicationContext())) {
                    Intent intent = new Intent();
                    intent.setAction("D_ACTION_PERMISSION_CHANGE_SYSTEM");
                    intent.putExtra("fullAccess", true);
                    sendBroadcast(intent);
                }
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_on_permission);
        // Binding must come before setupLayout, which reads and changes the bound views.
        ButterKnife.bind(this);
        readIntent();
        setupLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
