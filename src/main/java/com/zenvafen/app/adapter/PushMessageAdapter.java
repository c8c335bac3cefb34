/*
 * Binds each stored push message to one row of the item_notify layout. The superclass gets the
 * layout and the four view ids, and doViewConvertViewNotNull fetches those views through the
 * ViewHolder to fill one row.
 */
package com.zenvafen.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaza.adapter.SuperSimpleAdapter;
import com.privoto.util.TimeFormatUtil;
import com.zenvafen.app.R;
import com.zenvafen.app.db.PushMessage;
import com.zenvafen.app.receiver.PushServiceBroadcastReceiver;

import java.util.Date;

/**
 * 推送消息列表适配器
 */

public class PushMessageAdapter extends SuperSimpleAdapter<PushMessage> {

    public PushMessageAdapter(Context context) {
        // No initial data is passed. The id array lists the same four views that
        // doViewConvertViewNotNull fetches through viewHolder.get.
        super(context, R.layout.item_notify, null, new int[]{R.id.icon, R.id.readed, R.id.content,R.id.time});
    }

    @Override
    protected void doViewConvertViewNotNull(View convertView, ViewHolder viewHolder, PushMessage data, int position) {
        ImageView iconIv = (ImageView) viewHolder.get(R.id.icon);
        //内容
        TextView contentTv = (TextView) viewHolder.get(R.id.content);
        //时间
        TextView timeTv = (TextView) viewHolder.get(R.id.time);
        //是否已读
        TextView readTv = (TextView) viewHolder.get(R.id.readed);
        boolean isReaded = data.isReaded();
        // Both branches set visibility, so a reused row never keeps the read marker of the message
        // it showed before.
        if (isReaded) {
            readTv.setVisibility(View.VISIBLE);
        } else {
            readTv.setVisibility(View.GONE);
        }
        // The icon resource is chosen from the message type by the receiver's static
        // getPushImageIcon, not by this adapter.
        iconIv.setImageResource(PushServiceBroadcastReceiver.getPushImageIcon(data.getMsgType()));
        contentTv.setText(data.getMsg());
        // getTime is wrapped as milliseconds in a Date and then formatted with TimeFormatUtil.Hms.
        timeTv.setText(TimeFormatUtil.Hms.format(new Date(data.getTime())));
    }
}
