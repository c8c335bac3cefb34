/*
 * Builds an AlertDialog from argument strings stored under the Constants dialog keys: a title, an
 * optional message and three button labels. The left label goes on the positive button, center on
 * neutral and right on negative. Each button forwards to the matching script button field
 * inherited from the base dialog. No custom view is inflated, so the dialog itself is the whole
 * UI.
 */
package com.velsaza.page.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velsaza.page.common.Constants;

public class NotifyDialogFragment extends AbsDialogFragment {
	
	private AlertDialog dialog;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Log.d("生命周期", "onCreateDialog");
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
			.setTitle(getMyArguments().getString(Constants.KEY_DIALOG_TITLE))
			.setPositiveButton(getMyArguments().getString(Constants.KEY_DIALOG_LEFT), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					leftScriptButton.buttonClick(null);
				}
			}).setNeutralButton(getMyArguments().getString(Constants.KEY_DIALOG_CENTER), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					centerScriptButton.buttonClick(null);
				}
			}).setNegativeButton(getMyArguments().getString(Constants.KEY_DIALOG_RIGHT), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					rightScriptButton.buttonClick(null);
				}
			});
		// The message is set only when it is non-empty, so a missing or empty message leaves the
		// dialog with no message text.
		if(!TextUtils.isEmpty(getMyArguments().getString(Constants.KEY_DIALOG_MESSAGE))){
			builder.setMessage(getMyArguments().getString(Constants.KEY_DIALOG_MESSAGE));
		}
		dialog = builder.create();
		return dialog;
	}

	@Override
	protected View getCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	protected void initUI(View root) {

	}
}
