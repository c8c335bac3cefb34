/*
 * Binds MsgDetailActivity's six views from their ids into its fields and routes clicks on the
 * reply and forward views to target.onClick; unbind nulls the six fields but leaves the click
 * listeners attached.
 */
package com.zenvafen.app;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MsgDetailActivity$$ViewBinder<T extends com.zenvafen.app.MsgDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.dateTime, "field 'dateTime'");
    target.dateTime = finder.castView(view, R.id.dateTime, "field 'dateTime'");
    view = finder.findRequiredView(source, R.id.receiver, "field 'receiver'");
    target.receiver = finder.castView(view, R.id.receiver, "field 'receiver'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.sender, "field 'sender'");
    target.sender = finder.castView(view, R.id.sender, "field 'sender'");
    view = finder.findRequiredView(source, R.id.annexListView, "field 'annexListView'");
    target.annexListView = finder.castView(view, R.id.annexListView, "field 'annexListView'");
    view = finder.findRequiredView(source, R.id.reply, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.forward, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * After this call, title, content and the other view fields read as null.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.dateTime = null;
    target.receiver = null;
    target.content = null;
    target.sender = null;
    target.annexListView = null;
  }
}
