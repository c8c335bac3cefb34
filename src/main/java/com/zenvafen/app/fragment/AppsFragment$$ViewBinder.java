/*
 * Looks up each of the thirteen views AppsFragment needs in the inflated layout and stores it in
 * the matching field, then clears the same fields on unbind. ButterKnife calls bind once the
 * fragment's view exists and unbind when it is torn down, so the two methods must list the same
 * fields.
 */
package com.zenvafen.app.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.zenvafen.app.R;

public class AppsFragment$$ViewBinder<T extends AppsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: findRequiredView fails with the quoted field description if the id is
   * absent, and castView fails if the view is not the field's type, so renaming or removing any of
   * these ids breaks binding.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.oaAppGv, "field 'oaAppGv'");
    target.oaAppGv = finder.castView(view, R.id.oaAppGv, "field 'oaAppGv'");
    view = finder.findRequiredView(source, R.id.myAppGv, "field 'myAppGv'");
    target.myAppGv = finder.castView(view, R.id.myAppGv, "field 'myAppGv'");
    view = finder.findRequiredView(source, R.id.myBooks, "field 'myBooks'");
    target.myBooks = finder.castView(view, R.id.myBooks, "field 'myBooks'");
    view = finder.findRequiredView(source, R.id.myConsult, "field 'myConsult'");
    target.myConsult = finder.castView(view, R.id.myConsult, "field 'myConsult'");
    view = finder.findRequiredView(source, R.id.myLearn, "field 'myLearn'");
    target.myLearn = finder.castView(view, R.id.myLearn, "field 'myLearn'");
    view = finder.findRequiredView(source, R.id.myNetwork, "field 'myNetwork'");
    target.myNetwork = finder.castView(view, R.id.myNetwork, "field 'myNetwork'");
    // The view with id work goes into the field named oa, which is why the description names oa
    // rather than work.
    view = finder.findRequiredView(source, R.id.work, "field 'oa'");
    target.oa = finder.castView(view, R.id.work, "field 'oa'");
    view = finder.findRequiredView(source, R.id.common, "field 'common'");
    target.common = finder.castView(view, R.id.common, "field 'common'");
    view = finder.findRequiredView(source, R.id.learn, "field 'learn'");
    target.learn = finder.castView(view, R.id.learn, "field 'learn'");
    view = finder.findRequiredView(source, R.id.network, "field 'network'");
    target.network = finder.castView(view, R.id.network, "field 'network'");
    view = finder.findRequiredView(source, R.id.books, "field 'books'");
    target.books = finder.castView(view, R.id.books, "field 'books'");
    view = finder.findRequiredView(source, R.id.consult, "field 'consult'");
    target.consult = finder.castView(view, R.id.consult, "field 'consult'");
    view = finder.findRequiredView(source, R.id.banner_guide_content, "field 'mContentBanner'");
    target.mContentBanner = finder.castView(view, R.id.banner_guide_content, "field 'mContentBanner'");
  }

  /**
   * Nulls every field that bind set, so the fragment holds no views after its view is destroyed;
   * keep this list in step with bind.
   */
  @Override
  public void unbind(T target) {
    target.oaAppGv = null;
    target.myAppGv = null;
    target.myBooks = null;
    target.myConsult = null;
    target.myLearn = null;
    target.myNetwork = null;
    target.oa = null;
    target.common = null;
    target.learn = null;
    target.network = null;
    target.books = null;
    target.consult = null;
    target.mContentBanner = null;
  }
}
