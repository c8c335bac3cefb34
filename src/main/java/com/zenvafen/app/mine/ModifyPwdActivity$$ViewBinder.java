/*
 * Binds ModifyPwdActivity's three password fields and its OK button by id with ButterKnife, and
 * routes OK taps to the activity's click method; unbind clears all four fields.
 */
package com.zenvafen.app.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvafen.app.R;

public class ModifyPwdActivity$$ViewBinder<T extends com.zenvafen.app.mine.ModifyPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView throw, naming the field, before the later fields are set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // every id here is in activity_modifypwd
    view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.etPwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.etNewPwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.etNewPwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.etNewPwdAgain, "field 'etNewPwdAgain'");
    target.etNewPwdAgain = finder.castView(view, R.id.etNewPwdAgain, "field 'etNewPwdAgain'");
    view = finder.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'click'");
    target.btnOk = finder.castView(view, R.id.btnOk, "field 'btnOk'");
    // Taps go through a debouncing listener to target.click, with the button as the argument.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * After this the activity's four view fields read null.
   */
  @Override public void unbind(T target) {
    target.etPwd = null;
    target.etNewPwd = null;
    target.etNewPwdAgain = null;
    target.btnOk = null;
  }
}
