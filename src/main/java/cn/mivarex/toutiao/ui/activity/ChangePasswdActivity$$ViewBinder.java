/*
 * Binds the four views of the change-password screen onto the activity's fields, then clears them
 * again. bind looks up each id in the source and casts it to the field's type, passing a
 * description that names the field in error messages; findRequiredView fails when an id is absent.
 * unbind nulls the same four fields.
 */
package cn.mivarex.toutiao.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivarex.toutiao.R;

public class ChangePasswdActivity$$ViewBinder<T extends ChangePasswdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_old_passwd, "field 'editOldPasswd'");
    target.editOldPasswd = finder.castView(view, R.id.edit_old_passwd, "field 'editOldPasswd'");
    view = finder.findRequiredView(source, R.id.edit_new_passwd, "field 'editNewPasswd'");
    target.editNewPasswd = finder.castView(view, R.id.edit_new_passwd, "field 'editNewPasswd'");
    view = finder.findRequiredView(source, R.id.edit_new_passwd_confirm, "field 'editNewPasswdConfirm'");
    target.editNewPasswdConfirm = finder.castView(view, R.id.edit_new_passwd_confirm, "field 'editNewPasswdConfirm'");
    view = finder.findRequiredView(source, R.id.bt_change_passwd_confirm, "field 'btChangePasswdConfirm'");
    target.btChangePasswdConfirm = finder.castView(view, R.id.bt_change_passwd_confirm, "field 'btChangePasswdConfirm'");
  }

  /**
   * This must clear exactly the fields that bind sets, or a view stays referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.editOldPasswd = null;
    target.editNewPasswd = null;
    target.editNewPasswdConfirm = null;
    target.btChangePasswdConfirm = null;
  }
}
