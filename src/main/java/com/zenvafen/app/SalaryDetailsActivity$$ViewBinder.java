/*
 * ButterKnife binder for SalaryDetailsActivity: bind looks up the salary list view by id, casts it
 * and stores it in the activity's field, and unbind sets that field back to null.
 */
package com.zenvafen.app;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

public class SalaryDetailsActivity$$ViewBinder<T extends com.zenvafen.app.SalaryDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
    View view;
    // The view is required, so a layout without this id makes ButterKnife throw with the quoted
    // field description.
    view = finder.findRequiredView(source, R.id.salaryInfoListView, "field 'salaryInfoListView'");
    target.salaryInfoListView = finder.castView(view, R.id.salaryInfoListView, "field 'salaryInfoListView'");
  }

  @Override
  public void unbind(final T target) {
    target.salaryInfoListView = null;
  }
}
