/*
 * Binds the activity's web view field to the required webView layout view, failing if that view is
 * missing or has the wrong type, and clears the field on unbind.
 */
package com.zenvafen.app;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvafen.lib.view.common.ProgressWebView;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
  }
}
