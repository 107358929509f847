/*
 * Connects the login screen's layout to the fields of a LoginActivity. bind looks up eight views
 * by resource id and casts each one into its matching field. For six of them it attaches a click
 * listener that forwards to the activity's single onClick, which then branches on the view id.
 * unbind clears the same eight fields. bind must run after the layout has been set, because every
 * lookup is a required one.
 */
package cn.mivarex.toutiao.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivarex.toutiao.R;

/**
 * The type bound T lets the same binder fill a LoginActivity or any subclass of it, and target is
 * final so the anonymous listeners below can capture it.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string goes with each lookup and cast, so a view that is missing or of
        // the wrong type fails with an error naming the field it was meant for.
        view = finder.findRequiredView(source, R.id.et_phone_num, "field 'etPhoneNum'");
        target.etPhoneNum = finder.castView(view, R.id.et_phone_num, "field 'etPhoneNum'");
        view = finder.findRequiredView(source, R.id.et_psw, "field 'etPsw'");
        target.etPsw = finder.castView(view, R.id.et_psw, "field 'etPsw'");
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        // A debouncing listener ignores a click that follows too closely on an earlier one, so a
        // double tap does not start a login or a screen twice. Each listener hands over the
        // clicked view, letting onClick tell the six views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_code_login, "field 'btnCodeLogin' and method 'onClick'");
        target.btnCodeLogin = finder.castView(view, R.id.btn_code_login, "field 'btnCodeLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onClick'");
        target.tvRegist = finder.castView(view, R.id.tv_regist, "field 'tvRegist'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_find_psw, "field 'tvFindPsw' and method 'onClick'");
        target.tvFindPsw = finder.castView(view, R.id.tv_find_psw, "field 'tvFindPsw'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_wechat, "field 'imgWechat' and method 'onClick'");
        target.imgWechat = finder.castView(view, R.id.img_wechat, "field 'imgWechat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_qq, "field 'imgQq' and method 'onClick'");
        target.imgQq = finder.castView(view, R.id.img_qq, "field 'imgQq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls every field that bind set, so the activity stops holding its views. The click
     * listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.etPhoneNum = null;
        target.etPsw = null;
        target.btnLogin = null;
        target.btnCodeLogin = null;
        target.tvRegist = null;
        target.tvFindPsw = null;
        target.imgWechat = null;
        target.imgQq = null;
    }

}
