/*
 * Binds the send-message screen's views into the activity's fields and clears them again on
 * unbind. bind looks up four required views by id and casts each into its field. It also attaches
 * a debouncing click listener to the add-receiver text view that calls addReceiverClick, so repeat
 * taps that arrive before the previous click is handled are dropped. unbind nulls the same four
 * fields.
 */
package com.zenvafen.app;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvafen.lib.view.common.FlowLayout;

public class SendMsgActivity$$ViewBinder<T extends SendMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flowLayout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flowLayout, "field 'flowLayout'");
    view = finder.findRequiredView(source, R.id.ed_title, "field 'ed_title'");
    target.ed_title = finder.castView(view, R.id.ed_title, "field 'ed_title'");
    view = finder.findRequiredView(source, R.id.ed_content, "field 'ed_content'");
    target.ed_content = finder.castView(view, R.id.ed_content, "field 'ed_content'");
    // One lookup serves both the textView field and the click handler, so if the view is missing,
    // the error message names both.
    view = finder.findRequiredView(source, R.id.addlinkman, "field 'textView' and method 'addReceiverClick'");
    target.textView = finder.castView(view, R.id.addlinkman, "field 'textView'");
    ((TextView) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addReceiverClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.flowLayout = null;
    target.ed_title = null;
    target.ed_content = null;
    target.textView = null;
  }
}
