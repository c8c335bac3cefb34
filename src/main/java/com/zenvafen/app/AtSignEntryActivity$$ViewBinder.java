/*
 * Wires AtSignEntryActivity to its layout. The view with id info_imageview fills the
 * photoImageView field. inputMessageLayout is both stored and made clickable, and
 * getFaceDiscernLayout is only clickable. Both clicks go through a debouncing listener to
 * buttonClick. unbind clears the two fields and leaves the listeners in place.
 */
package com.zenvafen.app;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AtSignEntryActivity$$ViewBinder<T extends com.zenvafen.app.AtSignEntryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name differs from the id, so the quoted text names the field for any lookup error.
    view = finder.findRequiredView(source, R.id.info_imageview, "field 'photoImageView'");
    target.photoImageView = finder.castView(view, R.id.info_imageview, "field 'photoImageView'");
    // One lookup serves both the field and the click handler.
    view = finder.findRequiredView(source, R.id.inputMessageLayout, "field 'inputMessageLayout' and method 'buttonClick'");
    target.inputMessageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.getFaceDiscernLayout, "method 'buttonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.photoImageView = null;
    target.inputMessageLayout = null;
  }
}
