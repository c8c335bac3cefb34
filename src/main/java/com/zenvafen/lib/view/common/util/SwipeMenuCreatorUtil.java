/*
 * Configures a swipe-menu list so that swiping a row left opens a single orange delete item, and
 * converts dp to pixels for that item's width.
 */
package com.zenvafen.lib.view.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.BounceInterpolator;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zenvafen.lib.view.common.R;

public final class SwipeMenuCreatorUtil {
    /**
     * Returns the same list view it was given, so the call can be chained. The context is captured
     * for building items and reading the colour.
     */
    public static SwipeMenuListView setDeleteSwipeMenuCreator(SwipeMenuListView swipeMenuListView, final Context context) {
        swipeMenuListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        swipeMenuListView.setCloseInterpolator(new BounceInterpolator());
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(context.getResources().getColor(R.color.orange)));
                // set item width
                deleteItem.setWidth(dip2px(60));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(16);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        swipeMenuListView.setMenuCreator(creator);
        return swipeMenuListView;
    }

    /**
     * -1 means not yet read; the first dip2px call caches the system display density.
     */
    private static float density = -1;

    public static int dip2px(float dpValue) {
        if (density == -1) {
            density = Resources.getSystem().getDisplayMetrics().density;
        }
        // Adds 0.5 before truncating to round to the nearest pixel: 61 dp at density 1.5 is 91.5,
        // plus 0.5 gives 92.0, returned as 92.
        return (int) (dpValue * density + 0.5f);
    }
}
