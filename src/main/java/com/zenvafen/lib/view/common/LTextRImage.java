/*
 * Builds a fixed-layout row with a text label, an image and top and bottom divider lines, all
 * configured once from the custom styleable at construction. Unlike LImageAndTextRArrow, it reads
 * each attribute by index with a default and offers no subclass hooks. Afterwards only the image
 * can change, through SetImg.
 */
package com.zenvafen.lib.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class LTextRImage extends FrameLayout {

    /**
     * Kept as a field, unlike the text and divider views, because SetImg replaces its content
     * after construction.
     */
    ImageView image;

    public LTextRImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LTextRImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        //载入布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_text_image, this);
        //加载内置控件
        TextView textview = (TextView) view.findViewById(R.id.textview);
        this.image = (ImageView) view.findViewById(R.id.image);
        View topLine = view.findViewById(R.id.topLine);
        View bottomLine = view.findViewById(R.id.bottomLine);

        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.custom, 0, 0);
        try {
            // Falls back to the launcher icon when no icon attribute is given.
            int imgRes = typedArray.getResourceId(R.styleable.custom_icon, R.drawable.ic_launcher);
            String text = typedArray.getString(R.styleable.custom_text);
            textview.setText(text);
            image.setImageResource(imgRes);

            // Both dividers are shown unless the XML sets the matching attribute to false.
            boolean showTopLine = typedArray.getBoolean(R.styleable.custom_showTopLine, true);
            boolean showBottomLine = typedArray.getBoolean(R.styleable.custom_showBottomLine, true);
            topLine.setVisibility(showTopLine ? VISIBLE : GONE);
            bottomLine.setVisibility(showBottomLine ? VISIBLE : GONE);
        } finally {
            // Released even when a setter throws; the array must not be read after this.
            typedArray.recycle();
        }

    }

    public void SetImg(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }
}
