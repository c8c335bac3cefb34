package com.zenvafen.lib.ui.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.zenvafen.lib.ui.R;

public class NotificationUtil {

    /**
     * @param context
     * @param notificationId  主键唯一，相同主键覆盖前面的
     * @param intent          通常点击之后会有一些页面的打开或操作
     * @param title           标题
     * @param content         显示的文字
     * @param smallIconResId  icon
     * @param time
     */
    public static void notify(Context context, int notificationId, Intent intent, String title, String content, int smallIconResId, long time) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The request code is the notification id and FLAG_UPDATE_CURRENT is set. A later
        // intent for the same id that is equal apart from extras replaces that notification's
        // extras; other ids keep their own.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(title).setContentText(content)
                .setContentIntent(pendingIntent);
        builder.setLargeIcon(BitmapFactory.decodeResource(
                context.getResources(), R.drawable.ic_launcher))
                .setAutoCancel(true);
        // A zero or negative time keeps the builder's default timestamp.
        if (time > 0) {
            builder.setWhen(time);
        }
        // Zero or negative ids are skipped. The platform rejects a notification with no small
        // icon, so callers must pass a valid one.
        if (smallIconResId > 0) {
            builder.setSmallIcon(smallIconResId);
        }
        Notification notify = builder.build();
        // Added after build, on top of whatever defaults build set.
        notify.defaults |= Notification.DEFAULT_SOUND;
        notify.defaults |= Notification.DEFAULT_VIBRATE;
        manager.notify(notificationId, notify);
    }
}
