/*
 * Connects the code-login layout to CodeLoginActivity. bind looks up each view by id and stores it
 * in the matching field of the target. For the login button and the get-code text, it also
 * installs a click listener that forwards to the target's onClick. unbind later sets those same
 * five fields back to null.
 */
package cn.mivarex.toutiao.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.widget.NavigationBar;

public class CodeLoginActivity$$ViewBinder<T extends CodeLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, so a layout missing any of these
   * views stops binding instead of leaving a null field behind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for the two views that need both a field and a listener, so the listener is set on
    // the same instance that was stored.
    View view;
    //noinspection ConstantConditions
    target.etPhoneNum = finder.castView(finder.findRequiredView(source, R.id.et_phone_num, "field 'etPhoneNum'"), R.id.et_phone_num, "field 'etPhoneNum'");
    //noinspection ConstantConditions
    target.etCode = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
    //noinspection ConstantConditions
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // Rapid repeated taps are debounced before doClick runs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          // Both listeners call the same onClick, which tells the two views apart by their id.
          target.onClick(clickedView);
        }
      }
    );
    //noinspection ConstantConditions
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      }
    );
    //noinspection ConstantConditions
    target.bar = finder.castView(finder.findRequiredView(source, R.id.navigation_bar, "field 'bar'"), R.id.navigation_bar, "field 'bar'");
  }

  /**
   * After this the five fields are null, so the activity must not touch them again.
   */
  @Override
  public void unbind(T target) {
    target.etPhoneNum = null;
    target.etCode = null;
    target.btnLogin = null;
    target.tvGetCode = null;
    target.bar = null;
  }
}
