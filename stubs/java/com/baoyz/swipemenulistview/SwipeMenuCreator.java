// Stand-in for com.baoyz.swipemenulistview.SwipeMenuCreator of SwipeMenuListView (not served by
// Maven Central): fills the menu of each row that a SwipeMenuListView builds.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
