package com.baidu.vod.ui.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Carousel pages. With more than one view the pager counts without end and position N shows
 * view N % size, so auto-scroll can always move one page forward.
 */
class CarouselPagerAdapter extends PagerAdapter {

	private List<View> views = new ArrayList<View>();
	/** Position each view is shown at now; a view moved to a newer position is not removed. */
	private final Map<View, Integer> shownAt = new HashMap<View, Integer>();

	CarouselPagerAdapter(Context context) {
	}

	void setViews(List<View> views) {
		this.views = views;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return views.size() > 1 ? Integer.MAX_VALUE : views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final View view = views.get(position % views.size());
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		shownAt.put(view, position);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		final Integer shown = shownAt.get(object);
		if (shown != null && shown.intValue() == position) {
			container.removeView((View) object);
			shownAt.remove(object);
		}
	}

	@Override
	public int getItemPosition(Object object) {
		// Pages are rebuilt whenever setViews replaces the list.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
