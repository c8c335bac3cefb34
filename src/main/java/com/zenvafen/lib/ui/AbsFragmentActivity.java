package com.zenvafen.lib.ui;

import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;

/**
 * A title bar over one fragment. The title comes from {@link #getActivityTitle()} and the
 * fragment from {@link #getFragment()}; the fragment goes into R.id.main_fragment, which the
 * content layout must hold.
 */
public abstract class AbsFragmentActivity extends AppBackTitleActivity {

    /**
     * Subclasses may give another layout, as long as it holds R.id.main_fragment.
     */
    @Override
    @LayoutRes
    protected int getContentView() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void init() {
        actionTitleView.setTitle(getActivityTitle());
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main_fragment, getFragment())
                .commit();
    }

    protected abstract Fragment getFragment();

    protected abstract String getActivityTitle();
}
