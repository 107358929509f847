/*
 * Connects SettingActivity's view fields and click handler to the inflated layout. bind looks up
 * each view by id in source through the finder and assigns it to the matching field on target. For
 * eleven of the rows it also installs a click listener that forwards to target.onViewClicked.
 * unbind later clears the same fifteen fields. bind must run after the layout is inflated, because
 * every lookup is required and fails if its id is missing.
 */
package cn.mivarex.toutiao.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivarex.toutiao.R;

/**
 * The bound T extends SettingActivity, so the same binder can fill fields on SettingActivity or on
 * any subclass of it.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each clickable row, so the listener is set on the very object that
        // was just assigned to the field.
        View view;
        // findRequiredView throws if the id is absent from source. The description string is what
        // the resulting error names, so it lists both the field and the method that need this
        // view.
        view = finder.findRequiredView(source, R.id.change_passwd, "field 'changePasswd' and method 'onViewClicked'");
        target.changePasswd = finder.castView(view, R.id.change_passwd, "field 'changePasswd'");
        // DebouncingOnClickListener ignores further clicks on any such listener until a posted
        // reset runs. A fast double tap on two rows therefore triggers only one action, and
        // doClick routes every row to the single onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.complete_profile, "field 'completeProfile' and method 'onViewClicked'");
        target.completeProfile = finder.castView(view, R.id.complete_profile, "field 'completeProfile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.text_size, "field 'textSize' and method 'onViewClicked'");
        target.textSize = finder.castView(view, R.id.text_size, "field 'textSize'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.clean_cache, "field 'cleanCache' and method 'onViewClicked'");
        target.cleanCache = finder.castView(view, R.id.clean_cache, "field 'cleanCache'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvCacheSize only displays text, so it is found and cast in one step and gets no
        // listener.
        target.tvCacheSize = finder.castView(finder.findRequiredView(source, R.id.tv_cache_size, "field 'tvCacheSize'"), R.id.tv_cache_size, "field 'tvCacheSize'");
        view = finder.findRequiredView(source, R.id.rank_us, "field 'rankUs' and method 'onViewClicked'");
        target.rankUs = finder.castView(view, R.id.rank_us, "field 'rankUs'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'onViewClicked'");
        target.feedback = finder.castView(view, R.id.feedback, "field 'feedback'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.common_problem, "field 'commonProblem' and method 'onViewClicked'");
        target.commonProblem = finder.castView(view, R.id.common_problem, "field 'commonProblem'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.privacy_policy, "field 'privacyPolicy' and method 'onViewClicked'");
        target.privacyPolicy = finder.castView(view, R.id.privacy_policy, "field 'privacyPolicy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.version_update, "field 'versionUpdate' and method 'onViewClicked'");
        target.versionUpdate = finder.castView(view, R.id.version_update, "field 'versionUpdate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.about_us, "field 'aboutUs' and method 'onViewClicked'");
        target.aboutUs = finder.castView(view, R.id.about_us, "field 'aboutUs'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.logout, "field 'logout' and method 'onViewClicked'");
        target.logout = finder.castView(view, R.id.logout, "field 'logout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvLogout is a display-only label inside the logout row. Clicks are handled by the row,
        // not by this text.
        target.tvLogout = finder.castView(finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout'"), R.id.tv_logout, "field 'tvLogout'");
        // versionCheckRedDot is declared as a plain View, so the found view is assigned without a
        // cast.
        target.versionCheckRedDot = finder.findRequiredView(source, R.id.version_check_red_dot, "field 'versionCheckRedDot'");
        // tvVersionNote receives either the new-version message or the app version name, set later
        // by the activity.
        target.tvVersionNote = finder.castView(finder.findRequiredView(source, R.id.tv_version_note, "field 'tvVersionNote'"), R.id.tv_version_note, "field 'tvVersionNote'");
    }

    /**
     * unbind only nulls the fields so target stops referencing the views. The click listeners set
     * in bind stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.changePasswd = null;
        target.completeProfile = null;
        target.textSize = null;
        target.cleanCache = null;
        target.tvCacheSize = null;
        target.rankUs = null;
        target.feedback = null;
        target.commonProblem = null;
        target.privacyPolicy = null;
        target.versionUpdate = null;
        target.aboutUs = null;
        target.logout = null;
        target.tvLogout = null;
        target.versionCheckRedDot = null;
        target.tvVersionNote = null;
    }
}
