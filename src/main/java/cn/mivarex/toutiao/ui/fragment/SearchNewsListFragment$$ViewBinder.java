/*
 * Wires the fragment's three view fields to their layout ids and clears them again. bind looks up
 * each id as a required view and casts it to the field's type, and unbind sets all three fields
 * back to null.
 */
package cn.mivarex.toutiao.ui.fragment;

import butterknife.ButterKnife;

import cn.mivarex.toutiao.R;

public class SearchNewsListFragment$$ViewBinder<T extends SearchNewsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mTipView = finder.castView(finder.findRequiredView(source, R.id.tip_view, "field 'mTipView'"), R.id.tip_view, "field 'mTipView'");
    target.mFlContent = finder.castView(finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'"), R.id.fl_content, "field 'mFlContent'");
    target.mRvNews = finder.castView(finder.findRequiredView(source, R.id.rv_news, "field 'mRvNews'"), R.id.rv_news, "field 'mRvNews'");
  }

  @Override
  public void unbind(T target) {
    target.mTipView = null;
    target.mFlContent = null;
    target.mRvNews = null;
  }
}
