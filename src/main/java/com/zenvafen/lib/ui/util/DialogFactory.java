/*
 * Static helpers that each build a new Dialog from a library style and layout, fill its views,
 * wire its clicks and return it without showing it, leaving callers to call show. In the alert and
 * info dialogs each button dismisses the dialog before calling the caller's listener, so a null
 * listener leaves a button that only closes it. The class also holds a reflection helper over a
 * dialog's showing flag and a date picker factory preset to today.
 */
package com.zenvafen.lib.ui.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvafen.lib.ui.R;
import com.zenvafen.lib.utils.Utils;

import java.lang.reflect.Field;
import java.util.Calendar;

public class DialogFactory {

    /**
     * 创建请求的Dialog
     *
     * @param context
     * @param tip
     * @param isCancle
     * @return
     */
    static public Dialog createRequestDialog(Context context, String tip, boolean isCancle) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_progress);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 60 percent of the screen width from Utils, e.g. 1080 pixels gives 648.
        lp.width = (int) (0.6 * Utils.getScreenWidth(context));
        TextView titleTxtv = (TextView) dialog.findViewById(R.id.text);
        // A null or empty tip falls back to a default request message.
        if (tip == null || tip.length() == 0) {
            titleTxtv.setText("正在发送请求");
        } else {
            titleTxtv.setText(tip);
        }
        // Touching outside never closes it; isCancle only controls cancelling with back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(isCancle);
        return dialog;
    }

    static public Dialog createAlertDialog(Context context, String title, String item1, String item2, final View.OnClickListener item1Listener, final View.OnClickListener item2Listener) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_alert);
        TextView titleTv = (TextView) dialog.findViewById(R.id.tv_title);
        titleTv.setText(title);
        TextView tv_item1 = (TextView) dialog.findViewById(R.id.tv_item1);
        tv_item1.setText(item1);
        tv_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (item1Listener != null) {
                    item1Listener.onClick(v);
                }
            }
        });
        TextView tv_item2 = (TextView) dialog.findViewById(R.id.tv_item2);
        tv_item2.setText(item2);
        tv_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (item2Listener != null) {
                    item2Listener.onClick(v);
                }
            }
        });
        return dialog;
    }

    static public Dialog createInfoShowDialog(Context context, String title, String content, String positiveStr, String negativeStr, final View.OnClickListener positiveListener, final View.OnClickListener nagitiveListener) {
        // Same as the full overload with canDismiss true, so back can cancel it.
        return createInfoShowDialog(context, title, content, positiveStr, negativeStr, true, positiveListener, nagitiveListener);
    }

    /**
     * 展示信息的Dialog
     *
     * @param context
     * @param title   标题
     * @param content 内容
     * @param positiveStr
     * @param negativeStr
     */
    static public Dialog createInfoShowDialog(Context context, String title, String content, String positiveStr, String negativeStr, boolean canDismiss, final View.OnClickListener positiveListener, final View.OnClickListener nagitiveListener) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_show_info);
        // canDismiss decides whether back cancels the dialog.
        dialog.setCancelable(canDismiss);
        TextView titleTv = (TextView) dialog.findViewById(R.id.tv_title);
        titleTv.setText(title);
        TextView contentTv = (TextView) dialog.findViewById(R.id.tv_content);
        contentTv.setText(content);
        View line = dialog.findViewById(R.id.line);
        TextView item1 = (TextView) dialog.findViewById(R.id.buttonLeft);
        // TextUtils.isEmpty also treats null as empty. The divider line hides when either button
        // is hidden, e.g. positiveStr "OK" with negativeStr null shows only the left button and no
        // line.
        if (TextUtils.isEmpty(positiveStr)) {
            line.setVisibility(View.GONE);
            item1.setVisibility(View.GONE);
        } else {
            item1.setText(positiveStr);
            item1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                }
            });
        }
        TextView item2 = (TextView) dialog.findViewById(R.id.buttonRight);
        if (TextUtils.isEmpty(negativeStr)) {
            line.setVisibility(View.GONE);
            item2.setVisibility(View.GONE);
        } else {
            item2.setText(negativeStr);
            item2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (nagitiveListener != null) {
                        nagitiveListener.onClick(v);
                    }
                }
            });
        }
        return dialog;
    }

    static public Dialog createSelectDialog(int screenHeight, Activity activity, String one, String two,
                                            View.OnClickListener listener) {
        Dialog dialog = new Dialog(activity, R.style.dialogStyle);
        Window window = dialog.getWindow();
        // requestFeature must come before setContentView, or the platform throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.select_dialog, null);
        dialog.setContentView(view);
        window.setWindowAnimations(R.style.main_menu_animstyle); // 添加动画
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置窗口的位置
        wl.x = 0;
        // Positions the window at x 0 and y equal to the caller's screenHeight, at full width and
        // content height; the changed attributes are then passed to onWindowAttributesChanged.
        wl.y = screenHeight;

        // 设置窗口的大小
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);

        TextView tv_one = (TextView) view.findViewById(R.id.tv_one);
        TextView tv_three = (TextView) view.findViewById(R.id.tv_two);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_one.setText(one);
        tv_three.setText(two);
        // The second option is made visible explicitly, whatever the layout's default.
        tv_three.setVisibility(View.VISIBLE);

        // One listener serves both options and cancel, so it must tell them apart by view id
        // (R.id.tv_one, R.id.tv_two, R.id.tv_cancel); none of these clicks dismisses the dialog by
        // itself.
        tv_one.setOnClickListener(listener);
        tv_three.setOnClickListener(listener);
        tv_cancel.setOnClickListener(listener);
        return dialog;
    }

    static public Dialog createProgressDialog(Context context) {
        // Defaults to a progress dialog that back can cancel.
        return createProgressDialog(context, true);
    }

    /**
     * 显示等待动画弹窗，如果要混用，xml需重新定义
     *
     * @param context
     * @return
     */
    static public Dialog createProgressDialog(Context context, boolean canDismiss) {
        Dialog progressDialog = new Dialog(context, R.style.dialogStyle);
        progressDialog.setContentView(R.layout.dialog_progress_only);
        progressDialog.setCancelable(canDismiss);
        // Outside touches never close it, whatever canDismiss says; canDismiss only affects back.
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    static public void setDialogAutoClose(Dialog dialog, boolean isAutoClose) {
        try {
            // Looks up a field named mShowing declared on the immediate superclass of the dialog's
            // runtime class and writes isAutoClose into it; if the dialog's class does not
            // directly extend a class declaring that field, the lookup throws.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            // 通过反射设置mShowing变量的值
            field.set(dialog, isAutoClose);
        } catch (Exception e) {
            // Any failure, including a null dialog, is caught and only printed, so callers get no
            // signal that the flag was not set.
            e.printStackTrace();
        }
    }

    public static DatePickerDialog createDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener onDateSetListener) {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it passes through
        // unchanged, e.g. March gives 2; the picker opens on today's date.
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(context, onDateSetListener, mYear, mMonth, mDay);
    }
}
