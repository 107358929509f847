/*
 * Butter Knife binder for YNewsDetailHeaderView. bind looks up each required view by id in source
 * and stores it in the matching package-visible field of the target. unbind sets those same
 * seventeen fields back to null. The description strings passed with each id name the target
 * field, so a failed lookup or cast can report which field it was filling.
 */
package cn.mivarex.toutiao.ui.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.widget.MyTextView;
import cn.mivarex.toutiao.widget.ScrollDisabledListView;
import cn.mivarex.uikit.BorderTextView;

public class YNewsDetailHeaderView$$ViewBinder<T extends YNewsDetailHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each lookup is immediately followed by the cast and
    // the store into the target, so the local only ever holds the view for the current field.
    View view;
    // findRequiredView fails when the id is absent from source instead of returning null. So every
    // bound field is non-null once bind returns, and the header layout must contain all seventeen
    // ids.
    view = finder.findRequiredView(source, R.id.wv_content, "field 'mWvContent'");
    // castView's return type is inferred from the field it is assigned to, so a layout view of the
    // wrong type fails here rather than later at the point of use.
    target.mWvContent = finder.castView(view, R.id.wv_content, "field 'mWvContent'");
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
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tv_author, "field 'tvAuthor'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.lly_title, "field 'llyTitle'");
    target.llyTitle = finder.castView(view, R.id.lly_title, "field 'llyTitle'");
    view = finder.findRequiredView(source, R.id.img_close_news, "field 'imgCloseNews'");
    target.imgCloseNews = finder.castView(view, R.id.img_close_news, "field 'imgCloseNews'");
    view = finder.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
    // The field's declared type is plain View, so the found view is stored directly without a
    // cast.
    target.viewLine2 = view;
    view = finder.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
    target.viewLine1 = view;
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, in the same order, so the target keeps no view
    // references after unbinding.
    target.mWvContent = null;
    target.imgAdv = null;
    target.tvBottomRight = null;
    target.llBottomRight = null;
    target.tvAdvTitle = null;
    target.tvAboutNews = null;
    target.lvAboutNews = null;
    target.tvNewComment = null;
    target.rlyAd = null;
    target.tvTitle = null;
    target.tvTag = null;
    target.tvAuthor = null;
    target.tvTime = null;
    target.llyTitle = null;
    target.imgCloseNews = null;
    target.viewLine2 = null;
    target.viewLine1 = null;
  }
}
