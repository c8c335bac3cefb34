/*
 * Binds SalaryActivity's three annotated views by id. bind looks up the condition label, the radio
 * group and the list in source and stores them in the target. unbind sets the same three fields
 * back to null, and no listeners are attached here.
 */
package com.zenvafen.app;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SalaryActivity$$ViewBinder<T extends SalaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required, so a missing id fails at bind time with the quoted field name.
    view = finder.findRequiredView(source, R.id.salaryCondition, "field 'salaryCondition'");
    target.salaryCondition = finder.castView(view, R.id.salaryCondition, "field 'salaryCondition'");
    view = finder.findRequiredView(source, R.id.theSalaryLayout, "field 'theSalaryLayout'");
    target.theSalaryLayout = finder.castView(view, R.id.theSalaryLayout, "field 'theSalaryLayout'");
    view = finder.findRequiredView(source, R.id.salaryInfoListView, "field 'salaryInfoListView'");
    target.salaryInfoListView = finder.castView(view, R.id.salaryInfoListView, "field 'salaryInfoListView'");
  }

  @Override public void unbind(T target) {
    target.salaryCondition = null;
    target.theSalaryLayout = null;
    target.salaryInfoListView = null;
  }
}
