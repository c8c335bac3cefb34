/*
 * Shows toasts: plain short or long text, and a custom view placed near the top of the screen.
 */
package com.zenvafen.lib.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastFactory {

    public static void showTextShortToast(Context context, String message) {
        // A null context, or a null or empty message, shows nothing.
        if (context != null && !StringUtil.isNullOrEmpty(message))
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showTextLongToast(Context context, String message) {
        if (context != null && !StringUtil.isNullOrEmpty(message))
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showTopCustomToast(Context context, String message) {
        LayoutInflater layout = LayoutInflater.from(context);
        View view = layout.inflate(R.layout.common_net_nuconnect, null);
        // Only a null message falls back to this default text; an empty string is shown as given.
        String msg = "未知异常..";
        TextView content_msg = (TextView) view.findViewById(R.id.content_tv);
        if (message != null) {
            msg = message;
        }
        content_msg.setText(msg);
        Toast toast = new Toast(context);
        toast.setView(view);
        // Centered horizontally at the top edge and pushed down by 140 pixels.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 140);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
