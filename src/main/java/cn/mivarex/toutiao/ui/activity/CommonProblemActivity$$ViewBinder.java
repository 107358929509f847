/*
 * Binds the single WebView of the common-problem screen to the activity's field and nulls it on
 * unbind; findRequiredView fails if the id is missing from the layout.
 */
package cn.mivarex.toutiao.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import cn.mivarex.toutiao.R;

public class CommonProblemActivity$$ViewBinder<T extends CommonProblemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webv_common_problem, "field 'webvCommonProblem'");
    target.webvCommonProblem = finder.castView(view, R.id.webv_common_problem, "field 'webvCommonProblem'");
  }

  @Override public void unbind(T target) {
    target.webvCommonProblem = null;
  }
}
