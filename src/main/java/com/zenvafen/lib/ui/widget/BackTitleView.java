/*
 * Title bar view that inflates a layout holding a centre title and two side text views, then reads
 * the custom text and isBack attributes to set the title and, unless isBack is false, a left back
 * button. Both side views start hidden and are shown only when setLeft or setRight gets a non-null
 * script. Each script supplies text, an optional icon resource and a click listener. The left
 * script is kept so getLeftBackTitleScript can hand it back later.
 */
package com.zenvafen.lib.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velsaza.page.view.inter.IBackTitleView;
import com.zenvafen.lib.ui.R;
import com.zenvafen.lib.utils.ImageUtil;

/**
 * 标题栏控件
 */
public class BackTitleView extends FrameLayout implements IBackTitleView {

    private TextView activity_title;
    private TextView activity_title_leftimg;
    private TextView activity_title_rightimg;

    /**
     * Last non-null script passed to setLeft, which setBack also goes through; null until one is
     * applied.
     */
    private LeftBackTitleScript leftBackTitleScript;

    public BackTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public BackTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below must come after it.
        LayoutInflater
                .from(context)
                .inflate(R.layout.view_back_title, BackTitleView.this);

        activity_title_leftimg = findViewById(R.id.activity_title_leftimg);
        activity_title_rightimg = findViewById(R.id.activity_title_rightimg);
        // INVISIBLE keeps both side views in the layout but hidden until setLeft or setRight shows
        // them.
        activity_title_leftimg.setVisibility(INVISIBLE);
        activity_title_rightimg.setVisibility(INVISIBLE);
        activity_title = findViewById(R.id.activity_title);

        TypedArray typedArray =
                getContext().getTheme()
                        .obtainStyledAttributes(attrs,
                                R.styleable.custom, 0, 0);
        try {
            String title = typedArray.getString(R.styleable.custom_text);
            // isBack defaults to true, so a view without the attribute gets a back button; a
            // missing or empty text leaves the layout's own title untouched.
            boolean isBack = typedArray.getBoolean(R.styleable.custom_isBack, true);
            if (title != null && !"".equals(title)) {
                setTitle(title);
            }
            if (isBack) {
                setBack();
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if setTitle or setBack
            // throws.
            typedArray.recycle();
        }
    }

    //设置返回
    @Override
    public void setBack() {
        setLeft(
                new LeftBackTitleScript(true, "", R.drawable.back_icon, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click goes back only when the view's context is an Activity; with
                        // any other context it does nothing.
                        Context context = getContext();
                        if (context instanceof Activity) {
                            ((Activity) context).onBackPressed();
                        }
                    }
                })
        );
    }

    //设置标题
    @Override
    public void setTitle(String text) {
        activity_title.setText(text);
    }

    //设置左边
    @Override
    public void setLeft(LeftBackTitleScript leftBackTitleScript) {
        // A null script is ignored, leaving the left side as it was.
        if (leftBackTitleScript != null) {
            activity_title_leftimg.setVisibility(VISIBLE);
            this.leftBackTitleScript = leftBackTitleScript;

            if (leftBackTitleScript.getText() != null) {
                activity_title_leftimg.setText(leftBackTitleScript.getText());
            } else {
                activity_title_leftimg.setText("");
            }

            // Only a positive resource id counts as an icon; otherwise any drawable left by an
            // earlier call is cleared.
            if (leftBackTitleScript.getImgResId() > 0) {
                ImageUtil.setTextDrawable(activity_title_leftimg, leftBackTitleScript.getImgResId(), -1, -1, -1);
            } else {
                activity_title_leftimg.setCompoundDrawables(null, null, null, null);
            }

            // A null listener keeps whatever listener an earlier setLeft installed.
            if (leftBackTitleScript.getOnClickListener() != null) {
                activity_title_leftimg.setOnClickListener(leftBackTitleScript.getOnClickListener());
            }
        }
    }

    //设置右边
    @Override
    public void setRight(RightBackTitleScript rightBackTitleScript) {
        if (rightBackTitleScript != null) {
            activity_title_rightimg.setVisibility(VISIBLE);
            if (rightBackTitleScript.getText() != null) {
                activity_title_rightimg.setText(rightBackTitleScript.getText());
            } else {
                activity_title_rightimg.setText("");
            }

            if (rightBackTitleScript.getImgResId() > 0) {
                // The icon id goes in the third drawable argument of ImageUtil.setTextDrawable,
                // where setLeft uses the first; -1 fills the rest.
                ImageUtil.setTextDrawable(activity_title_rightimg, -1, -1, rightBackTitleScript.getImgResId(), -1);
            } else {
                activity_title_rightimg.setCompoundDrawables(null, null, null, null);
            }

            // Unlike setLeft, the listener is always replaced here, so a null one removes the
            // previous click handler.
            activity_title_rightimg.setOnClickListener(rightBackTitleScript.getOnClickListener());
        }
    }

    /**
     * 获取left设置
     */
    @Override
    public LeftBackTitleScript getLeftBackTitleScript() {
        return leftBackTitleScript;
    }
}
