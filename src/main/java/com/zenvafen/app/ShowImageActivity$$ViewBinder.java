/*
 * On bind, looks up the required image view in the image viewer's layout and stores it in the
 * activity's field; on unbind, nulls that field.
 */
package com.zenvafen.app;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class ShowImageActivity$$ViewBinder<T extends ShowImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override
  public void unbind(T target) {
    target.image = null;
  }
}
