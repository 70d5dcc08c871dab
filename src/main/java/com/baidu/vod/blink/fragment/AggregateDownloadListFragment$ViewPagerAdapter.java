/*
 * Pages two fragments that the owning AggregateDownloadListFragment already holds instead of
 * creating them: position 0 is its download fragment and position 1 its all-files fragment. Paging
 * away from a fragment hides it, and paging to it shows it again. All hide and show steps of one
 * pager update are batched in a single FragmentTransaction, which finishUpdate commits and runs at
 * once. setPrimaryItem tracks the page in front in currentFragment and moves the user-visible hint
 * to it, and instantiateItem uses that field when it shows a page.
 */
package com.baidu.vod.blink.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滑动容器适配器
 */
public final class AggregateDownloadListFragment$ViewPagerAdapter extends PagerAdapter {
    /**
     * Taken from the owner's activity when the adapter is built, and null if the owner had no
     * activity at that moment.
     */
    private final FragmentManager fragmentManager; 

    /**
     * Opened by the first destroyItem or instantiateItem of an update and cleared by finishUpdate,
     * so one transaction collects every change in a pager update.
     */
    private FragmentTransaction transaction = null;

    /**
     * Fragment last made primary, and the only one that is given a true user-visible hint.
     */
    private Fragment currentFragment;

    final AggregateDownloadListFragment owner;

    AggregateDownloadListFragment$ViewPagerAdapter(final AggregateDownloadListFragment root) {
        super();
        owner = root;
        final FragmentActivity activity = root.getActivity();
        fragmentManager = activity != null && activity instanceof FragmentActivity ? ((FragmentActivity) activity)
                .getSupportFragmentManager() : null;
    }

    /**
     * 返回指定位置的Fragment
     *
     * @param position
     *            位置
     * @return Fragment
     */
    private Fragment getFragmentAt(final int position) {
        // Any position other than 0 or 1 gives null, so the pager gets no page object for it.
        return position == 0 ? owner.downloadFragment : position == 1 ? owner.allFragment : null;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Hides rather than removes the fragment, so it stays in the FragmentManager and
        // instantiateItem can show the same instance again.
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        if (object != null) {
            transaction.hide((Fragment) object);
        }
    }

    @Override
    public void finishUpdate(final ViewGroup container) {
        if (transaction != null) {
            // Allowing state loss keeps a late update from throwing after state is saved;
            // executePendingTransactions then applies the shows and hides now rather than on a
            // later main-thread pass.
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    /**
     * 返回Fragment的索引
     *
     * @param object
     *            Fragment
     * @return 下标
     */
    @Override
    public int getItemPosition(final Object object) {
        // The two known fragments keep their fixed indexes on notifyDataSetChanged; any other
        // object gets POSITION_NONE and is dropped by the pager.
        return object == owner.downloadFragment ? 0 : object == owner.allFragment ? 1
                : PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final View container, final int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }

        // 复用已有的fragment
        final Fragment fragment = getFragmentAt(position);
        if (fragment != null) {
            transaction.show(fragment);
            // Only the current primary fragment gets a true hint, so a page shown while offscreen
            // gets false.
            fragment.setUserVisibleHint(fragment == currentFragment);
        }

        return fragment;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // PagerAdapter's default for this overload forwards to the View overload above.
        return super.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return object != null && ((Fragment) object).getView() == view;
    }

    @Override
    public void setPrimaryItem(final ViewGroup container, final int position,
            final Object object) {
        final Fragment fragment = (Fragment) object;
        // Runs only when the primary page changes. The old fragment loses the hint, and the new
        // one gains it only if it is already added, but currentFragment is updated either way.
        if (currentFragment != fragment) {
            if (currentFragment != null) {
                currentFragment.setUserVisibleHint(false);
            }

            if (fragment != null && fragment.isAdded()) {
                fragment.setUserVisibleHint(true);
            }

            currentFragment = fragment;
        }
    }
}
