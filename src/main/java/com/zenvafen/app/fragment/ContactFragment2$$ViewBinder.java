/*
 * Connects a ContactFragment2 to its inflated layout. bind looks up seven views by id, stores them
 * in the fragment's fields, and routes clicks on five of them to the fragment's single
 * onViewClicked handler, which tells the views apart by id. unbind drops the same seven
 * references. bind has to run before any code reads those fields, and after unbind they are null
 * again.
 */
package com.zenvafen.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvafen.app.R;

public class ContactFragment2$$ViewBinder<T extends ContactFragment2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // binding stops rather than leaving a null field.
    View view;
    view = finder.findRequiredView(source, R.id.selectePartment, "field 'selectePartment' and method 'onViewClicked'");
    target.selectePartment = finder.castView(view, R.id.selectePartment, "field 'selectePartment'");
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double
    // tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageArrow, "field 'imageArrow' and method 'onViewClicked'");
    target.imageArrow = finder.castView(view, R.id.imageArrow, "field 'imageArrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list and the search field get no click listener here; the fragment handles list taps and
    // text changes itself.
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.okBtn, "field 'okBtn' and method 'onViewClicked'");
    target.okBtn = finder.castView(view, R.id.okBtn, "field 'okBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchBtn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = finder.castView(view, R.id.searchBtn, "field 'searchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchEdit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.searchEdit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.deleteImg, "field 'deleteImg' and method 'onViewClicked'");
    target.deleteImg = finder.castView(view, R.id.deleteImg, "field 'deleteImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this the fragment holds no view references, and any later read of these fields sees
    // null.
    target.selectePartment = null;
    target.imageArrow = null;
    target.mListview = null;
    target.okBtn = null;
    target.searchBtn = null;
    target.searchEdit = null;
    target.deleteImg = null;
  }
}
