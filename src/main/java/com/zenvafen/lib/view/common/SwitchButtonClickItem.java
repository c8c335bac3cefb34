/*
 * Turns the arrow row into a toggle row. It swaps in a layout that holds a checkbox, suppresses
 * the arrow, and wires the checkbox during the parent's doInit hook.
 */
package com.zenvafen.lib.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class SwitchButtonClickItem extends LImageAndTextRArrow {
    /**
     * Assigned inside doInit while the super constructor runs; it has no initializer, so that
     * value survives.
     */
    private CheckBox checkbox;

    public SwitchButtonClickItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButtonClickItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void doInit(View view, TypedArray typedArray) {
        super.doInit(view, typedArray);
        View checkboxLayout = view.findViewById(R.id.checkboxLayout);
        checkbox = (CheckBox) view.findViewById(R.id.checkbox);
        //设置
        boolean check = typedArray.getBoolean(R.styleable.custom_check, true);
        // Checked by default when the attribute is absent. It is set before any listener exists,
        // so no change callback fires for this initial state.
        checkbox.setChecked(check);
        // A tap anywhere on the surrounding layout is forwarded to the checkbox, which toggles it
        // and notifies its listener.
        checkboxLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox.performClick();
            }
        });
    }

    @Override
    protected boolean showArrow() {
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_switchbutton_click;
    }

    public void setChecked(boolean check) {
        checkbox.setChecked(check);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkbox.setOnCheckedChangeListener(listener);
    }
}
