/*
 * Builds a modal progress dialog from the dialogStyle theme and the progress-only layout; touching
 * outside it does not cancel it.
 */
package com.zenvafen.lib.retrofit.yunzai;

import android.app.Dialog;
import android.content.Context;

class DialogFactory {

    public static Dialog createProgressDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialogStyle);
        dialog.setContentView(R.layout.dialog_progress_only);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
