/*
 * Connects AboutActivity's version and qrCode fields to their views by id, and clears both fields
 * again on unbind.
 */
package com.zenvafen.app;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not found in source. castView then casts the view
        // to the field's type.
        view = finder.findRequiredView(source, R.id.version, "field 'version'");
        target.version = finder.castView(view, R.id.version, "field 'version'");
        view = finder.findRequiredView(source, R.id.qrCode, "field 'qrCode'");
        target.qrCode = finder.castView(view, R.id.qrCode, "field 'qrCode'");
    }

    @Override
    public void unbind(T target) {
        target.version = null;
        target.qrCode = null;
    }
}
