/*
 * Connects InputDialogFragment to its layout. bind looks up each view by id in source, casts it
 * into the matching target field, and routes clicks on btnLeft and btnRight to target.click.
 * unbind later clears those fields.
 */
package com.zenvafen.app.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvafen.app.R;

public class InputDialogFragment$$ViewBinder<T extends com.zenvafen.app.fragment.InputDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field when the layout lacks the
    // id, so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.oldPasswordEditText, "field 'oldPasswordEditText'");
    target.oldPasswordEditText = finder.castView(view, R.id.oldPasswordEditText, "field 'oldPasswordEditText'");
    view = finder.findRequiredView(source, R.id.newPasswordEditText, "field 'newPasswordEditText'");
    target.newPasswordEditText = finder.castView(view, R.id.newPasswordEditText, "field 'newPasswordEditText'");
    view = finder.findRequiredView(source, R.id.againPasswordEditText, "field 'againPasswordEditText'");
    target.againPasswordEditText = finder.castView(view, R.id.againPasswordEditText, "field 'againPasswordEditText'");
    view = finder.findRequiredView(source, R.id.btnLeft, "field 'btnLeft' and method 'click'");
    target.btnLeft = finder.castView(view, R.id.btnLeft, "field 'btnLeft'");
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap does
    // not validate and submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'click'");
    target.btnRight = finder.castView(view, R.id.btnRight, "field 'btnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops references to views that no longer belong to a live layout; the
    // click listeners stay on the views themselves.
    target.title = null;
    target.oldPasswordEditText = null;
    target.newPasswordEditText = null;
    target.againPasswordEditText = null;
    target.btnLeft = null;
    target.btnRight = null;
  }
}
