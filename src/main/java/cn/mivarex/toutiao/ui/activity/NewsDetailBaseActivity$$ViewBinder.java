/*
 * Connects the detail screen's layout to its fields and click handler. bind looks up each view by
 * resource id in the source, casts it, and stores it in the matching field of the target. Four
 * views (img_send, tv_comment, rl_root and img_close_et) also get a debounced click listener that
 * forwards to onBaseViewClicked. rl_root and img_close_et only get the listener, with no field.
 * unbind clears the fields that bind set, but it does not remove the listeners.
 */
package cn.mivarex.toutiao.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivarex.toutiao.R;

public class NewsDetailBaseActivity$$ViewBinder<T extends NewsDetailBaseActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source. The quoted text names the field
   * or method in that failure message, so every id listed here must exist in each subclass's
   * layout.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = finder.castView(view, R.id.fl_content, "field 'mFlContent'");
    view = finder.findRequiredView(source, R.id.rv_comment, "field 'mRvComment'");
    target.mRvComment = finder.castView(view, R.id.rv_comment, "field 'mRvComment'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'mTvCommentCount'");
    target.mTvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'mTvCommentCount'");
    view = finder.findRequiredView(source, R.id.lly_bottom_comment, "field 'bottomComment'");
    target.bottomComment = finder.castView(view, R.id.lly_bottom_comment, "field 'bottomComment'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.img_send, "field 'imgSend' and method 'onBaseViewClicked'");
    target.imgSend = finder.castView(view, R.id.img_send, "field 'imgSend'");
    // DebouncingOnClickListener passes on a click only through doClick, so quick repeated taps on
    // the same view are not all forwarded to onBaseViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBaseViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lly_et, "field 'llyEt'");
    target.llyEt = finder.castView(view, R.id.lly_et, "field 'llyEt'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onBaseViewClicked'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBaseViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head_view, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.head_view, "field 'mHeaderView'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.webview_loading_progressbar, "field 'webviewLoadingProgressbar'");
    target.webviewLoadingProgressbar = finder.castView(view, R.id.webview_loading_progressbar, "field 'webviewLoadingProgressbar'");
    // The root view is looked up only to attach the click listener. Tapping empty space reaches
    // onBaseViewClicked, which hides the comment box.
    view = finder.findRequiredView(source, R.id.rl_root, "method 'onBaseViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBaseViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_close_et, "method 'onBaseViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBaseViewClicked(p0);
      }
    });
  }

  /**
   * Only the eleven view fields are nulled. The listeners added in bind still hold the target
   * until their views are released.
   */
  @Override public void unbind(T target) {
    target.mFlContent = null;
    target.mRvComment = null;
    target.mTvCommentCount = null;
    target.bottomComment = null;
    target.etComment = null;
    target.imgSend = null;
    target.llyEt = null;
    target.tvComment = null;
    target.mHeaderView = null;
    target.scrollView = null;
    target.webviewLoadingProgressbar = null;
  }
}
