/*
 * Looks up each view of the profile screen by resource id, casts it to the type of the matching
 * activity field and stores it there, so the activity can use its fields once bind returns. Eight
 * rows also get a click listener that forwards to the activity's single onViewClicked, which tells
 * the rows apart by view id. unbind sets the same seventeen fields back to null and leaves the
 * listeners attached. Every lookup is required, so bind must run after the layout holding all
 * these ids is in place.
 */
package cn.mivarex.toutiao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivarex.toutiao.R;

/**
 * Typed on T so the same binder also serves subclasses of the activity; the fields are assigned
 * directly, which needs them to be non-private.
 */
public class CompleteProfileActivity$$ViewBinder<T extends CompleteProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached to whatever it holds
    // right after the matching cast, so a row's lookup, cast and setOnClickListener must stay
    // together in that order.
    View view;
    // A required lookup fails with an error quoting this description when the id is absent from
    // the layout, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.complete_profile_image, "field 'completeProfileImage'");
    target.completeProfileImage = finder.castView(view, R.id.complete_profile_image, "field 'completeProfileImage'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onViewClicked'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled, so a quick double tap on a row opens one screen or dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight clickable rows share this one handler; the view passed in carries the row's
        // id, which the handler switches on.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname' and method 'onViewClicked'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.age, "field 'age' and method 'onViewClicked'");
    target.age = finder.castView(view, R.id.age, "field 'age'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.gender, "field 'gender' and method 'onViewClicked'");
    target.gender = finder.castView(view, R.id.gender, "field 'gender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.self_introduction, "field 'selfIntroduction' and method 'onViewClicked'");
    target.selfIntroduction = finder.castView(view, R.id.self_introduction, "field 'selfIntroduction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_self_introduction, "field 'tvSelfIntroduction'");
    target.tvSelfIntroduction = finder.castView(view, R.id.tv_self_introduction, "field 'tvSelfIntroduction'");
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.castView(view, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber' and method 'onViewClicked'");
    target.phoneNumber = finder.castView(view, R.id.phone_number, "field 'phoneNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_binding_qq, "field 'tvBindingQq'");
    target.tvBindingQq = finder.castView(view, R.id.tv_binding_qq, "field 'tvBindingQq'");
    view = finder.findRequiredView(source, R.id.binding_qq, "field 'bindingQq' and method 'onViewClicked'");
    target.bindingQq = finder.castView(view, R.id.binding_qq, "field 'bindingQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_binding_wechat, "field 'tvBindingWechat'");
    target.tvBindingWechat = finder.castView(view, R.id.tv_binding_wechat, "field 'tvBindingWechat'");
    view = finder.findRequiredView(source, R.id.binding_wechat, "field 'bindingWechat' and method 'onViewClicked'");
    target.bindingWechat = finder.castView(view, R.id.binding_wechat, "field 'bindingWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound with no listener, like the text views.
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigationBar'");
    target.navigationBar = finder.castView(view, R.id.navigation_bar, "field 'navigationBar'");
  }

  @Override
  public void unbind(T target) {
    target.completeProfileImage = null;
    target.avatar = null;
    target.tvNickname = null;
    target.nickname = null;
    target.tvAge = null;
    target.age = null;
    target.tvGender = null;
    target.gender = null;
    target.selfIntroduction = null;
    target.tvSelfIntroduction = null;
    target.tvPhoneNumber = null;
    target.phoneNumber = null;
    target.tvBindingQq = null;
    target.bindingQq = null;
    target.tvBindingWechat = null;
    target.bindingWechat = null;
    target.navigationBar = null;
  }
}
