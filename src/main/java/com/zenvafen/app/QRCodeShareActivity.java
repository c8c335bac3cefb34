/*
 * Shows the activity_code_share layout on a back-titled screen; init adds no behaviour.
 */
package com.zenvafen.app;

import com.zenvafen.lib.ui.AppBackTitleActivity;

public class QRCodeShareActivity extends AppBackTitleActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_code_share;
    }

    @Override
    protected void init() {

    }
}
