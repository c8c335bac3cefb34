package com.zenvafen.app.view.actionbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvafen.app.R;

import java.util.List;

/**
 * The navigation bar of the other version's screens: back and close on the left, the title, then
 * the page's own right items and a "more" item. Set as the screen's action bar, it shows the
 * screen's title.
 */
public class NavigationToolbar extends Toolbar {

    /**
     * A right item: its word and what a tap on it does.
     */
    public interface IRightItem {
        String name();

        View.OnClickListener onClickListener();
    }

    private final TextView backItem;
    private final TextView closeItem;
    private final TextView titleView;
    private final LinearLayout rightItems;
    private final TextView moreItem;

    public NavigationToolbar(Context context) {
        this(context, null);
    }

    public NavigationToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentInsetsAbsolute(0, 0);
        setBackgroundResource(R.color.back_title_bg);
        LayoutInflater.from(context).inflate(R.layout.view_navigation_toolbar, this, true);
        backItem = (TextView) findViewById(R.id.navigationBack);
        closeItem = (TextView) findViewById(R.id.navigationClose);
        titleView = (TextView) findViewById(R.id.navigationTitle);
        rightItems = (LinearLayout) findViewById(R.id.navigationRightItems);
        moreItem = (TextView) findViewById(R.id.navigationMore);
    }

    public void setNavigationLeftItemBackOnClickLis(View.OnClickListener listener) {
        backItem.setOnClickListener(listener);
    }

    public void setNavigationLeftItemCloseOnClickLis(View.OnClickListener listener) {
        closeItem.setOnClickListener(listener);
    }

    public void setNavigationRightItemMoreOnClickLis(View.OnClickListener listener) {
        moreItem.setOnClickListener(listener);
    }

    public void setShowNavigationRightItemMore(boolean show) {
        moreItem.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Replaces the right items with these, in their order.
     */
    public void setRightItems(List<IRightItem> items) {
        rightItems.removeAllViews();
        for (IRightItem item : items) {
            TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_navigation_right, rightItems, false);
            view.setText(item.name());
            view.setTextColor(titleView.getCurrentTextColor());
            view.setOnClickListener(item.onClickListener());
            rightItems.addView(view);
        }
    }

    /**
     * The bar's colour and the colour of its words and title.
     */
    public void setColors(int background, int front) {
        setBackgroundColor(background);
        for (TextView view : new TextView[]{backItem, closeItem, titleView, moreItem}) {
            view.setTextColor(front);
        }
        for (int i = 0; i < rightItems.getChildCount(); i++) {
            ((TextView) rightItems.getChildAt(i)).setTextColor(front);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
