/*
 * Looks up each bound view of DialogHomeScreenActivity by id in the given source view and assigns
 * it to the matching field, with the type checked. unbind later clears those fields. The field set
 * here matches the @BindView fields declared in the activity. Adding or removing one there means
 * editing both the assignments and the nulling below.
 */
package com.velsaren.sudo.views.dialogs;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsaren.sudo.R;

public class DialogHomeScreenActivity_ViewBinding implements Unbinder {
  private DialogHomeScreenActivity target;

  /**
   * findRequiredViewAsType fails with an exception when the id is missing or the view has a
   * different type. The quoted text names the field in that error, so a layout missing one of
   * these ids fails at bind time, not on first use.
   */
  public DialogHomeScreenActivity_ViewBinding(DialogHomeScreenActivity target, View source) {
    this.target = target;

    target.rdoSuperFastCharge = Utils.findRequiredViewAsType(source, R.id.rdoSuperFastCharge, "field 'rdoSuperFastCharge'", AppCompatRadioButton.class);
    target.rdoFastCharge = Utils.findRequiredViewAsType(source, R.id.rdoFastCharge, "field 'rdoFastCharge'", AppCompatRadioButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.tvTitleModeFastCharge = Utils.findRequiredViewAsType(source, R.id.tvTitleModeFastCharge, "field 'tvTitleModeFastCharge'", AppCompatTextView.class);
    target.tvTitleModeSuperFastCharge = Utils.findRequiredViewAsType(source, R.id.tvTitleModeSuperFastCharge, "field 'tvTitleModeSuperFastCharge'", AppCompatTextView.class);
    target.tvDesSuperFastCharge = Utils.findRequiredViewAsType(source, R.id.tvDesSuperFastCharge, "field 'tvDesSuperFastCharge'", AppCompatTextView.class);
    target.tvDesFastCharge = Utils.findRequiredViewAsType(source, R.id.tvDesFastCharge, "field 'tvDesFastCharge'", AppCompatTextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", AppCompatButton.class);
    target.btnNever = Utils.findRequiredViewAsType(source, R.id.btnNever, "field 'btnNever'", AppCompatButton.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", AppCompatButton.class);
    target.lnLayoutFastCharge = Utils.findRequiredViewAsType(source, R.id.lnLayoutFastCharge, "field 'lnLayoutFastCharge'", LinearLayout.class);
    target.lnLayoutSuperFastCharge = Utils.findRequiredViewAsType(source, R.id.lnLayoutSuperFastCharge, "field 'lnLayoutSuperFastCharge'", LinearLayout.class);
  }

  /**
   * target is cleared before the fields, so a second call throws IllegalStateException instead of
   * clearing twice. Nulling the fields drops the activity's references to the views.
   */
  @Override
  public void unbind() {
    DialogHomeScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rdoSuperFastCharge = null;
    target.rdoFastCharge = null;
    target.tvTitle = null;
    target.tvTitleModeFastCharge = null;
    target.tvTitleModeSuperFastCharge = null;
    target.tvDesSuperFastCharge = null;
    target.tvDesFastCharge = null;
    target.btnCancel = null;
    target.btnNever = null;
    target.btnOk = null;
    target.lnLayoutFastCharge = null;
    target.lnLayoutSuperFastCharge = null;
  }
}
