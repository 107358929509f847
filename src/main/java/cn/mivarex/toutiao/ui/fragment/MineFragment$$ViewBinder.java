/*
 * Binds the views of MineFragment's layout into its fields and wires their clicks. bind looks up
 * each required view in the source by id, casts it to the field's type and stores it on the
 * target. Six of the views also get a debouncing click listener that forwards to target.OnClick.
 * unbind nulls the same ten fields, so the fragment must not touch them after unbinding until bind
 * runs again.
 */
package cn.mivarex.toutiao.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivarex.toutiao.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the description text when the layout lacks this
    // id, so a layout change that drops a view breaks binding at once instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.my_notice, "field 'iv_my_notice' and method 'OnClick'");
    target.iv_my_notice = finder.castView(view, R.id.my_notice, "field 'iv_my_notice'");
    // DebouncingOnClickListener filters rapid repeated clicks before doClick runs, so one fast
    // double tap cannot open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_set, "field 'iv_my_setting' and method 'OnClick'");
    target.iv_my_setting = finder.castView(view, R.id.my_set, "field 'iv_my_setting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.profile_image, "field 'iv_profile_image' and method 'OnClick'");
    target.iv_profile_image = finder.castView(view, R.id.profile_image, "field 'iv_profile_image'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_collection, "field 'my_collection' and method 'OnClick'");
    target.my_collection = finder.castView(view, R.id.my_collection, "field 'my_collection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_comment, "field 'my_comment' and method 'OnClick'");
    target.my_comment = finder.castView(view, R.id.my_comment, "field 'my_comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_browse, "field 'my_browse' and method 'OnClick'");
    target.my_browse = finder.castView(view, R.id.my_browse, "field 'my_browse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The views from here on are bound without click listeners; they are only read or changed by
    // the fragment's own code.
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.rll_ad, "field 'rllAd'");
    target.rllAd = finder.castView(view, R.id.rll_ad, "field 'rllAd'");
    view = finder.findRequiredView(source, R.id.my_setting_red_dot, "field 'mySettingRedDot'");
    // The field is a plain View, so no cast is needed and the found view is stored as is.
    target.mySettingRedDot = view;
    view = finder.findRequiredView(source, R.id.img_ad_h, "field 'imgAdH'");
    target.imgAdH = finder.castView(view, R.id.img_ad_h, "field 'imgAdH'");
  }

  @Override public void unbind(T target) {
    // Every field set in bind is cleared here, so no view of a destroyed layout stays reachable
    // through the fragment.
    target.iv_my_notice = null;
    target.iv_my_setting = null;
    target.iv_profile_image = null;
    target.my_collection = null;
    target.my_comment = null;
    target.my_browse = null;
    target.userName = null;
    target.rllAd = null;
    target.mySettingRedDot = null;
    target.imgAdH = null;
  }
}
