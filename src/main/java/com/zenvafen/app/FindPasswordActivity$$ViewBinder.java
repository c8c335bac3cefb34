/*
 * Binds the password-recovery screen's four text fields from the layout onto FindPasswordActivity
 * and sends taps on the get-code and modify-password views to its single onClick. bind must run
 * before the activity reads the fields, and findRequiredView fails when any listed id is missing
 * from the inflated view tree.
 */
package com.zenvafen.app;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FindPasswordActivity$$ViewBinder<T extends com.zenvafen.app.FindPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_account, "field 'back_account'");
    target.back_account = finder.castView(view, R.id.back_account, "field 'back_account'");
    view = finder.findRequiredView(source, R.id.back_email, "field 'back_email'");
    target.back_email = finder.castView(view, R.id.back_email, "field 'back_email'");
    view = finder.findRequiredView(source, R.id.email_code, "field 'email_code'");
    target.email_code = finder.castView(view, R.id.email_code, "field 'email_code'");
    view = finder.findRequiredView(source, R.id.new_pwd, "field 'new_pwd'");
    target.new_pwd = finder.castView(view, R.id.new_pwd, "field 'new_pwd'");
    view = finder.findRequiredView(source, R.id.get_code, "method 'onClick'");
    // A DebouncingOnClickListener filters out rapid repeat taps, so one quick double tap does not
    // start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the same onClick target as get_code, and the activity tells the two views apart by
    // their view id.
    view = finder.findRequiredView(source, R.id.modify_pwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind clears only the four field references. The click listeners stay on their views.
    target.back_account = null;
    target.back_email = null;
    target.email_code = null;
    target.new_pwd = null;
  }
}
