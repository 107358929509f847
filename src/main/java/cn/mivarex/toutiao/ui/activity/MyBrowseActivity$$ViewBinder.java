/*
 * Connects MyBrowseActivity's view fields to its inflated layout. bind looks up each id in the
 * source, casts the view into the matching field, and sends clicks on the select-all icon and the
 * delete label to the activity's onClick. unbind nulls the same five fields so the activity stops
 * holding the views.
 */
package cn.mivarex.toutiao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivarex.toutiao.R;

public class MyBrowseActivity$$ViewBinder<T extends MyBrowseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails at bind time if the id is absent from the layout, and the quoted
        // text names the field in that failure.
        view = finder.findRequiredView(source, R.id.my_browse_fl, "field 'myBrowseFl'");
        target.myBrowseFl = finder.castView(view, R.id.my_browse_fl, "field 'myBrowseFl'");
        view = finder.findRequiredView(source, R.id.img_check_all, "field 'imgCheckAll' and method 'onClick'");
        target.imgCheckAll = finder.castView(view, R.id.img_check_all, "field 'imgCheckAll'");
        // The debouncing listener drops a click that arrives too soon after another, so a quick
        // double tap does not toggle select-all twice. Both clickable views forward to the one
        // onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onClick'");
        target.tvDel = finder.castView(view, R.id.tv_del, "field 'tvDel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rll_bottom, "field 'rllBottom'");
        target.rllBottom = finder.castView(view, R.id.rll_bottom, "field 'rllBottom'");
        view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigationBar'");
        target.navigationBar = finder.castView(view, R.id.navigation_bar, "field 'navigationBar'");
    }

    @Override
    public void unbind(T target) {
        target.myBrowseFl = null;
        target.imgCheckAll = null;
        target.tvDel = null;
        target.rllBottom = null;
        target.navigationBar = null;
    }
}
