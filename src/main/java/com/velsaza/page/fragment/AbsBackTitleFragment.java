/*
 * Each time onShow runs, it pushes its title text and its left and right scripts into the host
 * activity's title view. The host must be an AbsBackTitleActivity, or the cast fails.
 */
package com.velsaza.page.fragment;

import com.velsaza.page.activity.AbsBackTitleActivity;
import com.velsaza.page.view.inter.IBackTitleView;

public abstract class AbsBackTitleFragment extends AbsFragment {
	
	@Override
	protected void onShow() {
		IBackTitleView titleView = ((AbsBackTitleActivity) getActivity()).getBackTitleView();
		titleView.setTitle(getBackTitleText());
		titleView.setLeft(getLeftScript());
		titleView.setRight(getRightScript());
	}



    public abstract String getBackTitleText();

	public abstract IBackTitleView.LeftBackTitleScript getLeftScript();

	public abstract IBackTitleView.RightBackTitleScript getRightScript();
    
}
