package com.zenvafen.app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zenvafen.app.view.actionbar.NavigationToolbar;

/**
 * A screen with the navigation bar on top of its layout. The bar is the screen's action bar, so
 * setTitle shows there. Back goes back and close leaves the screen, unless the screen sets them
 * otherwise in initNavigationHeaderBar and initNavigationCloseBar. The layout's views are bound
 * before mCreate runs.
 */
public abstract class BaseNavigationActivity extends BaseActivity {

    protected NavigationToolbar navigationToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        navigationToolbar = new NavigationToolbar(this);
        root.addView(navigationToolbar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getLayoutInflater().inflate(initContentViewId(), root, true);
        setContentView(root);
        setSupportActionBar(navigationToolbar);
        ButterKnife.bind(this);
        initNavigationHeaderBar(navigationToolbar);
        initNavigationCloseBar(navigationToolbar);
        mCreate(savedInstanceState);
    }

    protected abstract int initContentViewId();

    protected abstract void mCreate(@Nullable Bundle savedInstanceState);

    protected void initNavigationHeaderBar(NavigationToolbar headerNav) {
        headerNav.setNavigationLeftItemBackOnClickLis(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected void initNavigationCloseBar(NavigationToolbar headerNav) {
        headerNav.setNavigationLeftItemCloseOnClickLis(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
