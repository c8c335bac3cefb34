/*
 * Attaches the views of a ContactFragment layout to the fragment's fields and click handlers. bind
 * looks up each required view by id in the source, casts it into the matching target field, and
 * sets debouncing click listeners that forward to the fragment's click or okBtnClick methods.
 * unbind nulls the four fields again, so the fragment must not touch them after unbinding.
 */
package com.zenvafen.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvafen.app.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public class ContactFragment$$ViewBinder<T extends ContactFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchEdit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.searchEdit, "field 'searchEdit'");
    // deleteImg and searchBtn both forward to target.click(View), which tells them apart by view
    // id.
    view = finder.findRequiredView(source, R.id.deleteImg, "field 'deleteImg' and method 'click'");
    target.deleteImg = finder.castView(view, R.id.deleteImg, "field 'deleteImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.okBtn, "field 'okBtn' and method 'okBtnClick'");
    target.okBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okBtnClick();
      }
    });
    // searchBtn only gets a click listener and is not stored in any field.
    view = finder.findRequiredView(source, R.id.searchBtn, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the listeners set in bind stay on the views.
    target.searchEdit = null;
    target.deleteImg = null;
    target.dialog = null;
    target.okBtn = null;
  }
}
