/*
 * Binds BigHeadActivity's two fields, profile_image and lly_big_head, casting each to its declared
 * type and failing with the quoted description if either is missing from the layout. unbind sets
 * both back to null.
 */
package cn.mivarex.toutiao.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import cn.mivarex.toutiao.R;

public class BigHeadActivity$$ViewBinder<T extends BigHeadActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
        target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
        view = finder.findRequiredView(source, R.id.lly_big_head, "field 'llyBigHead'");
        target.llyBigHead = finder.castView(view, R.id.lly_big_head, "field 'llyBigHead'");
    }

    @Override
    public void unbind(T target) {
        target.profileImage = null;
        target.llyBigHead = null;
    }
}
