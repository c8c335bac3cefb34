/*
 * Base activity that loads a subclass layout, binds its views and, depending on whether a saved
 * bundle exists, runs first-time setup or recovery. Fragment switches all go through one cached
 * FragmentManager. The activity opens a transaction, lets subclasses adjust it, then hands it to
 * FragmentUtil, which adds, shows, hides or replaces fragments tagged by class name and commits.
 * Subclasses also supply Serializable and Parcelable arrays. These are written into the saved
 * state by index and copied back into the same arrays on restore, after which the onRestore hook
 * runs.
 */
package com.velsaza.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.LayoutRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.List;

public abstract class AbsActivity extends FragmentActivity {


	/**
	 * Counts of saved entries, so restore knows how many indexed keys to read back.
	 */
	private static final String KEY_SERIALIZABLE_COUNT = "KEY_SERIALIZABLE_COUNT";
	private static final String KEY_PARCELABLE_COUNT = "KEY_PARCELABLE_COUNT";
	/**
	 * Set in onCreate and null until then, so the fragment helpers must not run before onCreate.
	 */
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(getContentView());
		ButterKnife.bind(this);
		fragmentManager = getSupportFragmentManager();
		// A null bundle means a fresh start, and only then do doInitView and init run. After
		// recreation only recoverySelf runs, so init-time setup is not repeated.
		if(bundle==null){
			/**
			 * 初始化视图
			 */
			doInitView();
			/**
			 * 初始化数据
			 */
			init();
		}else{
			/**
			 * 获取Activity之前保存下来的数据
			 */
			recoverySelf(bundle);
		}
	}

	/**
	 * Hook for recreation that receives the same bundle later passed to onRestoreInstanceState;
	 * the default does nothing.
	 */
	protected void recoverySelf(Bundle bundle) {
		//do nothing

	}

	public Fragment getCurrentFragment(){
		return FragmentUtil.getCurrentFragment(getMyFragmentManager());
	}


	public void replaceFragment(Fragment fragment, int containerViewId, boolean addToBackStack){
		switchFragment(fragment, containerViewId, addToBackStack, true);
	}

	public void showFragment(Fragment fragment, int containerViewId, boolean addToBackStack){
		switchFragment(fragment, containerViewId, addToBackStack, false);
	}

	/**
	 * Both public switch methods end here. The transaction is opened on the cached manager and
	 * passed to setFragmentTransaction so a subclass can adjust it. FragmentUtil then applies the
	 * change against the currently visible fragment and commits it.
	 */
	private void switchFragment(final Fragment fragment, int container_view_id, boolean isBack, boolean isReplace) {
        FragmentTransaction fragmentTransaction = getMyFragmentManager().beginTransaction();

        setFragmentTransaction(fragmentTransaction);

		if(isReplace){
			FragmentUtil.replaceFragment(fragmentTransaction, getCurrentFragment(), fragment, container_view_id,  isBack);
		}else{
			FragmentUtil.showFragment(fragmentTransaction, getCurrentFragment(), fragment, container_view_id,  isBack);
		}
	}

	/**
	 * Hook called before every switch; the default leaves the transaction unchanged.
	 */
	protected void setFragmentTransaction(FragmentTransaction fragmentTransaction){}

	private void switchFragmentClearTop(Fragment to, int container_view_id,
		boolean isReplace) {
		// Looks up the target by its own tag, or by class name when it has none. If it is found,
		// the back stack is popped down to the entry named after its class, keeping that entry
		// because the flag is 0. Otherwise it is added or shown without a back-stack entry.
		Fragment fragment = getMyFragmentManager().findFragmentByTag(to.getTag()==null?to.getClass().getName():to.getTag());
		if (fragment != null) {
			getMyFragmentManager().popBackStackImmediate(to.getClass().getName(), 0);
		} else {
			FragmentTransaction fragTransaction = getMyFragmentManager().beginTransaction();
			setFragmentTransaction(fragTransaction);
			if(isReplace){
				FragmentUtil.replaceFragment(fragTransaction, getCurrentFragment(), to, container_view_id,  false);
			}else {
				FragmentUtil.showFragment(fragTransaction, getCurrentFragment(), to, container_view_id,  false);
			}
		}
	}

	private void printBackStack() {

		int num = getMyFragmentManager().getBackStackEntryCount();

		String ss = "#+++++++++++++++++++++++++++++++++Fragment回退栈数量："
			+ num;

		for(int i = 0; i < num; i++){
			@SuppressWarnings("unused")
			FragmentManager.BackStackEntry s = getMyFragmentManager()
				.getBackStackEntryAt(i);
		}

		List<Fragment> fragments = getMyFragmentManager().getFragments();
		int size = fragments.size();
		String tt = "----------------------------------Fragment 数量："
			+ size;

		for(int i = 0; i < size; i++){
			@SuppressWarnings("unused")
			Fragment fragment = fragments.get(i);
		}
	}

	protected void doInitView(){

	}

	@Override
	public void onBackPressed() {
		// With exactly one back-stack entry, or no visible non-dialog fragment, the activity
		// finishes instead of popping, so the last entry is never popped away. Otherwise the
		// default handling pops the top entry.
		if(getMyFragmentManager().getBackStackEntryCount() == 1 || getCurrentFragment()==null){
			finish();
		}else{
			super.onBackPressed();
		}
	}

	protected FragmentManager getMyFragmentManager(){
		return fragmentManager;
	}

	/**
	 * Finds fragments added through FragmentUtil, which tags them with their class name. The
	 * unchecked cast fails at the caller's assignment if T does not match.
	 */
	protected <T extends Fragment> T findFragmentByClass(Class<?> fragmentClass){
		@SuppressWarnings("unchecked")
		T rt = (T) fragmentManager.findFragmentByTag(fragmentClass.getName());
		return rt;
	}

	protected abstract void init();

	@LayoutRes
	protected abstract int getContentView();

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
		Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {

		/**
		 * 保存序列化数据
		 */
		Serializable[] serializableDatas = onSaveSerializableData();
		// Each value is stored with its index as the key, so three values go to "0", "1" and "2"
		// with a count of 3. A null array stores nothing, not even the count.
		if(serializableDatas!=null){
			savedInstanceState.putInt(KEY_SERIALIZABLE_COUNT, serializableDatas.length);
			for (int i = 0; i < serializableDatas.length ; i++) {
				savedInstanceState.putSerializable(String.valueOf(i), serializableDatas[i]);
			}
		}

		/**
		 * 保存对象数据
		 */
		Parcelable[] parcelableDatas = onSaveParcelableData();
		if(parcelableDatas!=null){
			savedInstanceState.putInt(KEY_PARCELABLE_COUNT, parcelableDatas.length);
			for (int i = 0; i < parcelableDatas.length ; i++) {
				// 使用单独的键，避免覆盖序列化数据
				savedInstanceState.putParcelable("P" + i, parcelableDatas[i]);
			}
		}

		super.onSaveInstanceState(savedInstanceState);
	}

	protected abstract Parcelable[] onSaveParcelableData();
	protected abstract Serializable[] onSaveSerializableData();

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Values are written back before the superclass restores view state and before onRestore
		// runs.
		onRestoreData(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}


	private void onRestoreData(Bundle savedInstanceState) {
		/**
		 * 恢复序列化数据
		 */
		Serializable[] serializableDatas = onSaveSerializableData();
		// The subclass getter is called again and its array is filled in place. It must therefore
		// return the array it keeps as state, at least as long as the saved count: a saved count
		// of 3 with a 2-element array throws at index 2. A missing count reads as 0 and restores
		// nothing.
		if(serializableDatas!=null){
			int count = savedInstanceState.getInt(KEY_SERIALIZABLE_COUNT);
			for (int i = 0; i < count ; i++) {
				serializableDatas[i] = savedInstanceState.getSerializable(String.valueOf(i));
			}
		}

		/**
		 * 恢复对象数据
		 */
		Parcelable[] parcelableDatas = onSaveParcelableData();
		if(parcelableDatas!=null){
			int count = savedInstanceState.getInt(KEY_PARCELABLE_COUNT);
			for (int i = 0; i < count ; i++) {
				parcelableDatas[i] = savedInstanceState.getParcelable("P" + i);
			}
		}

		onRestore();
	}

	protected void onRestore(){};

	public static final class FragmentUtil {

		/**
		 * Scans the fragment list from the end and returns the first visible fragment that is not
		 * a DialogFragment, so an open dialog never counts as current. Returns null when none
		 * qualifies or the list is null.
		 */
		public static Fragment getCurrentFragment(FragmentManager fragmentManager){
			List<Fragment> fragments = fragmentManager.getFragments();
			if(fragments!=null ){
				for (int i = fragments.size()-1  ; i >=0; i--) {
					Fragment curFragment = fragments.get(i);
					if(curFragment!=null && !(curFragment instanceof DialogFragment)){
						if(curFragment.isVisible()) return curFragment;
					}
				}
				return null;
			}else {
				return null;
			}
		}

		public static synchronized void replaceFragment(FragmentTransaction fragmentTransaction, Fragment currentFragment, Fragment to, int containerViewId, boolean addToBackStack){
			switchFragment(fragmentTransaction, currentFragment, to, containerViewId, addToBackStack, true);
		}

		public static synchronized void showFragment(FragmentTransaction fragmentTransaction, Fragment currentFragment, Fragment to, int containerViewId, boolean addToBackStack){
			switchFragment(fragmentTransaction, currentFragment, to, containerViewId, addToBackStack, false);
		}

		/**
		 * Does nothing when the target already is the current fragment. Replace mode swaps the
		 * container content. Show mode hides the current fragment, then shows the target if it is
		 * already added or adds it otherwise. Tags and back-stack names are the class name, which
		 * findFragmentByClass and switchFragmentClearTop rely on. Committing with state loss
		 * allowed avoids an exception after state is saved, but such a change is not kept if the
		 * activity is recreated.
		 */
		private static synchronized void switchFragment(FragmentTransaction fragmentTransaction, Fragment currentFragment, Fragment to, int containerViewId, boolean addToBackStack, boolean isReplace){
			if(currentFragment!=null && currentFragment==to) return;

			if(isReplace){
				fragmentTransaction.replace(containerViewId, to, to.getClass().getName());
			}else{
				if(currentFragment!=null) fragmentTransaction.hide(currentFragment);
				if(to.isAdded()){
					fragmentTransaction.show(to);
				}else{
					fragmentTransaction.add(containerViewId, to, to.getClass().getName());
				}
			}
			if(addToBackStack)
				fragmentTransaction.addToBackStack(to.getClass().getName());
			//提交事务，允许状态丢失
			fragmentTransaction.commitAllowingStateLoss();
		}


	}
}
