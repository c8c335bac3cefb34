/*
 * Looks up the activity's two layout views by id and stores them in its fields, then clears those
 * fields again on unbind. The quoted field names only label the error that is raised when a
 * required view is missing.
 */
package com.zenvafen.kiwifruit.superweb.web;

import android.view.View;

import com.zenvafen.app.R;

public class SuperWebActivity$$ViewBinder<T extends SuperWebActivity> implements butterknife.ButterKnife.ViewBinder<T>
{

	@Override
	public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = (View) finder.findRequiredView(source, R.id.bridge_webView, "field 'bridgeWebView'");
		target.bridgeWebView = finder.castView(view, R.id.bridge_webView, "field 'bridgeWebView'");
		view = (View) finder.findRequiredView(source, R.id.content, "field 'constraintLayout'");
		target.constraintLayout = finder.castView(view, R.id.content, "field 'constraintLayout'");
	}

	@Override public void unbind(T target)
	{
		target.bridgeWebView = null;
		target.constraintLayout = null;
	}
}
