/*
 * Binds the picture gallery screen's views to PicturesDetailActivity's fields through
 * ButterKnife's Finder, and routes the bar buttons' clicks to the activity's onViewClick. bind
 * runs once the layout exists. It fills all seventeen fields and attaches a click listener to
 * eight of them. Those eight are the same ids the activity lists in its @OnClick annotation, so
 * its switch can tell which view was tapped. unbind clears the same seventeen fields, so views can
 * be released once the activity is done with them.
 */
package cn.mivarex.toutiao.ui.activity.news;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivarex.toutiao.R;

public class PicturesDetailActivity$$ViewBinder<T extends PicturesDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView and castView. The quoted description names the
   * field, and the click method where there is one, so a missing id or a view of the wrong type
   * fails with a message naming that field. Fields are filled in layout-id order, one after
   * another, so a failure leaves the fields before it already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The shared view variable holds a view only when it also needs a listener; fields without a
    // click handler are cast inline instead.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener filters rapid repeated taps before forwarding to onViewClick. The
    // view it receives is the tapped one, whose id selects the switch branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // A view with no click handler is found and cast in one expression, and only the field is set.
    target.tvPicTitle = finder.castView(finder.findRequiredView(source, R.id.tv_pic_title, "field 'tvPicTitle'"), R.id.tv_pic_title, "field 'tvPicTitle'");
    view = finder.findRequiredView(source, R.id.top_share, "field 'topShare' and method 'onViewClick'");
    target.topShare = finder.castView(view, R.id.top_share, "field 'topShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.vpPicsDetail = finder.castView(finder.findRequiredView(source, R.id.vp_pics_detail, "field 'vpPicsDetail'"), R.id.vp_pics_detail, "field 'vpPicsDetail'");
    target.tvCommentCount = finder.castView(finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'"), R.id.tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.fl_comment_icon, "field 'flCommentIcon' and method 'onViewClick'");
    target.flCommentIcon = finder.castView(view, R.id.fl_comment_icon, "field 'flCommentIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_collect, "field 'imgCollect' and method 'onViewClick'");
    target.imgCollect = finder.castView(view, R.id.img_collect, "field 'imgCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClick'");
    target.imgShare = finder.castView(view, R.id.img_share, "field 'imgShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.relativeLayout = finder.castView(finder.findRequiredView(source, R.id.rl_top, "field 'relativeLayout'"), R.id.rl_top, "field 'relativeLayout'");
    target.linearLayout = finder.castView(finder.findRequiredView(source, R.id.ll_picture_detail_bottom, "field 'linearLayout'"), R.id.ll_picture_detail_bottom, "field 'linearLayout'");
    target.llPictureDetailTitle = finder.castView(finder.findRequiredView(source, R.id.ll_picture_detail_title, "field 'llPictureDetailTitle'"), R.id.ll_picture_detail_title, "field 'llPictureDetailTitle'");
    target.tvPictureDetailsTitle = finder.castView(finder.findRequiredView(source, R.id.tv_picture_details_title, "field 'tvPictureDetailsTitle'"), R.id.tv_picture_details_title, "field 'tvPictureDetailsTitle'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClick'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etComment = finder.castView(finder.findRequiredView(source, R.id.et_comment, "field 'etComment'"), R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.img_send, "field 'imgSend' and method 'onViewClick'");
    target.imgSend = finder.castView(view, R.id.img_send, "field 'imgSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_close_et, "field 'imgCloseEt' and method 'onViewClick'");
    target.imgCloseEt = finder.castView(view, R.id.img_close_et, "field 'imgCloseEt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llyEt = finder.castView(finder.findRequiredView(source, R.id.lly_et, "field 'llyEt'"), R.id.lly_et, "field 'llyEt'");
  }

  /**
   * Sets each field bound in bind back to null, so the activity drops its references to the
   * layout's views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvPicTitle = null;
    target.topShare = null;
    target.vpPicsDetail = null;
    target.tvCommentCount = null;
    target.flCommentIcon = null;
    target.imgCollect = null;
    target.imgShare = null;
    target.relativeLayout = null;
    target.linearLayout = null;
    target.llPictureDetailTitle = null;
    target.tvPictureDetailsTitle = null;
    target.tvComment = null;
    target.etComment = null;
    target.imgSend = null;
    target.imgCloseEt = null;
    target.llyEt = null;
  }
}
