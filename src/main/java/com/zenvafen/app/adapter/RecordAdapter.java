/*
 * Shows personal note entries as item_record rows. Each row gets a date, a title and content, and
 * the date view is tinted with one of three backgrounds that rotate by row position.
 */
package com.zenvafen.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velsaza.adapter.SuperSimpleAdapter;
import com.zenvafen.app.R;
import com.zenvafen.app.netdata.PersonalNoteList;
import com.zenvafen.lib.utils.TimeFormatUtil;

public class RecordAdapter extends SuperSimpleAdapter<PersonalNoteList.PersonalNoteListResponse.ListBean> {

    public RecordAdapter(Context context) {
        super(context, R.layout.item_record, null, new int[]{R.id.dateTv, R.id.titleTv, R.id.contentTv});
    }

    @Override
    protected void doViewConvertViewNotNull(View convertView, ViewHolder viewHolder, PersonalNoteList.PersonalNoteListResponse.ListBean data, int position) {
        TextView dateTv = (TextView) viewHolder.get(R.id.dateTv);
        TextView titleTv = (TextView) viewHolder.get(R.id.titleTv);
        TextView contentTv = (TextView) viewHolder.get(R.id.contentTv);
        // getCreateDate is parsed with Long.valueOf as a millisecond timestamp, so a value that is
        // not numeric throws NumberFormatException.
        dateTv.setText(TimeFormatUtil.Md.format(Long.valueOf(data.getCreateDate())));
        titleTv.setText(data.getTitle());
        contentTv.setText(data.getContent());
        // Backgrounds cycle by position. Row 0 gets bg_rectangle1, and row 4 gives 4 % 3 = 1, so
        // it gets bg_rectangle2.
        dateTv.setBackgroundResource(colors[position % colors.length]);
    }

    /**
     * The order here sets the cycle. Adding a drawable lengthens it with no other change, because
     * the modulus uses colors.length.
     */
    private int[] colors = {
            R.drawable.bg_rectangle1,
            R.drawable.bg_rectangle2,
            R.drawable.bg_rectangle3};

}
