/*
 * Connects ChannelDialogFragment's views for ButterKnife. bind looks up recyclerView into
 * mRecyclerView and routes clicks on icon_collapse to the fragment's onClick through a debouncing
 * listener. unbind clears the field. findRequiredView fails with the given description when the
 * view is absent from the layout.
 */
package cn.mivarex.toutiao.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivarex.toutiao.R;

public class ChannelDialogFragment$$ViewBinder<T extends ChannelDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a rapid
    // double tap reaches onClick once.
    view = finder.findRequiredView(source, R.id.icon_collapse, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
