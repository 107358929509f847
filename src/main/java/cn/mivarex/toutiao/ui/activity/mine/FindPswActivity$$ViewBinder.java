/*
 * Looks up the four required views of the password-recovery screen by id, casts them into the
 * activity's fields, and sends clicks on the get-code text and the next button to the activity's
 * single onClick, which tells them apart by view id. bind needs the layout already set, and unbind
 * clears the same four fields.
 */
package cn.mivarex.toutiao.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivarex.toutiao.R;

public class FindPswActivity$$ViewBinder<T extends FindPswActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.etPhoneNum = finder.castView(finder.findRequiredView(source, R.id.et_phone_num, "field 'etPhoneNum'"), R.id.et_phone_num, "field 'etPhoneNum'");
    target.etCode = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    // Both click listeners are ButterKnife's debouncing kind, so a quick burst of taps reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The fields are set to null so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.etPhoneNum = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.btnNext = null;
  }
}
