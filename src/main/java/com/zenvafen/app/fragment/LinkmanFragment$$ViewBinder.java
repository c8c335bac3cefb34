/*
 * Binds a LinkmanFragment's views to its fields by id and sends taps on four of them to the
 * fragment's click method. unbind clears the same twelve fields. bind must run on an inflated
 * layout, because each lookup is required and fails when an id is absent. After unbind, every
 * field is null again until the next bind.
 */
package com.zenvafen.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvafen.app.R;

public class LinkmanFragment$$ViewBinder<T extends com.zenvafen.app.fragment.LinkmanFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // every id here is in fragment_linkman
    view = finder.findRequiredView(source, R.id.headLayout, "field 'headLayout'");
    target.headLayout = finder.castView(view, R.id.headLayout, "field 'headLayout'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.phoneLinkManLayout, "field 'phoneLinkManLayout' and method 'click'");
    target.phoneLinkManLayout = finder.castView(view, R.id.phoneLinkManLayout, "field 'phoneLinkManLayout'");
    // The debouncing listener ignores further taps until the main thread has handled the first, so
    // a fast double tap calls click once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Every clickable view shares click, so click must tell them apart by the passed view's id.
    view = finder.findRequiredView(source, R.id.myGroupLayout, "field 'myGroupLayout' and method 'click'");
    target.myGroupLayout = finder.castView(view, R.id.myGroupLayout, "field 'myGroupLayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.schoolLayout, "field 'schoolLayout' and method 'click'");
    target.schoolLayout = finder.castView(view, R.id.schoolLayout, "field 'schoolLayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchLayout, "field 'searchLayout' and method 'click'");
    target.searchLayout = finder.castView(view, R.id.searchLayout, "field 'searchLayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The id swipe_fresh fills the field refreshLayout, and the message names the field, not the
    // id.
    view = finder.findRequiredView(source, R.id.swipe_fresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipe_fresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.lvDepartment, "field 'lvDepartment'");
    target.lvDepartment = finder.castView(view, R.id.lvDepartment, "field 'lvDepartment'");
    view = finder.findRequiredView(source, R.id.lvLinkMan, "field 'lvLinkMan'");
    target.lvLinkMan = finder.castView(view, R.id.lvLinkMan, "field 'lvLinkMan'");
    view = finder.findRequiredView(source, R.id.btnTest, "field 'btnTest'");
    target.btnTest = finder.castView(view, R.id.btnTest, "field 'btnTest'");
    view = finder.findRequiredView(source, R.id.tvLinkManName, "field 'tvLinkManName'");
    target.tvLinkManName = finder.castView(view, R.id.tvLinkManName, "field 'tvLinkManName'");
    view = finder.findRequiredView(source, R.id.tvLinkManNameTitle, "field 'tvLinkManNameTitle'");
    target.tvLinkManNameTitle = finder.castView(view, R.id.tvLinkManNameTitle, "field 'tvLinkManNameTitle'");
  }

  /**
   * Only the fields are cleared; the click listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.headLayout = null;
    target.tvTitle = null;
    target.phoneLinkManLayout = null;
    target.myGroupLayout = null;
    target.schoolLayout = null;
    target.searchLayout = null;
    target.refreshLayout = null;
    target.lvDepartment = null;
    target.lvLinkMan = null;
    target.btnTest = null;
    target.tvLinkManName = null;
    target.tvLinkManNameTitle = null;
  }
}
