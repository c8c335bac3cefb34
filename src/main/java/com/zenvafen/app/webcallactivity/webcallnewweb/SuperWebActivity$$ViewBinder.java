/*
 * Connects `SuperWebActivity`'s three annotated view fields to views in its layout. `bind` looks
 * up each id with `findRequiredView`, which reports the named field when the view is missing, then
 * casts it to the field's type. `unbind` clears the same three fields.
 */
package com.zenvafen.app.webcallactivity.webcallnewweb;

import android.view.View;
import android.webkit.WebView;
import android.widget.Chronometer;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zenvafen.app.R;

public class SuperWebActivity$$ViewBinder<T extends SuperWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.super_web_framelayout, "field 'super_web_framelayout'");
    target.super_web_framelayout = (RelativeLayout) finder.castView(view, R.id.super_web_framelayout, "field 'super_web_framelayout'");
    view = finder.findRequiredView(source, R.id.super_web_timer, "field 'super_web_timer'");
    target.super_web_timer = (Chronometer) finder.castView(view, R.id.super_web_timer, "field 'super_web_timer'");
    view = finder.findRequiredView(source, R.id.super_web_webview, "field 'super_web_webview'");
    target.super_web_webview = (WebView) finder.castView(view, R.id.super_web_webview, "field 'super_web_webview'");
  }

  @Override
  public void unbind(T target) {
    target.super_web_framelayout = null;
    target.super_web_timer = null;
    target.super_web_webview = null;
  }
}
