package com.zenvafen.app.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

/**
 * Base of the other version's tabs: a strip the height of the status bar above the tab's layout
 * (mStatusBarView), the tab's title from the argument KEY_TITLE (titleRes), and a main-thread
 * handler. The layout's views are bound, then initView, initListener and initData run; a tap on the
 * shown tab (isClick) loads its data again.
 */
public abstract class BaseFragment extends Fragment {

    public static final String KEY_TITLE = "title";

    protected View mStatusBarView;
    protected String titleRes;
    protected final Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            titleRes = getArguments().getString(KEY_TITLE);
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mStatusBarView = new View(getContext());
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        root.addView(mStatusBarView, LinearLayout.LayoutParams.MATCH_PARENT, id > 0 ? getResources().getDimensionPixelSize(id) : 0);
        inflater.inflate(getLayoutId(), root, true);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initData();
    }

    /**
     * The host calls this when the user taps this tab while it is shown.
     */
    public void isClick() {
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();
}
