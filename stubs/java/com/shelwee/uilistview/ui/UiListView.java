// Stand-in for com.shelwee.uilistview.ui.UiListView of uilistview (not served by Maven Central): a
// vertical list of text rows, added with addBasicItem and shown on commit; a tap on a row tells the
// ClickListener its index.
package com.shelwee.uilistview.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class UiListView extends LinearLayout {

    public interface ClickListener {
        void onClick(int index);
    }

    private final List<String> items = new ArrayList<>();

    private ClickListener clickListener;

    public UiListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Shows through the 1 px gaps between the rows as their dividers.
        setBackgroundColor(Color.LTGRAY);
    }

    public void addBasicItem(String title) {
        items.add(title);
    }

    /**
     * Shows the items added so far, one row each, in the order they were added.
     */
    public void commit() {
        removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getResources().getDisplayMetrics());
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView row = new TextView(getContext());
            row.setText(items.get(i));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(Color.DKGRAY);
            row.setBackgroundColor(Color.WHITE);
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(index);
                    }
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = i == 0 ? 0 : 1;
            addView(row, params);
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
