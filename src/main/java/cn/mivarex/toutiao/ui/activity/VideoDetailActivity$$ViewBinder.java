/*
 * Binds VideoDetailActivity's views to its fields and routes their clicks, on top of what the
 * parent binder already binds. bind looks up each view by id with findRequiredView, which fails
 * with the quoted description when the view is missing, and castView assigns it to the field. The
 * back icon calls onClickedBack. The collect, comment and both share views all call onViewClicked
 * with the tapped view, so that method tells them apart by id. unbind clears the three fields
 * after the parent clears its own.
 */
package cn.mivarex.toutiao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivarex.toutiao.R;

public class VideoDetailActivity$$ViewBinder<T extends VideoDetailActivity> extends NewsVideoDetailBaseActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binds first, so the inherited fields are set before these.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.video_player, "field 'mVideoPlayer'");
        target.mVideoPlayer = finder.castView(view, R.id.video_player, "field 'mVideoPlayer'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClickedBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap runs the handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickedBack();
            }
        });
        view = finder.findRequiredView(source, R.id.img_collect, "field 'imgCollect' and method 'onViewClicked'");
        target.imgCollect = finder.castView(view, R.id.img_collect, "field 'imgCollect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The comment icon has no field, so only its click is bound.
        view = finder.findRequiredView(source, R.id.fl_comment_icon, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_share, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.top_share, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Only the field references are dropped; the click listeners stay attached to the views.
        target.mVideoPlayer = null;
        target.ivBack = null;
        target.imgCollect = null;
    }
}
