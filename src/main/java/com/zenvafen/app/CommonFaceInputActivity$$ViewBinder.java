/*
 * Binds CommonFaceInputActivity to its layout. bind looks up four required views by id, casts each
 * into the matching target field, and routes switchButton clicks to target.click(). unbind clears
 * the same four fields so the activity no longer holds its views.
 */
package com.zenvafen.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CommonFaceInputActivity$$ViewBinder<T extends CommonFaceInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headImg, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.headImg, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.nameInput, "field 'nameInput'");
    target.nameInput = finder.castView(view, R.id.nameInput, "field 'nameInput'");
    view = finder.findRequiredView(source, R.id.accountInput, "field 'accountInput'");
    target.accountInput = finder.castView(view, R.id.accountInput, "field 'accountInput'");
    // The description names both the field and the click method, so if this view is missing, the
    // error reports both uses.
    view = finder.findRequiredView(source, R.id.switchButton, "field 'switchButton' and method 'click'");
    target.switchButton = finder.castView(view, R.id.switchButton, "field 'switchButton'");
    // The debouncing listener drops repeat taps that arrive before the previous click has been
    // handled.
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
