/*
 * Sets HomeFragment's four bound fields from views found by id in the inflated layout. Each lookup
 * throws if the id is missing; the message string names the field, and the method too where there
 * is one. The search entry and the channel button share HomeFragment.onClick, which tells them
 * apart by view id, and the debouncing listener drops a tap that comes too soon after the previous
 * one. unbind nulls all four fields, so the fragment keeps no views once they are torn down.
 */
package cn.mivarex.toutiao.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivarex.toutiao.R;

/**
 * Binds HomeFragment's views and routes clicks on the search entry and the channel button to
 * onClick.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = finder.castView(view, R.id.tv_search, "field 'mTvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_channel, "field 'mTvAddChannel' and method 'onClick'");
    target.mTvAddChannel = finder.castView(view, R.id.tv_add_channel, "field 'mTvAddChannel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_channel, "field 'mTabChannel'");
    target.mTabChannel = finder.castView(view, R.id.tab_channel, "field 'mTabChannel'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'");
    target.mVpContent = finder.castView(view, R.id.vp_content, "field 'mVpContent'");
  }

  @Override public void unbind(T target) {
    target.mTvSearch = null;
    target.mTvAddChannel = null;
    target.mTabChannel = null;
    target.mVpContent = null;
  }
}
