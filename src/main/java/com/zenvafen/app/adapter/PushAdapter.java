package com.zenvafen.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privoto.util.TimeFormatUtil;
import com.velsaza.adapter.SuperSimpleAdapter2;
import com.zenvafen.app.R;
import com.zenvafen.app.database.PushDataBase;
import com.zenvafen.app.receiver.PushServiceBroadcastReceiver;

import java.util.ArrayList;
import java.util.Date;

/**
 * The other version's push messages kept in the account's Realm store: the icon of the message's
 * type, its title and text, its time, and "已读" once its mark is no longer 0 (new).
 */
public class PushAdapter extends SuperSimpleAdapter2<PushDataBase> {

    public PushAdapter(Context context, ArrayList<PushDataBase> pushMessages) {
        super(context, R.layout.item_notify);
        setSrcData(pushMessages);
    }

    @Override
    protected void doViewConvertViewNotNull(View convertView, ViewHolder viewHolder, PushDataBase data, int position) {
        ((ImageView) viewHolder.get(R.id.icon)).setImageResource(PushServiceBroadcastReceiver.getPushImageIcon(data.getMsgType()));
        ((TextView) viewHolder.get(R.id.content)).setText(data.getTitle() + "：" + data.getMsg());
        ((TextView) viewHolder.get(R.id.time)).setText(TimeFormatUtil.yMdHm.format(new Date(data.getTime())));
        viewHolder.get(R.id.readed).setVisibility(data.getMark() != 0 ? View.VISIBLE : View.GONE);
    }
}
