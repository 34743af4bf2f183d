/*
 * Assigns DialogOnPermissionActivity's bound views from the source view by id, with the type
 * checked, and clears them in unbind. The title field is bound from the id
 * tvTitle_dialog_permission, not tvTitle. Any id missing from the layout makes binding fail with
 * an exception naming the field.
 */
package com.velsaren.sudo.views.dialogs;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsaren.sudo.R;

public class DialogOnPermissionActivity_ViewBinding implements Unbinder {
  private DialogOnPermissionActivity target;

  public DialogOnPermissionActivity_ViewBinding(DialogOnPermissionActivity target, View source) {
    this.target = target;

    target.cvIcon = Utils.findRequiredViewAsType(source, R.id.cvIcon, "field 'cvIcon'", CardView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle_dialog_permission, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDesDialog = Utils.findRequiredViewAsType(source, R.id.tvDesDialog, "field 'tvDesDialog'", AppCompatTextView.class);
    target.btnCancle = Utils.findRequiredViewAsType(source, R.id.btnCancle, "field 'btnCancle'", AppCompatButton.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", AppCompatButton.class);
    target.imvUse = Utils.findRequiredViewAsType(source, R.id.imvUse, "field 'imvUse'", AppCompatImageView.class);
  }

  /**
   * Clearing target first makes a second unbind throw IllegalStateException. The fields are then
   * nulled so the activity no longer holds its views.
   */
  @Override
  public void unbind() {
    DialogOnPermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvIcon = null;
    target.tvTitle = null;
    target.tvDesDialog = null;
    target.btnCancle = null;
    target.btnOk = null;
    target.imvUse = null;
  }
}
