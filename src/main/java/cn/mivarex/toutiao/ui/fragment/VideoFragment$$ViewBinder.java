/*
 * ButterKnife's bind looks up both views by id in the source view, failing with the quoted field
 * name if one is missing, and casts each into the fragment's field; unbind nulls both so the
 * fragment stops holding the views.
 */
package cn.mivarex.toutiao.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivarex.toutiao.R;

/**
 * Binds VideoFragment's channel tabs and pager.
 */
public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_channel, "field 'mTabChannel'");
    target.mTabChannel = finder.castView(view, R.id.tab_channel, "field 'mTabChannel'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'");
    target.mVpContent = finder.castView(view, R.id.vp_content, "field 'mVpContent'");
  }

  @Override public void unbind(T target) {
    target.mTabChannel = null;
    target.mVpContent = null;
  }
}
