/*
 * Wires the header view's annotated fields to views in its inflated layout and releases them
 * again, implementing ButterKnife's ViewBinder contract. ButterKnife.bind on the header calls
 * bind, which looks each id up in source and stores the cast view in the matching package-visible
 * field. unbind nulls the same ten fields so the header stops holding its view tree.
 */
package cn.mivarex.toutiao.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.widget.X5WebView;

public class NewsDetailHeaderView$$ViewBinder<T extends NewsDetailHeaderView>
    implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field name goes
    // into that failure message; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.wv_content, "field 'mWvContent'");
    target.mWvContent = (X5WebView) finder.castView(view, R.id.wv_content, "field 'mWvContent'");
    view = finder.findRequiredView(source, R.id.img_adv, "field 'imgAdv'");
    target.imgAdv = finder.castView(view, R.id.img_adv, "field 'imgAdv'");
    view = finder.findRequiredView(source, R.id.tv_bottom_right, "field 'tvBottomRight'");
    target.tvBottomRight = finder.castView(view, R.id.tv_bottom_right, "field 'tvBottomRight'");
    view = finder.findRequiredView(source, R.id.ll_bottom_right, "field 'llBottomRight'");
    target.llBottomRight = finder.castView(view, R.id.ll_bottom_right, "field 'llBottomRight'");
    view = finder.findRequiredView(source, R.id.tv_adv_title, "field 'tvAdvTitle'");
    target.tvAdvTitle = finder.castView(view, R.id.tv_adv_title, "field 'tvAdvTitle'");
    view = finder.findRequiredView(source, R.id.tv_about_news, "field 'tvAboutNews'");
    target.tvAboutNews = finder.castView(view, R.id.tv_about_news, "field 'tvAboutNews'");
    view = finder.findRequiredView(source, R.id.lv_about_news, "field 'lvAboutNews'");
    target.lvAboutNews = finder.castView(view, R.id.lv_about_news, "field 'lvAboutNews'");
    view = finder.findRequiredView(source, R.id.tv_new_comment, "field 'tvNewComment'");
    target.tvNewComment = finder.castView(view, R.id.tv_new_comment, "field 'tvNewComment'");
    view = finder.findRequiredView(source, R.id.ly_ad, "field 'rlyAd'");
    target.rlyAd = finder.castView(view, R.id.ly_ad, "field 'rlyAd'");
    view = finder.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
    // viewLine2 is declared as a plain View, so no cast step is needed.
    target.viewLine2 = view;
  }

  @Override public void unbind(T target) {
    // Every field set in bind is cleared here; a field added to one method must be added to the
    // other.
    target.mWvContent = null;
    target.imgAdv = null;
    target.tvBottomRight = null;
    target.llBottomRight = null;
    target.tvAdvTitle = null;
    target.tvAboutNews = null;
    target.lvAboutNews = null;
    target.tvNewComment = null;
    target.rlyAd = null;
    target.viewLine2 = null;
  }
}
