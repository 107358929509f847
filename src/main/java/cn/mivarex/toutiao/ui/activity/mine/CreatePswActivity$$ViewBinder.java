/*
 * Attaches the create-password layout to CreatePswActivity. The two password fields and the
 * register button are looked up by id and stored, and taps on the button are debounced and
 * forwarded to onClick. unbind resets the three fields to null.
 */
package cn.mivarex.toutiao.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivarex.toutiao.R;

public class CreatePswActivity$$ViewBinder<T extends CreatePswActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    //noinspection ConstantConditions
    target.etPsw1 = finder.castView(finder.findRequiredView(source, R.id.et_psw1, "field 'etPsw1'"), R.id.et_psw1, "field 'etPsw1'");
    //noinspection ConstantConditions
    target.etPsw2 = finder.castView(finder.findRequiredView(source, R.id.et_psw2, "field 'etPsw2'"), R.id.et_psw2, "field 'etPsw2'");
    //noinspection ConstantConditions
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onClick'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          // onClick checks the id again, so only this button leads to registration.
          target.onClick(clickedView);
        }
      }
    );
  }

  @Override
  public void unbind(T target) {
    target.etPsw1 = null;
    target.etPsw2 = null;
    target.btnRegist = null;
  }
}
