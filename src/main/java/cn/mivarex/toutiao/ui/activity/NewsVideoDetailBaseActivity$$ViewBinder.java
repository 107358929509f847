/*
 * Wires the detail activity's views from its layout. bind looks up each id in the source, casts it
 * into the matching field of the target, and attaches click listeners that all forward to
 * onBaseViewClicked; unbind clears the fields again. Every lookup here is required, so bind must
 * run after the layout is set. The four clickable views are tv_comment, img_send, rl_root and
 * img_close_et.
 */
package cn.mivarex.toutiao.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.ui.view.YNewsDetailHeaderView;
import cn.mivarex.uikit.powerfulrecyclerview.PowerfulRecyclerView;

/**
 * Typed to the activity so that this code can write the activity's package-private view fields
 * directly.
 */
public class NewsVideoDetailBaseActivity$$ViewBinder<T extends NewsVideoDetailBaseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent, so a
        // layout missing any of these ids cannot bind; castView then checks the view against the
        // field's declared type.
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
        // img_send feeds both a field and the click handler, so the description that goes into the
        // error message names both.
        view = finder.findRequiredView(source, R.id.img_send, "field 'imgSend' and method 'onBaseViewClicked'");
          target.imgSend = finder.castView(view, R.id.img_send, "field 'imgSend'");
          // The debouncing listener drops a repeat click that arrives before the previous one has
          // been handled, so a quick double tap reaches onBaseViewClicked only once.
          view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.onBaseViewClicked(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.lly_et, "field 'llyEt'");
        target.llyEt = finder.castView(view, R.id.lly_et, "field 'llyEt'");
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onBaseViewClicked'");
          target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
          view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.onBaseViewClicked(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.head_view, "field 'mHeaderView'");
        target.mHeaderView = finder.castView(view, R.id.head_view, "field 'mHeaderView'");
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.webview_loading_progressbar, "field 'webviewLoadingProgressbar'");
        target.webviewLoadingProgressbar = finder.castView(view, R.id.webview_loading_progressbar, "field 'webviewLoadingProgressbar'");
        // rl_root and img_close_et are looked up only for their listeners; no field keeps them, so
        // unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.rl_root, "method 'onBaseViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onBaseViewClicked(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.img_close_et, "method 'onBaseViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onBaseViewClicked(p0);
            }
          });
      }

      /**
       * Nulls the eleven view fields so the activity stops holding its views; the listeners set in
       * bind stay on the views.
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
