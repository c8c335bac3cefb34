package com.zenvafen.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvafen.app.R;

/**
 * A hint with one button. It shows as soon as it is made; setting its texts and button fills it.
 */
public class HintDialog {

    private final AlertDialog dialog;
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final Button btnPositive;

    public HintDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.setContentView(R.layout.dialog_hint);
        tvTitle = (TextView) dialog.findViewById(R.id.tvHintTitle);
        tvMessage = (TextView) dialog.findViewById(R.id.tvHintMessage);
        btnPositive = (Button) dialog.findViewById(R.id.btnHintPositive);
    }

    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        btnPositive.setText(text);
        btnPositive.setOnClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
