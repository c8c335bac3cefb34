package com.zenvafen.app.linkman;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.zenvafen.app.R;
import com.zenvafen.app.base.BaseNavigationActivity;

/**
 * A contact's details: the contact's user id, which is all its caller hands it (targetUserId).
 */
public class LinkManDetailsActivity extends BaseNavigationActivity {

    @Override
    protected int initContentViewId() {
        return R.layout.item_textview;
    }

    @Override
    protected void mCreate(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.linkman_details);
        ((TextView) findViewById(R.id.text)).setText(getIntent().getStringExtra("targetUserId"));
    }
}
