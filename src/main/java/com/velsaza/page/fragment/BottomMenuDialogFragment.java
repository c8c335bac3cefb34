/*
 * Shows a bottom dialog with one list row per menu string given to newInstance, plus a separate
 * cancel row. The strings travel in the fragment arguments, so they survive recreation. Tapping a
 * menu row reports its index and text to the registered listener and dismisses the dialog.
 */
package com.velsaza.page.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsaza.page.activity.R;
import com.shelwee.uilistview.ui.UiListView;

public class BottomMenuDialogFragment extends AbsBottomButtonDialogFragment {


    private static final String MENUS = "menus";

    UiListView menuListView;

    UiListView cancelListView;

    public static BottomMenuDialogFragment newInstance(String[] menus){
        BottomMenuDialogFragment f = new BottomMenuDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray(MENUS, menus);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected View getCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_menu, container, false);
    }

    @Override
    protected void initUI(View root) {
        menuListView = (UiListView) root.findViewById(R.id.menuListView);
        cancelListView = (UiListView) root.findViewById(R.id.cancelListView);

        // Requires the array stored by newInstance, since the loop walks it directly.
        final String[] menus = getMyArguments().getStringArray(MENUS);
        for (String menu : menus) {
            menuListView.addBasicItem(menu);
        }
        menuListView.commit();
        menuListView.setClickListener(new UiListView.ClickListener() {
            @Override
            public void onClick(int index) {
                // Without a listener a menu tap does nothing, not even dismiss. With menus
                // {"A","B"}, tapping row 1 calls callback(1, "B"), then dismisses without throwing
                // even if state was already saved.
                if(listener!=null){
                    listener.callback(index, menus[index]);
                    dismissAllowingStateLoss();
                }
            }
        });
        cancelListView.addBasicItem("取消");
        cancelListView.commit();
        cancelListView.setClickListener(new UiListView.ClickListener() {
            @Override
            public void onClick(int index) {
                dismissAllowingStateLoss();
            }
        });
    }



}
