/*
 * Binds the single required WebView of PrivacyPolicyActivity by id and casts it to the field's
 * type, and unbind clears that field. Unlike the detail binder, it has no parent binder to call
 * first.
 */
package cn.mivarex.toutiao.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import cn.mivarex.toutiao.R;

public class PrivacyPolicyActivity$$ViewBinder<T extends PrivacyPolicyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_privacy_policy, "field 'webPrivacyPolicy'");
    target.webPrivacyPolicy = finder.castView(view, R.id.web_privacy_policy, "field 'webPrivacyPolicy'");
  }

  @Override public void unbind(T target) {
    target.webPrivacyPolicy = null;
  }
}
