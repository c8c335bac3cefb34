/*
 * Wires AtSignConfirmActivity to its layout. bind fills four view fields by id and attaches a
 * debouncing click listener to four more ids, each of which forwards to the activity's single
 * buttonClick method. That method tells them apart by view id. unbind clears only the four fields
 * and leaves the click listeners on the views.
 */
package com.zenvafen.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AtSignConfirmActivity$$ViewBinder<T extends com.zenvafen.app.AtSignConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addressTv, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.addressTv, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.photoImageView, "field 'photoImageView'");
    target.photoImageView = finder.castView(view, R.id.photoImageView, "field 'photoImageView'");
    view = finder.findRequiredView(source, R.id.infoTv, "field 'infoTv'");
    // The infoTv field is declared as a plain View, so the found view is stored without a cast.
    target.infoTv = view;
    view = finder.findRequiredView(source, R.id.versionTv, "field 'versionTv'");
    target.versionTv = finder.castView(view, R.id.versionTv, "field 'versionTv'");
    // startFaceDiscernLayout, getAddressTv, confirmTv and historyLayout all share one handler, so
    // buttonClick must switch on the view id. DebouncingOnClickListener drops a second tap that
    // comes before the first has been handled.
    view = finder.findRequiredView(source, R.id.startFaceDiscernLayout, "method 'buttonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.getAddressTv, "method 'buttonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.confirmTv, "method 'buttonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.historyLayout, "method 'buttonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClick(v);
      }
    });
  }

  /**
   * No listener is removed here; only the field references are dropped.
   */
  @Override
  public void unbind(T target) {
    target.addressTv = null;
    target.photoImageView = null;
    target.infoTv = null;
    target.versionTv = null;
  }
}
