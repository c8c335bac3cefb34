/*
 * Configures a SwipeMenuListView for left swipes that reveal a single delete item, closing with a
 * bounce. It returns the same view so the call can be chained.
 */
package com.zenvafen.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.BounceInterpolator;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zenvafen.app.R;
import com.zenvafen.lib.view.common.util.SwipeMenuCreatorUtil;

public final class SwipeMenuCreatorFactory {
    public static SwipeMenuListView setDeleteSwipeMenuCreator(SwipeMenuListView swipeMenuListView, final Context context) {

        swipeMenuListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        swipeMenuListView.setCloseInterpolator(new BounceInterpolator());
        // The creator adds one item to each menu it is given: orange, 60 dp wide, with a white
        // title at size 16. No click handling is attached here.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(context.getResources().getColor(R.color.orange)));
                // set item width
                deleteItem.setWidth(SwipeMenuCreatorUtil.dip2px(60));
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

        // The creator captures context, so the list keeps a reference to that context for as long
        // as it holds the creator.
        swipeMenuListView.setMenuCreator(creator);
        return swipeMenuListView;
    }
}
