/*
 * Binds the activity's expandable list field to the layout view with the listView id, and sets
 * that field back to null on unbind.
 */
package com.zenvafen.app;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

public class LessonSignListV2Activity$$ViewBinder<T extends LessonSignListV2Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup: ButterKnife throws here if the layout lacks this id, so the field is
        // never left unset after bind.
        view = finder.findRequiredView(source, com.zenvafen.yunplatform.heibeijiaoyuan.R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, com.zenvafen.yunplatform.heibeijiaoyuan.R.id.listView, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
    }
}
