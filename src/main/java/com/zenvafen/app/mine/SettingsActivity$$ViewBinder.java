/*
 * Butterknife binder for SettingsActivity. bind looks up each view by id in source, casts it into
 * the matching activity field, and attaches a debouncing listener that forwards to target.click
 * for the clickable ids. cache and headImg only get their field assigned. switchButton only gets a
 * listener and has no field. unbind sets the eight bound fields back to null.
 */
package com.zenvafen.app.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvafen.app.R;

public class SettingsActivity$$ViewBinder<T extends com.zenvafen.app.mine.SettingsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener is attached right after its own
        // findRequiredView.
        View view;
        // The description string only feeds the error that findRequiredView raises when the id is
        // missing from the layout.
        view = finder.findRequiredView(source, R.id.aboutUsLayout, "field 'aboutUsLayout' and method 'click'");
        target.aboutUsLayout = finder.castView(view, R.id.aboutUsLayout, "field 'aboutUsLayout'");
        // DebouncingOnClickListener drops a second click that arrives right after the first, so a
        // quick double tap runs click once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                    android.view.View p0
                ) {
                        target.click(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.checkUpdateLayout, "field 'checkUpdateLayout' and method 'click'");
        target.checkUpdateLayout = finder.castView(view, R.id.checkUpdateLayout, "field 'checkUpdateLayout'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                    android.view.View p0
                ) {
                        target.click(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.modifyPwdLayout, "field 'modifyPwdLayout' and method 'click'");
        target.modifyPwdLayout = finder.castView(view, R.id.modifyPwdLayout, "field 'modifyPwdLayout'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                    android.view.View p0
                ) {
                        target.click(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.clearCache, "field 'clearCache' and method 'click'");
        target.clearCache = finder.castView(view, R.id.clearCache, "field 'clearCache'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                    android.view.View p0
                ) {
                        target.click(p0);
                    }
                });
        // cache is a display label with no click listener; SettingsActivity writes the size text
        // into it.
        view = finder.findRequiredView(source, R.id.cache, "field 'cache'");
        target.cache = finder.castView(view, R.id.cache, "field 'cache'");
        view = finder.findRequiredView(source, R.id.settingImageLayout, "field 'settingImageLayout' and method 'click'");
        target.settingImageLayout = finder.castView(view, R.id.settingImageLayout, "field 'settingImageLayout'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                    android.view.View p0
                ) {
                        target.click(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.btnExitLogin, "field 'btnExitLogin' and method 'click'");
        target.btnExitLogin = finder.castView(view, R.id.btnExitLogin, "field 'btnExitLogin'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                    android.view.View p0
                ) {
                        target.click(p0);
                    }
                });
        // headImg is bound as a field only; SettingsActivity sets its bitmap after a photo result.
        view = finder.findRequiredView(source, R.id.headImg, "field 'headImg'");
        target.headImg = finder.castView(view, R.id.headImg, "field 'headImg'");
        // switchButton has no field on the activity, so only the click listener is wired. click
        // routes it to the version check for the other package.
        view = finder.findRequiredView(source, R.id.switchButton, "method 'click'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                    android.view.View p0
                ) {
                        target.click(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.aboutUsLayout = null;
        target.checkUpdateLayout = null;
        target.modifyPwdLayout = null;
        target.clearCache = null;
        target.cache = null;
        target.settingImageLayout = null;
        target.btnExitLogin = null;
        target.headImg = null;
    }
}
