package com.zenvafen.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvafen.app.R;

/**
 * A hint with one button, or two when a negative button is set. It shows as soon as it is made,
 * and again on show() after a dismiss; setting its texts and buttons fills it.
 */
public class HintDialog {

    private final AlertDialog dialog;
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final Button btnPositive;
    private final Button btnNegative;

    public HintDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.setContentView(R.layout.dialog_hint);
        tvTitle = (TextView) dialog.findViewById(R.id.tvHintTitle);
        tvMessage = (TextView) dialog.findViewById(R.id.tvHintMessage);
        btnPositive = (Button) dialog.findViewById(R.id.btnHintPositive);
        btnNegative = (Button) dialog.findViewById(R.id.btnHintNegative);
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

    public void setMessage(int resId) {
        tvMessage.setText(resId);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        btnPositive.setText(text);
        btnPositive.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        btnNegative.setText(text);
        btnNegative.setOnClickListener(listener);
        btnNegative.setVisibility(View.VISIBLE);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
