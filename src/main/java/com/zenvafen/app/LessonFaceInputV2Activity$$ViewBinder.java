/*
 * Binds the face-entry screen's image view and three text views onto LessonFaceInputV2Activity,
 * and routes taps on switchButton to its click method. unbind clears the four field references and
 * leaves the click listener on its view.
 */
package com.zenvafen.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LessonFaceInputV2Activity$$ViewBinder<T extends com.zenvafen.app.LessonFaceInputV2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headImg, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.headImg, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.nameInput, "field 'nameInput'");
    target.nameInput = finder.castView(view, R.id.nameInput, "field 'nameInput'");
    view = finder.findRequiredView(source, R.id.accountInput, "field 'accountInput'");
    target.accountInput = finder.castView(view, R.id.accountInput, "field 'accountInput'");
    // One lookup serves both the switchButton field and its click listener, so the view is found
    // only once.
    view = finder.findRequiredView(source, R.id.switchButton, "field 'switchButton' and method 'click'");
    target.switchButton = finder.castView(view, R.id.switchButton, "field 'switchButton'");
    // Debouncing filters out rapid repeat taps, so one double tap does not upload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.headImg = null;
    target.nameInput = null;
    target.accountInput = null;
    target.switchButton = null;
  }
}
