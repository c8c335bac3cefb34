package com.velsaza.page.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.velsaza.page.listener.ScriptButtonClickListener;

/**
 * Base dialog fragment. The view comes from {@link #getCreateView}; when there is one it is bound
 * with ButterKnife and handed to {@link #initUI(View)}.
 */
public abstract class AbsDialogFragment extends DialogFragment {

	/**
	 * Handlers for the dialog's left, center and right buttons.
	 */
	protected ScriptButtonClickListener leftScriptButton;
	protected ScriptButtonClickListener centerScriptButton;
	protected ScriptButtonClickListener rightScriptButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = getCreateView(inflater, container, savedInstanceState);
		// A null view means the dialog builds its own content (e.g. in onCreateDialog).
		if (root != null) {
			ButterKnife.bind(this, root);
			initUI(root);
		}
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	/**
	 * The arguments, or an empty Bundle when none were set.
	 */
	public Bundle getMyArguments() {
		Bundle arguments = getArguments();
		return arguments == null ? new Bundle() : arguments;
	}

	protected abstract View getCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	protected abstract void initUI(View root);
}
