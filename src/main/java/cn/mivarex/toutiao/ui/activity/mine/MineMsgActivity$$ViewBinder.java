/*
 * Fills MineMsgActivity's message list and navigation bar from the inflated layout, failing with
 * the field name if either view is missing or of the wrong type. unbind clears both fields again.
 * No listeners are attached here.
 */
package cn.mivarex.toutiao.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivarex.toutiao.R;

public class MineMsgActivity$$ViewBinder<T extends MineMsgActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_msg, "field 'rvMsg'");
        target.rvMsg = finder.castView(view, R.id.rv_msg, "field 'rvMsg'");
        view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigationBar'");
        target.navigationBar = finder.castView(view, R.id.navigation_bar, "field 'navigationBar'");
    }

    @Override
    public void unbind(T target) {
        target.rvMsg = null;
        target.navigationBar = null;
    }

}
