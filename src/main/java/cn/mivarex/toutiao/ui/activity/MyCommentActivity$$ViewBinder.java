/*
 * Looks up the five views of the MyCommentActivity layout by id, casts each into the matching
 * activity field, and routes clicks on the check-all image and the delete text to the activity's
 * single onClick handler. bind has to run after the layout is set, and unbind clears the same
 * fields so the activity stops holding the views.
 */
package cn.mivarex.toutiao.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.widget.NavigationBar;

public class MyCommentActivity$$ViewBinder<T extends MyCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_my_comment, "field 'rvMyComment'");
    target.rvMyComment = finder.castView(view, R.id.rv_my_comment, "field 'rvMyComment'");
    // The description names both the field and the method, so if this view is missing from the
    // layout, the error ButterKnife throws says which binding failed.
    view = finder.findRequiredView(source, R.id.img_check_all, "field 'imgCheckAll' and method 'onClick'");
    target.imgCheckAll = finder.castView(view, R.id.img_check_all, "field 'imgCheckAll'");
    // DebouncingOnClickListener drops a click that comes right after another, so two quick taps on
    // either view reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onClick'");
    target.tvDel = finder.castView(view, R.id.tv_del, "field 'tvDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_bottom, "field 'rllBottom'");
    target.rllBottom = finder.castView(view, R.id.rll_bottom, "field 'rllBottom'");
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigationBar'");
    target.navigationBar = finder.castView(view, R.id.navigation_bar, "field 'navigationBar'");
  }

  /**
   * Clears every field that bind set, so the views can be released with the layout.
   */
  @Override public void unbind(T target) {
    target.rvMyComment = null;
    target.imgCheckAll = null;
    target.tvDel = null;
    target.rllBottom = null;
    target.navigationBar = null;
  }
}
