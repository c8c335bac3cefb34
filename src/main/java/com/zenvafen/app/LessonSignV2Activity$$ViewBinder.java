/*
 * Binds the sign-in screen's four views to the activity's fields and sends clicks on the switch
 * button to getFaceImage. Every lookup is a required view, so bind only works once the layout
 * containing all four ids is in place. unbind clears the same four fields so the activity stops
 * holding the views.
 */
package com.zenvafen.app;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LessonSignV2Activity$$ViewBinder<T extends LessonSignV2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.positionTv, "field 'positionTv'");
    target.positionTv = finder.castView(view, R.id.positionTv, "field 'positionTv'");
    view = finder.findRequiredView(source, R.id.headImg, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.headImg, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.switchButton, "field 'switchButton' and method 'getFaceImage'");
    target.switchButton = finder.castView(view, R.id.switchButton, "field 'switchButton'");
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not start
    // getFaceImage twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getFaceImage();
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override
  public void unbind(T target) {
    target.positionTv = null;
    target.headImg = null;
    target.switchButton = null;
    target.name = null;
  }
}
