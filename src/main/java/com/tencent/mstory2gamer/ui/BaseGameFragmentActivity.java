/*
 * Host activity for BaseGameFragment screens that wraps the support FragmentManager. Fragments are
 * added, shown or hidden in place, or swapped in with replaceFragmentContent, which records a
 * back-stack entry that removeFragment pops. Fragments report back through BaseFragment's
 * interfaces: setSelectedFragment records which fragment handles back, and onFragmentInteraction
 * turns command -1 carrying an ErrorItem into handleErrorAction.
 */
package com.tencent.mstory2gamer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.base.ui.BaseFragment;

/***
 * 1.自定义addFragment 显示fragment的方法,hideFragment 隐藏fragment的方法,remove,replace fragment的方法
 * 2.获取fragment 的内容
 ***/
public abstract class BaseGameFragmentActivity extends BaseGameActivity
		implements BaseFragment.BackHandledInterface, BaseFragment.OnFragmentInteractionListener {
	public FragmentManager mFragmentManager;

	public static final int ERROR_ITEM = -1;

	protected BaseGameFragment mBackHandedFragment;

	protected void addFragmentContent(BaseGameFragment fragment, int id) {
		if (mFragmentManager == null) {
			mFragmentManager = this.getSupportFragmentManager();
		}
		// A fragment that is already added is shown instead, since adding the same instance twice
		// makes the FragmentManager throw.
		if (fragment.isAdded()) {
			showFragment(fragment);
		} else {
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			// Tagging with getFragmentTag lets getFragment find it later.
			ft.add(id, fragment, fragment.getFragmentTag());
			ft.commit();
		}
	}

	/**
	 * hideFragment and showFragment use mFragmentManager without a null check and rely on onCreate
	 * having set it.
	 */
	protected void hideFragment(BaseGameFragment fragment) {
		if (fragment != null) {
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			ft.hide(fragment);
			ft.commit();
		}
	}

	protected void showFragment(BaseGameFragment fragment) {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.show(fragment);
		ft.commit();
	}

	protected void replaceFragmentContent(BaseGameFragment fragment, int id) {
		if (mFragmentManager == null) {
			mFragmentManager = this.getSupportFragmentManager();
		}
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.replace(id, fragment);
		// The tag names only the back-stack entry, not the fragment itself; removeFragment's pop
		// restores the previous content.
		ft.addToBackStack(fragment.getFragmentTag());
		ft.commit();
	}

	protected void removeFragment() {
		if (mFragmentManager == null) {
			mFragmentManager = this.getSupportFragmentManager();
		}
		mFragmentManager.popBackStack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the manager is already in place for anything that call
		// triggers.
		mFragmentManager = this.getSupportFragmentManager();
		super.onCreate(savedInstanceState);
	}

	public <T extends Fragment> T getFragment(String tag) {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
		// A missing tag throws instead of returning null; the cast to T is unchecked, so a wrong
		// type fails with ClassCastException at the caller.
		if (fragment == null) {
			throw new IllegalArgumentException("fragment tag:" + tag + " doesn't exist");
		}
		return ((T) fragment);
	}

	@Override
	public void setSelectedFragment(BaseFragment selectedFragment) {
		// Casts, so a BaseFragment that is not a BaseGameFragment throws ClassCastException.
		this.mBackHandedFragment = (BaseGameFragment) selectedFragment;
	}

	@Override
	public void onFragmentInteraction(Object data, int command) {
		// Only -1 (ERROR_ITEM) is acted on, and only when data is an ErrorItem; other commands and
		// data are ignored.
		switch (command) {
		case ERROR_ITEM:
			if (data != null && data instanceof ErrorItem) {
				handleErrorAction((ErrorItem) data);
			}
			break;
		default:
			break;
		}
	}
}
