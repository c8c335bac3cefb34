package com.zenvafen.app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * A navigation-bar screen written in the form of the other version's BaseActivity: its layout from
 * intiLayout, then initView and initData.
 */
public abstract class BaseNavigationAdapterActivity extends BaseNavigationActivity {

    @Override
    protected int initContentViewId() {
        return intiLayout();
    }

    @Override
    protected void mCreate(@Nullable Bundle savedInstanceState) {
        initView();
        initData();
    }

    public abstract int intiLayout();

    public abstract void initView();

    public abstract void initData();
}
