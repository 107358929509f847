/*
 * Wires the feedback screen's views into the activity's fields and click handlers. bind looks up
 * six required views by id, casts each into the matching field on target, and puts a debouncing
 * listener on the add-picture image and on the commit button. Both listeners call the same
 * target.onViewClicked, which tells the two apart by view id. unbind clears those six fields
 * again.
 */
package cn.mivarex.toutiao.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.mivarex.toutiao.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and puts the quoted
    // description in the error message, so a renamed id shows up when the screen opens rather than
    // later.
    view = finder.findRequiredView(source, R.id.edit_feedback, "field 'editFeedback'");
    target.editFeedback = finder.castView(view, R.id.edit_feedback, "field 'editFeedback'");
    view = finder.findRequiredView(source, R.id.words_left, "field 'wordsLeft'");
    target.wordsLeft = finder.castView(view, R.id.words_left, "field 'wordsLeft'");
    view = finder.findRequiredView(source, R.id.iv_add_picture, "field 'ivAddPicture' and method 'onViewClicked'");
    target.ivAddPicture = finder.castView(view, R.id.iv_add_picture, "field 'ivAddPicture'");
    // ButterKnife's debouncing listener drops a click that comes before its reset has run on the
    // main thread, so a quick double tap on a button is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pictures_left, "field 'picturesLeft'");
    target.picturesLeft = finder.castView(view, R.id.pictures_left, "field 'picturesLeft'");
    view = finder.findRequiredView(source, R.id.button_feedback_commit, "field 'buttonFeedbackCommit' and method 'onViewClicked'");
    target.buttonFeedbackCommit = finder.castView(view, R.id.button_feedback_commit, "field 'buttonFeedbackCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feedback_img_recyclerView, "field 'feedbackImgRecyclerView'");
    target.feedbackImgRecyclerView = finder.castView(view, R.id.feedback_img_recyclerView, "field 'feedbackImgRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the views and still hold
    // target.
    target.editFeedback = null;
    target.wordsLeft = null;
    target.ivAddPicture = null;
    target.picturesLeft = null;
    target.buttonFeedbackCommit = null;
    target.feedbackImgRecyclerView = null;
  }
}
