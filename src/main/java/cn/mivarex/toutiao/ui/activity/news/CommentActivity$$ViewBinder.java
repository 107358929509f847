/*
 * Wires the views of a CommentActivity to its fields and its click handler. bind looks up each
 * view by id in source through the finder, casts it into the matching target field, and for seven
 * ids attaches a click listener that passes the clicked view to target.onViewClicked, which then
 * dispatches on the view id. unbind clears the view fields again.
 */
package cn.mivarex.toutiao.ui.activity.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivarex.toutiao.R;

/**
 * The type bound T lets bind write the package-private view fields and call onViewClicked on a
 * CommentActivity or any subclass of it.
 */
public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup, so each listener has to be set right after its
    // own lookup, before view is reassigned.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is not found, so
    // every one of these ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = finder.castView(view, R.id.fl_content, "field 'mFlContent'");
    view = finder.findRequiredView(source, R.id.rv_comment, "field 'mRvComment'");
    target.mRvComment = finder.castView(view, R.id.rv_comment, "field 'mRvComment'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.img_send, "field 'imgSend' and method 'onViewClicked'");
    target.imgSend = finder.castView(view, R.id.img_send, "field 'imgSend'");
    // DebouncingOnClickListener drops repeat clicks that come in right after one it has just
    // passed on, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lly_et, "field 'llyEt'");
    target.llyEt = finder.castView(view, R.id.lly_et, "field 'llyEt'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigationBar'");
    target.navigationBar = finder.castView(view, R.id.navigation_bar, "field 'navigationBar'");
    view = finder.findRequiredView(source, R.id.img_collect, "field 'imgCollect' and method 'onViewClicked'");
    target.imgCollect = finder.castView(view, R.id.img_collect, "field 'imgCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = finder.castView(view, R.id.img_share, "field 'imgShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_close_et, "field 'imgCloseEt' and method 'onViewClicked'");
    target.imgCloseEt = finder.castView(view, R.id.img_close_et, "field 'imgCloseEt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot' and method 'onViewClicked'");
    target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fl_original gets only a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fl_original, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the eleven view fields set in bind; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.mFlContent = null;
    target.mRvComment = null;
    target.etComment = null;
    target.imgSend = null;
    target.llyEt = null;
    target.tvComment = null;
    target.navigationBar = null;
    target.imgCollect = null;
    target.imgShare = null;
    target.imgCloseEt = null;
    target.rlRoot = null;
  }
}
