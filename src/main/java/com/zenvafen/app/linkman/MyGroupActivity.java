package com.zenvafen.app.linkman;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zenvafen.app.R;
import com.zenvafen.app.base.BaseNavigationActivity;

/**
 * The user's groups of contacts. Its caller hands it nothing to show, so it shows its title.
 */
public class MyGroupActivity extends BaseNavigationActivity {

    @Override
    protected int initContentViewId() {
        return R.layout.item_textview;
    }

    @Override
    protected void mCreate(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.my_group);
    }
}
