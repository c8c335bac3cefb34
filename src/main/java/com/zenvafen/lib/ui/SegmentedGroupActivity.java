package com.zenvafen.lib.ui;

import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velsaza.page.view.inter.IBackTitleView;

/**
 * A title bar, a two-button segmented switch under it, and R.id.main_fragment below. Picking a
 * segment calls {@link #clickLeftSegmentedButton()} or {@link #clickRightSegmentedButton()},
 * which usually put a fragment into R.id.main_fragment with
 * {@link #replaceFragment(Fragment, int, boolean)}. The left segment is picked at start.
 */
public abstract class SegmentedGroupActivity extends AppBackTitleActivity {

    private RadioButton leftButton;
    private RadioButton rightButton;

    @Override
    @LayoutRes
    protected int getContentView() {
        return R.layout.activity_fragment;
    }

    /**
     * The segmented switch is made in code and stands over the content layout.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        RadioGroup radioGroup = new RadioGroup(this);
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        leftButton = createSegmentedButton(getLeftText());
        rightButton = createSegmentedButton(getRightText());
        radioGroup.addView(leftButton, new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        radioGroup.addView(rightButton, new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(radioGroup, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View content = super.createContentView(inflater, layout);
        layout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return layout;
    }

    private RadioButton createSegmentedButton(String text) {
        RadioButton button = new RadioButton(this);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    @Override
    protected void init() {
        actionTitleView.setTitle(getActivityTitle());
        actionTitleView.setRight(getRightBackTitleScript());

        // Only a change to checked switches the content, so tapping the picked segment again does
        // nothing.
        leftButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    clickLeftSegmentedButton();
                }
            }
        });
        rightButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    clickRightSegmentedButton();
                }
            }
        });
        leftButton.setChecked(true);
    }

    /**
     * Puts the fragment into the container in place of the one shown there.
     */
    public void replaceFragment(Fragment fragment, int containerViewId, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerViewId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
    }

    protected abstract String getActivityTitle();

    /**
     * The right side of the title bar; null leaves it empty.
     */
    protected abstract IBackTitleView.RightBackTitleScript getRightBackTitleScript();

    protected abstract String getLeftText();

    protected abstract String getRightText();

    protected abstract void clickLeftSegmentedButton();

    protected abstract void clickRightSegmentedButton();
}
