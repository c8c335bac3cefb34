/*
 * Keeps a push-message list adapter in step with the database. Each NEWS broadcast that carries a
 * message makes it reload the stored messages, sort them by time and replace the adapter's data.
 * The payload is only checked for null; the list always comes from the database. The caller drives
 * the lifecycle through registerReceiver, which also does an initial load, and unregisterReceiver.
 */
package com.zenvafen.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.velsaza.adapter.SuperSimpleAdapter;
import com.zenvafen.acandroid.lib.db.DaoController;
import com.zenvafen.acandroid.lib.db.DaoControllerCache;
import com.zenvafen.app.MainApplication;
import com.zenvafen.app.db.PushMessage;
import com.zenvafen.lib.common.SCHOOL_TYPE;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 刷新HomePushAdapter
 */

public class HomePushMessageReceiver extends BroadcastReceiver {
    /**
     * This is the same action that PushServiceBroadcastReceiver sends after it stores a new
     * message.
     */
    private IntentFilter intentFilter = new IntentFilter("com.zenvafen.pushlib.NEWS");
    private SuperSimpleAdapter<PushMessage> mPushMessageAdapter;
    private Comparator<PushMessage> comparator = new Comparator<PushMessage>() {
        @Override
        public int compare(PushMessage lhs, PushMessage rhs) {
            // Sorts ascending by time, reducing the long difference to its sign so it is never
            // truncated to int. For example, times 1000 and 3000 give -2000, which is returned as
            // -1.
            long result = lhs.getTime() - rhs.getTime();
            if (result == 0) {
                return 0;
            }
            return result < 0 ? -1 : 1;
        }
    };

    public HomePushMessageReceiver(SuperSimpleAdapter<PushMessage> pushMessageAdapter) {
        this.mPushMessageAdapter = pushMessageAdapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.zenvafen.pushlib.NEWS".equals(intent.getAction())) {
            PushMessage homePushMessage = (PushMessage) intent.getSerializableExtra("KEY_DATA");
            if (homePushMessage != null) {
                resetHomePushMessageAdapter();
            }
        }
    }

    private void resetHomePushMessageAdapter() {
        DaoController daoController = DaoControllerCache.getDaoController(PushMessage.class);
        try {
            List<PushMessage> pushMessageList;
            DaoController<PushMessage> pushMessageController = daoController;
            // For this school type only unread messages are listed; every other type lists all
            // stored messages.
            if (MainApplication.getSchoolType() == SCHOOL_TYPE.huazhongjigong) {
                pushMessageList = pushMessageController.queryByField("isReaded", false);
            } else {
                pushMessageList = pushMessageController.queryAll();
            }
            Collections.sort(pushMessageList, comparator);
            // On SQLException none of these steps run, so the adapter keeps its previous data.
            mPushMessageAdapter.clearData();
            mPushMessageAdapter.setSrcData(pushMessageList);
            mPushMessageAdapter.notifyDataSetChanged();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void registerReceiver(Context context) {
        try {
            context.registerReceiver(this, intentFilter);
            // Loads right away so the list is filled before any broadcast arrives. If registration
            // throws, this load is skipped as well.
            resetHomePushMessageAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterReceiver(Context context) {
        try {
            // Swallows the IllegalArgumentException thrown when the receiver is not registered, so
            // a repeated call only prints a stack trace.
            context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
