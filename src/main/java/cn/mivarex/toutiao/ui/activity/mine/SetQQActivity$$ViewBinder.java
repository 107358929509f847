/*
 * Wires SetQQActivity's views for ButterKnife. bind looks up each required view by id in the
 * source, casts it into the matching target field, and attaches a click forwarder to the clear
 * icon. unbind nulls those same fields so the activity's views are no longer held.
 */
package cn.mivarex.toutiao.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivarex.toutiao.R;

public class SetQQActivity$$ViewBinder<T extends SetQQActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_qq, "field 'etQq'");
    target.etQq = finder.castView(view, R.id.et_qq, "field 'etQq'");
    view = finder.findRequiredView(source, R.id.img_clean, "field 'imgClean' and method 'onClick'");
    target.imgClean = finder.castView(view, R.id.img_clean, "field 'imgClean'");
    // ButterKnife's debouncing listener ignores taps that follow one another too quickly, then
    // hands the view to target.onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigationBar'");
    target.navigationBar = finder.castView(view, R.id.navigation_bar, "field 'navigationBar'");
  }

  @Override public void unbind(T target) {
    target.etQq = null;
    target.imgClean = null;
    target.navigationBar = null;
  }
}
