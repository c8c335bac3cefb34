package com.zenvafen.app.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.zenvafen.app.R;
import com.zenvafen.app.linkman.selectlinkman.SelectLinkManDialog;
import com.zenvafen.app.netdata.ListContactsV2;
import com.zenvafen.app.view.actionbar.NavigationToolbar;
import com.zenvafen.lib.utils.ShareUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wendu.dsbridge.DWebView;
import wendu.dsbridge.appointment.CompletionHandler;
import wendu.dsbridge.appointment.JsBridgeData;

/**
 * A navigation-bar screen holding a page with the JS bridge (dWebView). The page's bridge methods
 * can set the bar's title, colours and right items, allow sharing, and start a screen or the
 * contacts dialog whose answer comes later: one such call at a time waits in the completion
 * handler, and gets the started screen's extras (or "cancelled") or the picked contacts. The
 * "more" item offers refresh, and share once the page allowed it.
 */
public abstract class BaseJsBridgeWebActivity extends BaseNavigationActivity
        implements SelectLinkManDialog.SelectDismissInterface, SelectLinkManDialog.SelectFinishedInterface {

    public DWebView dWebView;
    /**
     * Set by the page: the "more" item offers to share the page.
     */
    public boolean isShowShare = false;
    private CompletionHandler<String> completionHandler;
    private String activityTitle;

    @Override
    protected void initNavigationHeaderBar(NavigationToolbar headerNav) {
        super.initNavigationHeaderBar(headerNav);
        headerNav.setShowNavigationRightItemMore(true);
        headerNav.setNavigationRightItemMoreOnClickLis(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(v);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (dWebView != null && dWebView.canGoBack()) {
            dWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public CompletionHandler<String> getCompletionHandler() {
        return completionHandler;
    }

    public void setCompletionHandler(CompletionHandler<String> completionHandler) {
        this.completionHandler = completionHandler;
    }

    /**
     * The page's title, which a share carries.
     */
    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    /**
     * Colours as "#RRGGBB" text, as the page gives them.
     */
    public void setNavigationBarBackground(String backgroundColor, String frontColor) {
        navigationToolbar.setColors(Color.parseColor(backgroundColor), Color.parseColor(frontColor));
    }

    public void setShowNavigationRightItemMore(boolean show) {
        navigationToolbar.setShowNavigationRightItemMore(show);
    }

    public void setRightItems(List<NavigationToolbar.IRightItem> rightItems) {
        navigationToolbar.setRightItems(rightItems);
    }

    private void showMoreMenu(View anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.getMenu().add(R.string.web_refresh);
        if (isShowShare) {
            menu.getMenu().add(R.string.web_share);
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (getString(R.string.web_share).equals(item.getTitle().toString())) {
                    share();
                } else {
                    dWebView.reload();
                }
                return true;
            }
        });
        menu.show();
    }

    private void share() {
        String title = activityTitle != null ? activityTitle : dWebView.getTitle();
        ShareUtil.shareText(this, title + " " + dWebView.getUrl());
    }

    /**
     * The waiting page call gets the extras of the screen it started, or "cancelled" when that
     * screen gave none.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (completionHandler == null) {
            return;
        }
        Bundle extras = data == null ? null : data.getExtras();
        if (extras == null) {
            answer(new JsBridgeData(false, getString(R.string.web_cancelled)));
            return;
        }
        Map<String, Object> result = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (!(value instanceof Parcelable)) {   // texts, numbers and lists go to the page; a picture (the scan's) does not
                result.put(key, value);
            }
        }
        answer(new JsBridgeData(true, "ok", result));
    }

    @Override
    public void selectFinished(List<ListContactsV2.ListContactsV2Response.DataBean> linkMans) {
        if (completionHandler != null) {
            answer(new JsBridgeData(true, "ok", linkMans));
        }
    }

    @Override
    public void selectDismiss() {
        if (completionHandler != null) {
            answer(new JsBridgeData(false, getString(R.string.select_linkman_cancelled)));
        }
    }

    private void answer(JsBridgeData data) {
        CompletionHandler<String> handler = completionHandler;
        completionHandler = null;
        handler.complete(data.toJSONString());
    }
}
