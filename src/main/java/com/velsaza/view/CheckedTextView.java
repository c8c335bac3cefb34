/*
 * Inflates view_checked_textview into this FrameLayout and shows the checked state by toggling the
 * image's visibility and switching the text colour.
 */
package com.velsaza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class CheckedTextView extends FrameLayout {
    private TextView genderText;
    private ImageView genderImg;

    public CheckedTextView(Context context) {
        super(context);
        initView(context);
    }

    public CheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public CheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflating with this as the root attaches the layout's views as children, so findViewById
     * finds them right away.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_checked_textview, this);
        genderText = (TextView) findViewById(R.id.checkedViewText);
        genderImg = (ImageView) findViewById(R.id.checkedViewImg);

    }

    public void setChecked(boolean isChecked) {
        if (isChecked) {
            genderImg.setVisibility(View.VISIBLE);
            genderText.setTextColor(getContext().getResources().getColor(R.color.blackText));
        } else {
            // INVISIBLE keeps the image's space, so the text does not shift when the state
            // changes.
            genderImg.setVisibility(View.INVISIBLE);
            genderText.setTextColor(getContext().getResources().getColor(R.color.grayText));
        }
    }
}
