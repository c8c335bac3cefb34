/*
 * Fills the six view fields of a NoticeDetailActivity from its layout and clears them again. bind
 * looks up each view by resource id through the Finder, casts it to the field's type and stores it
 * on the target, so it must run before the activity touches those fields. unbind nulls the same
 * six fields, so the target no longer holds the views.
 */
package com.zenvafen.app;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class NoticeDetailActivity$$ViewBinder<T extends com.zenvafen.app.NoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.author, "field 'author'");
    target.author = finder.castView(view, R.id.author, "field 'author'");
    view = finder.findRequiredView(source, R.id.dateTime, "field 'dateTime'");
    target.dateTime = finder.castView(view, R.id.dateTime, "field 'dateTime'");
    view = finder.findRequiredView(source, R.id.annexListView, "field 'annexListView'");
    target.annexListView = finder.castView(view, R.id.annexListView, "field 'annexListView'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    // The hasSignIn id feeds the field named checkBox; the quoted description names the field, not
    // the id.
    view = finder.findRequiredView(source, R.id.hasSignIn, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.hasSignIn, "field 'checkBox'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.author = null;
    target.dateTime = null;
    target.annexListView = null;
    target.webView = null;
    target.checkBox = null;
  }
}
