/*
 * Wires MineFragment's views for ButterKnife. bind finds six views by id in the given source,
 * casts each one to its field's type and stores it on the fragment, and attaches a tap handler to
 * one of them. unbind clears the same six fields, so bind must run before the fragment reads them.
 */
package com.zenvafen.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvafen.app.R;

public class MineFragment$$ViewBinder<T extends com.zenvafen.app.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws, naming the field, when its id is absent from source, so
   * binding stops at the first id the layout lacks.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // every id here is in fragment_setting2
    view = finder.findRequiredView(source, R.id.ivUserIcon, "field 'ivUserIcon'");
    target.ivUserIcon = finder.castView(view, R.id.ivUserIcon, "field 'ivUserIcon'");
    view = finder.findRequiredView(source, R.id.tvLoginName, "field 'tvLoginName'");
    target.tvLoginName = finder.castView(view, R.id.tvLoginName, "field 'tvLoginName'");
    view = finder.findRequiredView(source, R.id.tvRole, "field 'tvRole'");
    target.tvRole = finder.castView(view, R.id.tvRole, "field 'tvRole'");
    view = finder.findRequiredView(source, R.id.mineMenuListView, "field 'mineMenuListView'");
    target.mineMenuListView = finder.castView(view, R.id.mineMenuListView, "field 'mineMenuListView'");
    view = finder.findRequiredView(source, R.id.default_head_photo, "field 'default_head_photo'");
    target.default_head_photo = finder.castView(view, R.id.default_head_photo, "field 'default_head_photo'");
    // The head photo layout is both a field and a click target, and the description string passed
    // here names both.
    view = finder.findRequiredView(source, R.id.user_head_photo_layout, "field 'user_head_photo_layout' and method 'click'");
    target.user_head_photo_layout = finder.castView(view, R.id.user_head_photo_layout, "field 'user_head_photo_layout'");
    // Taps go through a debouncing listener to target.click, with the tapped view as the argument.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * After this the fragment's six view fields read null.
   */
  @Override public void unbind(T target) {
    target.ivUserIcon = null;
    target.tvLoginName = null;
    target.tvRole = null;
    target.mineMenuListView = null;
    target.default_head_photo = null;
    target.user_head_photo_layout = null;
  }
}
