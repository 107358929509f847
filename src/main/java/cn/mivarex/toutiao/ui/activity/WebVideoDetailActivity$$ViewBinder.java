/*
 * Wires up WebVideoDetailActivity's views after the parent binder has wired the shared ones. It
 * stores iv_back and img_collect in fields and gives five views DebouncingOnClickListener handlers
 * that call back into the activity. iv_back goes to the no-argument onViewClicked, while the other
 * four pass the clicked view to onViewClicked(View), which tells them apart by id.
 */
package cn.mivarex.toutiao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivarex.toutiao.R;

public class WebVideoDetailActivity$$ViewBinder<T extends WebVideoDetailActivity>
        extends NewsVideoDetailBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Runs first so that fields the base activity declares are bound before this class adds
        // its own.
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with this description if the layout lacks the id, so every view
        // here must exist.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method " +
                "'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.img_collect, "field 'imgCollect' and " +
                "method 'onViewClicked'");
        target.imgCollect = finder.castView(view, R.id.img_collect, "field " +
                "'imgCollect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // fl_comment_icon, img_share and iv_detail get listeners only, and no field keeps them.
        view = finder.findRequiredView(source, R.id.fl_comment_icon, "method " +
                "'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_share, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_detail, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the two fields are cleared; the listeners stay on the views.
        super.unbind(target);
        target.mIvBack = null;
        target.imgCollect = null;
    }
}
