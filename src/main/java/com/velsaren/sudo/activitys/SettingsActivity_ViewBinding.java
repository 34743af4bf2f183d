package com.velsaren.sudo.activitys;

import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsaren.sudo.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        // All lookups are required. A missing id or a view of another type makes the bind fail
        // with the quoted field name, so no bound field is null after construction.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.llParentNotification = Utils.findRequiredViewAsType(source, R.id.llParentNotification, "field 'llParentNotification'", LinearLayout.class);
        target.cvParentNotification = Utils.findRequiredViewAsType(source, R.id.cvParentNotification, "field 'cvParentNotification'", CardView.class);
        target.cvParentMore = Utils.findRequiredViewAsType(source, R.id.cvParentMore, "field 'cvParentMore'", CardView.class);
        target.llParentMore = Utils.findRequiredViewAsType(source, R.id.llParentMore, "field 'llParentMore'", LinearLayout.class);
        target.llChargingCompleted = Utils.findRequiredViewAsType(source, R.id.llChargingCompleted, "field 'llChargingCompleted'", LinearLayout.class);
        target.llTips = Utils.findRequiredViewAsType(source, R.id.llTips, "field 'llTips'", LinearLayout.class);
        target.llMoreApp = Utils.findRequiredViewAsType(source, R.id.llMoreApp, "field 'llMoreApp'", LinearLayout.class);
        target.llRate5 = Utils.findRequiredViewAsType(source, R.id.llRate5, "field 'llRate5'", LinearLayout.class);
        target.llFeedback = Utils.findRequiredViewAsType(source, R.id.llFeedback, "field 'llFeedback'", LinearLayout.class);
        target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'tvTitleToolbar'", TextView.class);
        target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tvNotification, "field 'tvNotification'", TextView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
        target.switchSetting = Utils.findRequiredViewAsType(source, R.id.switchSetting, "field 'switchSetting'", SwitchCompat.class);
        target.llRemindUsing = Utils.findRequiredViewAsType(source, R.id.llRemindUsing, "field 'llRemindUsing'", LinearLayout.class);
        target.switchRemindUsing = Utils.findRequiredViewAsType(source, R.id.switchRemindUsing, "field 'switchRemindUsing'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        // Reads target before clearing it so the fields can still be nulled. A second call finds
        // null and throws.
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to its views so they are not held past unbind.
        target.mToolbar = null;
        target.llParentNotification = null;
        target.cvParentNotification = null;
        target.cvParentMore = null;
        target.llParentMore = null;
        target.llChargingCompleted = null;
        target.llTips = null;
        target.llMoreApp = null;
        target.llRate5 = null;
        target.llFeedback = null;
        target.tvTitleToolbar = null;
        target.tvNotification = null;
        target.tvMore = null;
        target.switchSetting = null;
        target.llRemindUsing = null;
        target.switchRemindUsing = null;
    }
}
