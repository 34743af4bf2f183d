package com.velsaren.sudo.activitys;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsaren.sudo.R;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Binds MoreAppsActivity's views from the inflated layout. One instance serves one bind, which
 * unbind clears.
 */
public class MoreAppsActivity_ViewBinding implements Unbinder {
    private MoreAppsActivity target;

    public MoreAppsActivity_ViewBinding(MoreAppsActivity target, View source) {
        this.target = target;

        // Each lookup must find a view of the given type under the id or the bind fails, and the
        // quoted field name appears in that error.
        target.rcvMoreApps = Utils.findRequiredViewAsType(source, R.id.rcvMoreApps, "field 'rcvMoreApps'", RecyclerView.class);
        target.imvNoInternet = Utils.findRequiredViewAsType(source, R.id.imvNoInternet, "field 'imvNoInternet'", ImageView.class);
        target.tvTitleNoInternet = Utils.findRequiredViewAsType(source, R.id.tvTitleNoInternet, "field 'tvTitleNoInternet'", TextView.class);
        target.tvMessNoInternet = Utils.findRequiredViewAsType(source, R.id.tvMessNoInternet, "field 'tvMessNoInternet'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.spin_kit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spin_kit'", SpinKitView.class);
    }

    @Override
    public void unbind() {
        MoreAppsActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvMoreApps = null;
        target.imvNoInternet = null;
        target.tvTitleNoInternet = null;
        target.tvMessNoInternet = null;
        target.toolbar = null;
        target.spin_kit = null;
    }
}
