/*
 * Feeds the ViewPagerManager's item list into a ViewPager. Each page's view comes from its
 * ItemView, is added to the pager when created and removed when destroyed, and the view itself
 * serves as the page key.
 */
package com.baidu.vod.ui.manager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.vod.ui.pageview.ItemView;
import com.baidu.vod.util.NetDiskLog;

class ViewPagerAdapter extends PagerAdapter {

	final ViewPagerManager viewPagerManager;

	ViewPagerAdapter(ViewPagerManager viewPagerManager) {
		this.viewPagerManager = viewPagerManager;
	}

	@Override
	public int getCount() {
		return viewPagerManager.items.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		NetDiskLog.d("ViewPagerManager", "instantiateItem::position = " + position);
		ItemView itemView = viewPagerManager.items.get(position);
		View view = itemView.getItemView();
		((ViewPager)container).addView(view);
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
	
	@Override
    public int getItemPosition(Object object)   
    {  
        // Returning POSITION_NONE for every page makes notifyDataSetChanged drop and recreate all
        // pages, so changes to the item list always show.
        return POSITION_NONE;  
    }

}
