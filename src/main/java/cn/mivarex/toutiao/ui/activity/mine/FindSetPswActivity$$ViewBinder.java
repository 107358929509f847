/*
 * Finds the two password fields and the submit button of the reset screen by id and stores them in
 * the activity's fields. Clicks on the button pass through a debouncing listener to the activity's
 * onClick. unbind sets all three fields back to null so no view references remain.
 */
package cn.mivarex.toutiao.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivarex.toutiao.R;

public class FindSetPswActivity$$ViewBinder<T extends FindSetPswActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.etPsw1 = finder.castView(finder.findRequiredView(source, R.id.et_psw1, "field 'etPsw1'"), R.id.et_psw1, "field 'etPsw1'");
    target.etPsw2 = finder.castView(finder.findRequiredView(source, R.id.et_psw2, "field 'etPsw2'"), R.id.et_psw2, "field 'etPsw2'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onClick'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etPsw1 = null;
    target.etPsw2 = null;
    target.btnRegist = null;
  }
}
