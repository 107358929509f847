/*
 * Binds MainActivity's layout views to its fields and routes clicks on the three bottom menu
 * layouts into the activity's onClick. Each lookup is required, so bind must run after the content
 * view exists. unbind clears the same five fields that bind set.
 */
package cn.mivarex.toutiao.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivarex.toutiao.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frame_layout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frame_layout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.lly_home, "field 'llyHome' and method 'onClick'");
    target.llyHome = finder.castView(view, R.id.lly_home, "field 'llyHome'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its reset is posted to
    // the main thread, so a quick double tap on a tab reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.lly_video, "field 'llyVideo' and method 'onClick'");
    target.llyVideo = finder.castView(view, R.id.lly_video, "field 'llyVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.lly_my, "field 'llyMy' and method 'onClick'");
    target.llyMy = finder.castView(view, R.id.lly_my, "field 'llyMy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The red dot is bound as a plain View with no click handler; MainActivity only toggles its
    // visibility.
    target.menuMyRedDot = finder.findRequiredView(source, R.id.menu_my_red_dot, "field 'menuMyRedDot'");
  }

  /**
   * Clears every reference that bind assigned, so the activity no longer holds these views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.frameLayout = null;
    target.llyHome = null;
    target.llyVideo = null;
    target.llyMy = null;
    target.menuMyRedDot = null;
  }
}
