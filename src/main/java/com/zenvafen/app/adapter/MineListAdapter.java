/*
 * Lists a fixed set of five string ids, in the order given. Each id serves both as the row's text
 * and as the value a tap reports.
 */
package com.zenvafen.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velsaza.adapter.SuperSimpleAdapter2;
import com.zenvafen.app.R;

import java.util.Arrays;

/**
 * The "me" tab's menu: a row for each label; a tap tells the label's string id to the
 * MenuClickInterface.
 */
public class MineListAdapter extends SuperSimpleAdapter2<Integer> {

    public interface MenuClickInterface {
        /**
         * Receives the row's R.string id; for example, the second row reports
         * R.string.mine_list_setting.
         */
        void MenuClick(int menuId);
    }

    /**
     * Null until set; taps made before that are ignored.
     */
    private MenuClickInterface menuClickInterface;

    public MineListAdapter(Context context) {
        super(context, R.layout.item_textview);
        // This list alone decides which rows exist and in what order.
        setSrcData(Arrays.asList(R.string.mine_list_personal, R.string.mine_list_setting, R.string.mine_list_share,
                R.string.mine_list_checkupdate, R.string.mine_list_aboutus));
    }

    public void setMenuClickInterface(MenuClickInterface menuClickInterface) {
        this.menuClickInterface = menuClickInterface;
    }

    @Override
    protected void doViewConvertViewNotNull(View convertView, ViewHolder viewHolder, final Integer data, int position) {
        ((TextView) viewHolder.get(R.id.text)).setText(data);
        // The listener is set again on every bind, so a recycled view reports the id of the row it
        // now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuClickInterface != null) {
                    menuClickInterface.MenuClick(data);
                }
            }
        });
    }
}
