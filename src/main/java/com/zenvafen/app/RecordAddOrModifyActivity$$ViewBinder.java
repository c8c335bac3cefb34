/*
 * Looks up the six views of the note screen by id and stores each one in the activity's matching
 * field. It throws if a view is missing or has the wrong type. unbind nulls the same six fields.
 */
package com.zenvafen.app;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

public class RecordAddOrModifyActivity$$ViewBinder<T extends RecordAddOrModifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (EditText) finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.startTime, "field 'startTime'");
    target.startTime = (EditText) finder.castView(view, R.id.startTime, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.endTime, "field 'endTime'");
    target.endTime = (EditText) finder.castView(view, R.id.endTime, "field 'endTime'");
    // The group and its two buttons are bound separately. The activity reads the checked id from
    // the group but enables or disables each button on its own.
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.normal, "field 'normal'");
    target.normal = (RadioButton) finder.castView(view, R.id.normal, "field 'normal'");
    view = finder.findRequiredView(source, R.id.plan, "field 'plan'");
    target.plan = (RadioButton) finder.castView(view, R.id.plan, "field 'plan'");
  }

  /**
   * Clears every field that bind set, so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.content = null;
    target.startTime = null;
    target.endTime = null;
    target.radioGroup = null;
    target.normal = null;
    target.plan = null;
  }
}
