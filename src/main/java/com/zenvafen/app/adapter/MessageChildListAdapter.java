/*
 * Fills one item_message_child row from each map, reading its values by the keys "title" and
 * "time". The style given at construction applies to every row of the list.
 */
package com.zenvafen.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velsaza.adapter.SuperSimpleAdapter2;
import com.zenvafen.app.R;
import com.zenvafen.app.data.NeedToDoInfo;

import java.util.List;
import java.util.Map;

/**
 * A to-do group's items: each item's "title", and its "time" when the group's style
 * (NeedToDoInfo.STYLE_TITLE_TIME) shows it.
 */
public class MessageChildListAdapter extends SuperSimpleAdapter2<Map<String, Object>> {

    /**
     * Fixed for the adapter's lifetime, so every row either shows its time or hides it.
     */
    private final int styleType;

    public MessageChildListAdapter(Context context, int styleType, List<Map<String, Object>> data) {
        super(context, R.layout.item_message_child);
        this.styleType = styleType;
        setSrcData(data);
    }

    @Override
    protected void doViewConvertViewNotNull(View convertView, ViewHolder viewHolder, Map<String, Object> data, int position) {
        ((TextView) viewHolder.get(R.id.tvChildTitle)).setText(text(data, "title"));
        TextView tvChildTime = viewHolder.get(R.id.tvChildTime);
        // The time is set even when it is hidden, so a recycled row never keeps an older row's
        // text.
        tvChildTime.setText(text(data, "time"));
        tvChildTime.setVisibility(styleType == NeedToDoInfo.STYLE_TITLE_TIME ? View.VISIBLE : View.GONE);
    }

    /**
     * A missing key or a null value gives ""; any other value uses toString, so an Integer 5 shows
     * as "5".
     */
    private static String text(Map<String, Object> data, String key) {
        Object value = data.get(key);
        return value == null ? "" : value.toString();
    }
}
