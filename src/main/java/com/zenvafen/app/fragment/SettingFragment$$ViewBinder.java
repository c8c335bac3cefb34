/*
 * Wires SettingFragment to its layout. bind finds each required view by id in source and stores it
 * in the matching target field, casting to the field's type or assigning plain View fields
 * directly. For headImg, publicize, my, share, otherSetting and quit it also attaches a debouncing
 * listener that forwards clicks to target.click. unbind clears only the stored fields;
 * otherSetting and quit have no field, so nothing of theirs is cleared.
 */
package com.zenvafen.app.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenvafen.app.R;

public class SettingFragment$$ViewBinder<T extends com.zenvafen.app.fragment.SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws with the quoted description when the id is absent, so the
    // layout must contain all fourteen field ids and both click-only ids.
    view = finder.findRequiredView(source, R.id.headImg, "field 'headImg' and method 'click'");
    target.headImg = finder.castView(view, R.id.headImg, "field 'headImg'");
    // Every listener in this method calls the same target.click, which tells the source apart by
    // view id; DebouncingOnClickListener lets only one of several rapid taps through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.accountTv, "field 'accountTv'");
    target.accountTv = finder.castView(view, R.id.accountTv, "field 'accountTv'");
    view = finder.findRequiredView(source, R.id.leftTitle, "field 'leftTitle'");
    target.leftTitle = finder.castView(view, R.id.leftTitle, "field 'leftTitle'");
    view = finder.findRequiredView(source, R.id.leftTv, "field 'leftTv'");
    target.leftTv = finder.castView(view, R.id.leftTv, "field 'leftTv'");
    view = finder.findRequiredView(source, R.id.centerTitle, "field 'centerTitle'");
    target.centerTitle = finder.castView(view, R.id.centerTitle, "field 'centerTitle'");
    view = finder.findRequiredView(source, R.id.centerTv, "field 'centerTv'");
    target.centerTv = finder.castView(view, R.id.centerTv, "field 'centerTv'");
    view = finder.findRequiredView(source, R.id.rightTitle, "field 'rightTitle'");
    target.rightTitle = finder.castView(view, R.id.rightTitle, "field 'rightTitle'");
    view = finder.findRequiredView(source, R.id.rightTv, "field 'rightTv'");
    target.rightTv = finder.castView(view, R.id.rightTv, "field 'rightTv'");
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    // line1, line2, line3 and publicize are declared as View, so they are stored without a cast.
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line3 = view;
    view = finder.findRequiredView(source, R.id.publicize, "field 'publicize' and method 'click'");
    target.publicize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my, "field 'my' and method 'click'");
    target.my = finder.castView(view, R.id.my, "field 'my'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'click'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This view is looked up only to attach its listener; it has no field and is not touched by
    // unbind.
    view = finder.findRequiredView(source, R.id.otherSetting, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quit, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind the fragment must not touch these fields, since any use would hit null.
    target.headImg = null;
    target.accountTv = null;
    target.leftTitle = null;
    target.leftTv = null;
    target.centerTitle = null;
    target.centerTv = null;
    target.rightTitle = null;
    target.rightTv = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.publicize = null;
    target.my = null;
    target.share = null;
  }
}
