/*
 * Binds the news detail screen's views into NewsDetailActivity after the parent binder has bound
 * its own, and wires their taps. Each view is looked up by id as required and cast to the field's
 * type. The back icon calls the no-argument onViewClicked. The collect, comment, share and detail
 * views all go to onViewClicked(View), which switches on the id. All listeners are debounced, and
 * unbind lets the parent clear its fields before nulling the ones set here.
 */
package cn.mivarex.toutiao.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivarex.toutiao.R;

public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> extends NewsDetailBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the inherited views are bound before this class adds its
    // own fields and listeners.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLlUser = finder.castView(finder.findRequiredView(source, R.id.ll_user, "field 'mLlUser'"), R.id.ll_user, "field 'mLlUser'");
    target.mIvAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'"), R.id.iv_avatar, "field 'mIvAvatar'");
    target.mTvAuthor = finder.castView(finder.findRequiredView(source, R.id.tv_author, "field 'mTvAuthor'"), R.id.tv_author, "field 'mTvAuthor'");
    view = finder.findRequiredView(source, R.id.img_collect, "field 'imgCollect' and method 'onViewClicked'");
    target.imgCollect = finder.castView(view, R.id.img_collect, "field 'imgCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_comment_icon, "field 'flCommentIcon' and method 'onViewClicked'");
    target.flCommentIcon = finder.castView(view, R.id.fl_comment_icon, "field 'flCommentIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = finder.castView(view, R.id.img_share, "field 'imgShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgCloseEt = finder.castView(finder.findRequiredView(source, R.id.img_close_et, "field 'imgCloseEt'"), R.id.img_close_et, "field 'imgCloseEt'");
    target.rlRoot = finder.castView(finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot'"), R.id.rl_root, "field 'rlRoot'");
    // iv_detail gets no field, only a click listener. Its taps reach the same switch as the share
    // icon.
    view = finder.findRequiredView(source, R.id.iv_detail, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // The parent clears its fields first, then the fields bound here are set to null so the
    // activity no longer holds these view references.
    super.unbind(target);

    target.mIvBack = null;
    target.mLlUser = null;
    target.mIvAvatar = null;
    target.mTvAuthor = null;
    target.imgCollect = null;
    target.flCommentIcon = null;
    target.imgShare = null;
    target.imgCloseEt = null;
    target.rlRoot = null;
  }
}
