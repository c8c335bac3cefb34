/*
 * Connects RecordsActivity's annotated fields and handlers to the views of its layout. bind looks
 * up each required view by id and stores the list and the year-month label in the target's fields.
 * It attaches listeners that forward list taps to itemClick and both arrow buttons to buttonClick.
 * unbind clears only the two fields and leaves the listeners in place.
 */
package com.zenvafen.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class RecordsActivity$$ViewBinder<T extends RecordsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.recordListView, "field 'recordListView' and method 'itemClick'");
    target.recordListView = finder.castView(view, R.id.recordListView, "field 'recordListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // Only the row position is forwarded, and itemClick uses it to index the adapter.
          target.itemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.yearMonth, "field 'yearMonth'");
    target.yearMonth = finder.castView(view, R.id.yearMonth, "field 'yearMonth'");
    view = finder.findRequiredView(source, R.id.left, "method 'buttonClick'");
    // DebouncingOnClickListener ignores a click that arrives right after a previous one, so a
    // quick double tap moves the month once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    // Shares buttonClick with the left arrow, which then tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.right, "method 'buttonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.recordListView = null;
    target.yearMonth = null;
  }
}
