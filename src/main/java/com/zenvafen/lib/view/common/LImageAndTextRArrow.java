/*
 * Builds a row of a text label, an optional left icon with a right arrow, and top and bottom
 * divider lines. Construction inflates the layout from getLayoutRes into this frame and applies
 * only the custom attributes that the XML sets. Subclasses adapt it through getLayoutRes,
 * showArrow and doInit, all of which are called during construction.
 */
package com.zenvafen.lib.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvafen.lib.utils.ImageUtil;

public class LImageAndTextRArrow extends FrameLayout {
    private TextView textview;

    public LImageAndTextRArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LImageAndTextRArrow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Called from the constructors, so overridden hooks run before a subclass's field
     * initializers. A subclass field assigned in a hook must have no initializer, or it is reset
     * afterwards.
     */
    private void initView(Context context, AttributeSet attrs) {
        //载入布局
        View view = LayoutInflater.from(context).inflate(getLayoutRes(), this);
        //加载内置控件
        textview = (TextView) view.findViewById(R.id.textview);
        View topLine = view.findViewById(R.id.topLine);
        View bottomLine = view.findViewById(R.id.bottomLine);

        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.custom, 0, 0);
        try {
            int iCount = typedArray.getIndexCount();
            // Iterating only the set indices leaves unset attributes at the layout's defaults.
            for (int i = 0; i < iCount; i++) {
                int attr = typedArray.getIndex(i);
                if (attr == R.styleable.custom_leftTextSize) {
                    // -1 marks an unset size; the value is already in pixels, hence the px unit.
                    float textSize = typedArray.getDimensionPixelSize(attr, -1);
                    if (textSize != -1) {
                        //已定义该属性
                        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                } else if (attr == R.styleable.custom_icon) {
                    int imgRes = typedArray.getResourceId(attr, -1);
                    int rightImg = -1;
                    // The arrow is added only in this icon branch, so a row without an icon
                    // attribute gets no arrow even when showArrow returns true.
                    if (showArrow()) {
                        rightImg = R.drawable.item_right;
                    }
                    ImageUtil.setTextDrawable(textview, imgRes, -1, rightImg, -1);
                } else if (attr == R.styleable.custom_text) {
                    String text = typedArray.getString(attr);
                    textview.setText(text);
                } else if (attr == R.styleable.custom_showTopLine) {
                    boolean show = typedArray.getBoolean(R.styleable.custom_showTopLine, true);
                    topLine.setVisibility(show ? VISIBLE : GONE);
                } else if (attr == R.styleable.custom_showBottomLine) {
                    boolean show = typedArray.getBoolean(R.styleable.custom_showBottomLine, true);
                    bottomLine.setVisibility(show ? VISIBLE : GONE);
                }
            }
            // Runs after the loop and before recycle, so subclasses may read more attributes here
            // but must not keep the array.
            doInit(view, typedArray);
        } finally {
            typedArray.recycle();
        }

    }

    protected void doInit(View view, TypedArray typedArray) {

    }

    /**
     * 获取布局
     */
    protected int getLayoutRes() {
        return R.layout.view_click;
    }

    /**
     * 是否显示右侧箭头
     */
    protected boolean showArrow() {
        return true;
    }

    public void setText(String text) {
        textview.setText(text);
    }

    public void setTextSize(float textSize) {
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
