/*
 * Binds push messages to item_notify rows for the home screen, showing the read marker, the
 * message text and the formatted time. It picks the row icon through its own static
 * getPushImageIcon, which maps message types to the drawable constants declared at the top.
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

import java.util.Date;

/**
 * 推送消息列表适配器
 */

public class YunzaiHomePushMessageAdapter extends SuperSimpleAdapter<PushMessage> {

    /**
     * Drawable resource ids used as row icons and selected by message type in getPushImageIcon.
     */
    private static final int ICON_TYPE_DAIBAN = R.drawable.home_push_daiban;
    private static final int ICON_TYPE_NEWS = R.drawable.home_push_xinwen;
    private static final int ICON_TYPE_SYSTEM = R.drawable.ic_launcher;
    private static final int ICON_TYPE_NOTIFY = R.drawable.home_push_tongzhi;

    public YunzaiHomePushMessageAdapter(Context context) {
        super(context, R.layout.item_notify, null, new int[]{R.id.icon, R.id.readed, R.id.content, R.id.time});
    }

    @Override
    protected void doViewConvertViewNotNull(View convertView, ViewHolder viewHolder, PushMessage data, int position) {
        ImageView iconIv = (ImageView) viewHolder.get(R.id.icon);
        //是否已读
        TextView readTv = (TextView) viewHolder.get(R.id.readed);
        //内容
        TextView contentTv = (TextView) viewHolder.get(R.id.content);
        //时间
        TextView timeTv = (TextView) viewHolder.get(R.id.time);

        boolean isReaded = data.isReaded();
        if (isReaded) {
            readTv.setVisibility(View.VISIBLE);
        } else {
            readTv.setVisibility(View.GONE);
        }
        // The icon comes from this class's own static mapping below.
        iconIv.setImageResource(getPushImageIcon(data.getMsgType()));
        contentTv.setText(data.getMsg());
        timeTv.setText(TimeFormatUtil.Hms.format(new Date(data.getTime())));
    }


    /**
     * A marker annotation with no elements and no declared retention, so the default class
     * retention applies and it carries no data.
     */
    public @interface IconType {
    }

    /**
     * Maps a message type to a drawable id. 3 gives ICON_TYPE_DAIBAN and 101 gives ICON_TYPE_NEWS.
     * Any other value, such as 0 or 102, falls to ICON_TYPE_NOTIFY, so a drawable id is returned
     * for every input. It is static so it can be called without an adapter.
     */
    @IconType
    public static int getPushImageIcon(int messageType) {
        int icon;
        switch (messageType) {
            // 待办
            case 3:
                icon = ICON_TYPE_DAIBAN;
                break;
            // 新闻
            case 101:
                icon = ICON_TYPE_NEWS;
                break;
            default:
                icon = ICON_TYPE_NOTIFY;
                break;
        }
        return icon;
    }
}
