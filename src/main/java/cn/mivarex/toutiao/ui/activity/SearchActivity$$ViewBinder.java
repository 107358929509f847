/*
 * Connects the views of the search screen's layout to the fields of a SearchActivity and routes
 * three of their clicks back to it. bind looks up each view id in the given source through the
 * ButterKnife finder, casts it to the field's type and stores it on the target. The back image,
 * search text and delete image also get a click listener that forwards to target.onClick, which
 * tells them apart by view id. unbind clears the same ten fields, so it is meant to follow bind on
 * the same target.
 */
package cn.mivarex.toutiao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivarex.toutiao.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error raised when the view is absent, because
    // findRequiredView fails instead of returning null for a missing id.
    view = finder.findRequiredView(source, R.id.img_black, "field 'imgBlack' and method 'onClick'");
    target.imgBlack = finder.castView(view, R.id.img_black, "field 'imgBlack'");
    // The debouncing listener ignores further clicks until the next frame, so a quick double tap
    // on back, search or delete runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click method are looked up and cast in a single expression; the local view
    // variable is only reused for the three clickable ones.
    target.etSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onClick'");
    target.imgDelete = finder.castView(view, R.id.img_delete, "field 'imgDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvSearchHistory = finder.castView(finder.findRequiredView(source, R.id.rv_search_history, "field 'rvSearchHistory'"), R.id.rv_search_history, "field 'rvSearchHistory'");
    target.llySearchHistory = finder.castView(finder.findRequiredView(source, R.id.lly_search_history, "field 'llySearchHistory'"), R.id.lly_search_history, "field 'llySearchHistory'");
    target.tablayout = finder.castView(finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'"), R.id.tablayout, "field 'tablayout'");
    target.viewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
    target.llySearchResult = finder.castView(finder.findRequiredView(source, R.id.lly_search_result, "field 'llySearchResult'"), R.id.lly_search_result, "field 'llySearchResult'");
    target.llySearch = finder.castView(finder.findRequiredView(source, R.id.lly_search, "field 'llySearch'"), R.id.lly_search, "field 'llySearch'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the activity's references to its views; any later use of them
    // through the target sees null.
    target.imgBlack = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.imgDelete = null;
    target.rvSearchHistory = null;
    target.llySearchHistory = null;
    target.tablayout = null;
    target.viewpager = null;
    target.llySearchResult = null;
    target.llySearch = null;
  }
}
