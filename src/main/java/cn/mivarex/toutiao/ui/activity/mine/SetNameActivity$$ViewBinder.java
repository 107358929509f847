/*
 * Binds the nickname screen for ButterKnife: it finds the name field, the clear icon and the
 * navigation bar by id, casts each into the matching field on the target, and routes clear-icon
 * clicks through a debouncing listener to the target's onClick; unbind nulls the three fields.
 */
package cn.mivarex.toutiao.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.widget.NavigationBar;

public class SetNameActivity$$ViewBinder<T extends SetNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.img_clean, "field 'imgClean' and method 'onClick'");
    target.imgClean = finder.castView(view, R.id.img_clean, "field 'imgClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // No listener for the bar here; SetNameActivity attaches its right-title click in onCreate.
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigationBar'");
    target.navigationBar = finder.castView(view, R.id.navigation_bar, "field 'navigationBar'");
  }

  @Override public void unbind(T target) {
    target.etName = null;
    target.imgClean = null;
    target.navigationBar = null;
  }
}
