package com.velsaza.page.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base fragment. The view is inflated from {@link #getContentView()}, bound with ButterKnife and
 * then handed to {@link #initView(View)}.
 * <p>
 * {@link #onShow()} runs whenever the fragment becomes visible: on resume while not hidden, and
 * when it is shown again after hide. {@link #onHide()} is the counterpart: on pause while not
 * hidden, and when it is hidden.
 */
public abstract class AbsFragment extends Fragment {

	/**
	 * The context the fragment is attached to; set in onAttach.
	 */
	protected Context mContext;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(getContentView(), container, false);
		ButterKnife.bind(this, root);
		initView(root);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isHidden()) {
			onShow();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (!isHidden()) {
			onHide();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			onHide();
		} else {
			onShow();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@LayoutRes
	protected abstract int getContentView();

	/**
	 * Runs once per created view, after the @Bind fields are set.
	 */
	protected abstract void initView(View root);

	/**
	 * The fragment has become visible.
	 */
	protected void onShow() {

	}

	/**
	 * The fragment is no longer visible.
	 */
	protected void onHide() {

	}
}
