/*
 * Connects a DialogChooseModeActivity to its layout: the constructor looks up each of the thirteen
 * view ids in source and assigns the found view, cast to its widget type, to the matching field of
 * the activity. ButterKnife.bind in the activity locates this class by its name and runs that
 * constructor. unbind reverses the work by clearing the target reference and setting every one of
 * those fields to null.
 */
package com.velsaren.sudo.views.dialogs;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsaren.sudo.R;

public class DialogChooseModeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null here to detect a second call.
     */
    private DialogChooseModeActivity target;

    /**
     * Each lookup fails with an exception that quotes the given field description when the id is
     * absent from source or the view has another type, so the activity never receives a missing
     * view.
     */
    public DialogChooseModeActivity_ViewBinding(DialogChooseModeActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle_dialog_choose_mode, "field 'tvTitle'", AppCompatTextView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancle, "field 'btnCancel'", AppCompatButton.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", AppCompatButton.class);
        target.lnLayoutHeaderFastCharge = Utils.findRequiredViewAsType(source, R.id.lnLayoutHeaderFastCharge, "field 'lnLayoutHeaderFastCharge'", LinearLayout.class);
        target.lnLayoutBodyFastCharge = Utils.findRequiredViewAsType(source, R.id.lnLayoutBodyFastCharge, "field 'lnLayoutBodyFastCharge'", LinearLayout.class);
        target.lnLayoutHeaderSuperFastCharge = Utils.findRequiredViewAsType(source, R.id.lnLayoutHeaderSuperFastCharge, "field 'lnLayoutHeaderSuperFastCharge'", LinearLayout.class);
        target.lnLayoutBodySuperFastCharge = Utils.findRequiredViewAsType(source, R.id.lnLayoutBodySuperFastCharge, "field 'lnLayoutBodySuperFastCharge'", LinearLayout.class);
        target.imvIconExpandSuperFastCharge = Utils.findRequiredViewAsType(source, R.id.imvIconExpandSuperFastCharge, "field 'imvIconExpandSuperFastCharge'", AppCompatImageView.class);
        target.imvIconExpandFastCharge = Utils.findRequiredViewAsType(source, R.id.imvIconExpandFastCharge, "field 'imvIconExpandFastCharge'", AppCompatImageView.class);
        target.tvSuperFastCharge = Utils.findRequiredViewAsType(source, R.id.tvSuperFastCharge, "field 'tvSuperFastCharge'", AppCompatTextView.class);
        target.tvFastCharge = Utils.findRequiredViewAsType(source, R.id.tvFastCharge, "field 'tvFastCharge'", AppCompatTextView.class);
        target.rdoFastCharge = Utils.findRequiredViewAsType(source, R.id.rdoFastCharge, "field 'rdoFastCharge'", AppCompatRadioButton.class);
        target.rdoSuperFastCharge = Utils.findRequiredViewAsType(source, R.id.rdoSuperFastCharge, "field 'rdoSuperFastCharge'", AppCompatRadioButton.class);
    }

    @Override
    public void unbind() {
        DialogChooseModeActivity target = this.target;
        // Clearing target before the fields makes a repeated unbind fail at once instead of
        // silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's listeners and methods that touch these fields would get null,
        // so unbind belongs after the views are no longer used.
        target.tvTitle = null;
        target.btnCancel = null;
        target.btnOk = null;
        target.lnLayoutHeaderFastCharge = null;
        target.lnLayoutBodyFastCharge = null;
        target.lnLayoutHeaderSuperFastCharge = null;
        target.lnLayoutBodySuperFastCharge = null;
        target.imvIconExpandSuperFastCharge = null;
        target.imvIconExpandFastCharge = null;
        target.tvSuperFastCharge = null;
        target.tvFastCharge = null;
        target.rdoFastCharge = null;
        target.rdoSuperFastCharge = null;
    }
}
