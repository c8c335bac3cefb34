package com.zenvafen.lib.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * A pull-to-refresh list whose refreshable view is a SwipeMenuListView, so its rows can carry a
 * swipe menu (refresh_swipe_menu_listview, AbsMsgListFragment).
 */
public class PullToRefreshSwipeMenuListView extends PullToRefreshListView {

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createListView(Context context, AttributeSet attrs) {
        return new SwipeMenuListView(context, attrs);
    }
}
