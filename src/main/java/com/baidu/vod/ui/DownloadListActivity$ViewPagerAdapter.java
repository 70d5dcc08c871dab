/*
 * Shows and hides the activity's already-created fragments as ViewPager pages; it never creates or
 * removes them. Which fragment sits at which position depends on the activity's tabMode.
 * destroyItem and instantiateItem add hide and show steps to one shared pending transaction, and
 * finishUpdate commits it. setPrimaryItem tracks the current page so that only that fragment gets
 * a true user-visible hint.
 */
package com.baidu.vod.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class DownloadListActivity$ViewPagerAdapter extends PagerAdapter {
	private final FragmentManager fragmentManager;
	/**
	 * instantiateItem or destroyItem opens this transaction only when it is needed. finishUpdate
	 * commits and clears it, so one pager update pass ends in one commit.
	 */
	private FragmentTransaction pendingTransaction = null;
	/**
	 * This is the fragment last passed to setPrimaryItem. instantiateItem compares against it to
	 * decide each shown fragment's visible hint.
	 */
	private Fragment currentFragment;
	final DownloadListActivity activity;

	DownloadListActivity$ViewPagerAdapter(DownloadListActivity downloadlistactivity) {
		super();
		activity = downloadlistactivity;
		fragmentManager = activity.getSupportFragmentManager();
	}

	/**
	 * In mode 1, index 0 is the download fragment and index 1 is the all-files fragment. In mode
	 * 0, index 0 is the router list. Any other index or mode yields null, and instantiateItem then
	 * returns null with nothing shown.
	 */
	private Fragment fragmentAt(int index) {
		Fragment fragment = null;
		if (activity.tabMode == 1) {
			if (index == 0) {
				fragment = activity.downloadFragment;
			} else if (index == 1) {
				fragment = activity.allFileFragment;
			}
		} else if (activity.tabMode == 0) {
			if (index == 0) {
				fragment = activity.routerListFragment;
			}
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
		if (pendingTransaction == null) {
			pendingTransaction = fragmentManager.beginTransaction();
		}
		if (obj != null) {
			// The fragment is hidden instead of removed, so it stays in the FragmentManager and a
			// later instantiateItem can show it again.
			pendingTransaction.hide((Fragment) obj);
		}
	}

	@Override
	public void finishUpdate(ViewGroup viewgroup) {
		if (pendingTransaction != null) {
			pendingTransaction.commitAllowingStateLoss();
			pendingTransaction = null;
			// Running the commit at once applies the show and hide steps before the pager lays out
			// its pages.
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public int getCount() {
		// The count is the number of child views the pager holds. These are the fragment views
		// that the activity's transactions add to R.id.viewpager.
		return activity.viewPager.getChildCount();
	}

	@Override
	public int getItemPosition(Object obj) {
		int position = 0;
		if (activity.tabMode == 1) {
			if (obj == activity.downloadFragment) {
				position = 0;
			} else if (obj == activity.allFileFragment) {
				position = 1;
			} else {
				position = POSITION_NONE;
			}
		} else if (activity.tabMode == 0) {
			if (obj == activity.routerListFragment) {
				position = 0;
			} else {
				position = POSITION_NONE;
			}
		} else {
			position = POSITION_NONE;
		}
		return position;
	}

	@Override
	public Object instantiateItem(View view, int position) {
		if (pendingTransaction == null) {
			pendingTransaction = fragmentManager.beginTransaction();
		}
		Fragment fragment = fragmentAt(position);
		if (fragment != null) {
			pendingTransaction.show(fragment);
			// Only the fragment that is already primary gets a true hint. setPrimaryItem sets the
			// hint for later changes.
			fragment.setUserVisibleHint(fragment == currentFragment);
		}
		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup viewGroup, int position) {
		// The support PagerAdapter's ViewGroup overload forwards to the View overload above, so
		// both paths use the shared pending transaction.
		Object obj = super.instantiateItem(viewGroup, position);
		return obj;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// A page matches when the fragment's root view is the view the pager asks about. A null
		// page object never matches.
		boolean result = (obj != null) && (((Fragment) obj).getView() == view);
		return result;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (currentFragment != fragment) {
			if (currentFragment != null) {
				currentFragment.setUserVisibleHint(false);
			}
			// The isAdded check means a fragment that is not attached to the activity is never
			// told it is visible.
			if (fragment != null && fragment.isAdded()) {
				fragment.setUserVisibleHint(true);
			}
			currentFragment = fragment;
		}
	}
}
