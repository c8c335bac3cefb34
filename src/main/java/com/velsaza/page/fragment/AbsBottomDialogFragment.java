package com.velsaza.page.fragment;

import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog fragment shown along the bottom of the screen, across its whole width.
 */
public abstract class AbsBottomDialogFragment extends AbsDialogFragment {

	@Override
	public void onStart() {
		super.onStart();
		// No dialog when the fragment is shown embedded in a layout.
		Dialog dialog = getDialog();
		Window window = dialog == null ? null : dialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
}
