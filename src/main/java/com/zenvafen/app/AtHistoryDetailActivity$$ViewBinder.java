/*
 * Binds the three views of the history detail screen to the matching fields of an
 * AtHistoryDetailActivity. bind looks up each view by id in the source and casts it to the field's
 * type. unbind sets the fields back to null so the activity stops holding the views.
 */
package com.zenvafen.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AtHistoryDetailActivity$$ViewBinder<T extends com.zenvafen.app.AtHistoryDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string names the field, so a failure to find the id in the inflated layout can
    // point to it.
    view = finder.findRequiredView(source, R.id.headImg, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.headImg, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.timeTv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.timeTv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.addressTv, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.addressTv, "field 'addressTv'");
  }

  @Override
  public void unbind(T target) {
    target.headImg = null;
    target.timeTv = null;
    target.addressTv = null;
  }
}
