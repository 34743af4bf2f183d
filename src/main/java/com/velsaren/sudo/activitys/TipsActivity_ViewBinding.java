package com.velsaren.sudo.activitys;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsaren.sudo.R;
import com.rd.PageIndicatorView;

/**
 * Binds TipsActivity's seven views. Lookups are required, so a missing id or wrong type fails the
 * bind with the quoted field name.
 */
public class TipsActivity_ViewBinding implements Unbinder {
    private TipsActivity target;

    public TipsActivity_ViewBinding(TipsActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
        target.btn_back_intro = Utils.findRequiredViewAsType(source, R.id.btn_back_intro, "field 'btn_back_intro'", AppCompatImageView.class);
        target.btn_next_intro = Utils.findRequiredViewAsType(source, R.id.btn_next_intro, "field 'btn_next_intro'", AppCompatImageView.class);
        target.imv_close = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imv_close'", ImageView.class);
        target.tv_finish_intro = Utils.findRequiredViewAsType(source, R.id.tv_finish_intro, "field 'tv_finish_intro'", TextView.class);
    }

    @Override
    public void unbind() {
        TipsActivity target = this.target;
        // unbind may run only once, and the second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to its views so they are not held past unbind.
        target.mToolbar = null;
        target.viewPager = null;
        target.pageIndicatorView = null;
        target.btn_back_intro = null;
        target.btn_next_intro = null;
        target.imv_close = null;
        target.tv_finish_intro = null;
    }
}
