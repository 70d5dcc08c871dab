/*
 * Resource home screen, with a carousel pager at the top and a FavoriteResourceFragment below it.
 * Carousel rows come from loader 0 over the carousel figure URI, with CarouselLoaderCallbacks
 * holding this activity. populateCarousel turns a cursor into one page per row, resets the pager
 * and its dot index, and restarts auto-scroll. Auto-scroll is a self-reposting task that advances
 * one page every 3500 ms; onResume starts it, while onPause and every repopulation stop it. The
 * carousel area is kept half as tall as the screen is wide.
 */
package com.baidu.vod.ui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.vod.R;
import com.baidu.vod.provider.resources.ResourcesContract$CarouselFigure;
import com.baidu.vod.ui.presenter.ResourceLauncherPresenter;
import com.baidu.vod.ui.widget.FavoriteResourceFragment;
import com.baidu.vod.ui.widget.PageIndexView;
import com.baidu.vod.util.CollectionUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ResourceActivity extends BaseActivity {

	/**
	 * The quick-start, slow-end curve drives the Scroller used by touch handling and by
	 * stopAutoScroll; the accelerating curve drives the auto-scroll scroller.
	 */
	private static final Interpolator decelerateInterpolator = new EaseOutQuintInterpolator();
	private static final Interpolator accelerateInterpolator = new AccelerateInterpolator();

	ViewPager viewPager;
	PageIndexView pageIndexView;
	CarouselPagerAdapter pagerAdapter;

	private FavoriteResourceFragment favoriteFragment;
	/**
	 * Created in initAutoScroll, and startAutoScroll and stopAutoScroll both use it, so
	 * initAutoScroll must run before either of them.
	 */
	Handler autoScrollHandler;
	Runnable autoScrollTask;
	private RelativeLayout contentLayout;
	private ScrollView scrollView;
	private ResourceLauncherPresenter launcherPresenter;
	
	@Override
	protected Handler initHandler() {
		return null;
	}

	@Override
	protected void initParam(Context context) {
		
	}

	/**
	 * Builds one carousel page from the cursor's current row. original_url is the image and
	 * description is the caption, while title and url go to the click listener.
	 */
	private View createItemView(Cursor cursor) {
		final LayoutInflater layoutInflater = getLayoutInflater();
		final String url = cursor.getString(cursor
				.getColumnIndex("original_url"));
		final String title = cursor.getString(cursor
				.getColumnIndex("title"));
		final String desc = cursor.getString(cursor
				.getColumnIndex("description"));
		final String targetUrl = cursor.getString(cursor
				.getColumnIndex("url"));
		final View view = layoutInflater
				.inflate(R.layout.layout_carousel_figure_item, null);

		view.setOnClickListener(new CarouselItemClickListener(this, title,
				targetUrl));

		TextView descTextView = (TextView) view.findViewById(R.id.desc);
		descTextView.setText(desc);

		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		// The image is cached in memory and on disk, so later displays of the same url can be
		// served from the cache.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc().build();

		ImageLoader.getInstance().displayImage(url, imageView, options,
				new CarouselImageLoadListener(this, url, imageView, options));

		return view;
	}

	private void initAutoScroll() {

		final CarouselScroller scroller = new CarouselScroller(this, this,
				accelerateInterpolator);
		final Scroller touchScroller = new Scroller(this, decelerateInterpolator);

		autoScrollHandler = new Handler();
		// Advances one page and reposts itself, looping every 3500 ms until stopAutoScroll removes
		// it.
		autoScrollTask = new Runnable() {
			@Override
			public void run() {
				applyScroller(scroller);
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
				autoScrollHandler.postDelayed(autoScrollTask, 3500);
			}
		};
		viewPager.setOnTouchListener(new CarouselTouchListener(this,
				touchScroller));

	}

	final void populateCarousel(ViewPager viewPager,
			CarouselPagerAdapter pagerAdapter, PageIndexView pageIndexView,
			Cursor result) {
		// A null cursor leaves the current pages and auto-scroll untouched.
		if (result == null) {
			return;
		}
		final List<View> views = new ArrayList<View>();
		final LayoutInflater layoutInflater = getLayoutInflater();
		// Reads rows from the cursor's current position onward, one page per row.
		while (result.moveToNext()) {
			views.add(createItemView(result));
		}

		// With no rows, one empty item page keeps the pager and dot index at a single page instead
		// of zero.
		if (CollectionUtils.isEmpty(views)) {
			views.add(layoutInflater.inflate(
					R.layout.layout_carousel_figure_item, null));
		}
		// Stopping before the pages are swapped clears any pending advance, so only one run is
		// queued after startAutoScroll below.
		stopAutoScroll();
		pagerAdapter.setViews(views);

		viewPager.setCurrentItem(0);
		// The dot count follows the page count: for example, 4 rows give 4 dots with the first
		// selected, matching setCurrentItem(0).
		pageIndexView.initIndexView(views.size());
		pageIndexView.selectedIndexView(0);

		startAutoScroll();
		// Focuses the scroll view and asks it to focus the content layout; a ScrollView scrolls a
		// child that takes focus into view.
		scrollView.requestFocusFromTouch();
		scrollView.requestFocus();
		scrollView.requestChildFocus(contentLayout, contentLayout);
	}

	private void applyScroller(Scroller scroller) {
		// No-op: the pager keeps its default scroller.
	}

	/**
	 * Each call queues one more delayed run, so pair it with stopAutoScroll, which removes every
	 * queued run of the task.
	 */
	final void startAutoScroll() {
		autoScrollHandler.postDelayed(autoScrollTask, 3500);
	}

	final void stopAutoScroll() {
		autoScrollHandler.removeCallbacks(autoScrollTask);
		applyScroller(new Scroller(this, decelerateInterpolator));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Height is half the display width, so a display 1080 px wide gives a carousel 540 px
		// tall; it is recomputed here and in onResume because the width changes with orientation.
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, getWindowManager()
						.getDefaultDisplay().getWidth() / 2));
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_resource);

		contentLayout = (RelativeLayout) findViewById(R.id.content);
		scrollView = (ScrollView)findViewById(R.id.scroll_view);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		pagerAdapter = new CarouselPagerAdapter(this);
		pageIndexView = (PageIndexView) findViewById(R.id.turnPageIndexView);
		pageIndexView
				.setIndexNormalBackground(R.drawable.ic_scroll_dot_default);
		pageIndexView
				.setIndexSelectedBackground(R.drawable.ic_scroll_dot_selected);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new CarouselPageChangeListener(this));

		// Must come before loadCarousel and onResume, since populateCarousel and startAutoScroll
		// use the handler and task made here.
		initAutoScroll();

		launcherPresenter = new ResourceLauncherPresenter(this);

		loadCarousel();

		favoriteFragment = (FavoriteResourceFragment) getSupportFragmentManager()
				.findFragmentById(R.id.favorite_fragment);
		favoriteFragment.setDoneBtnBox(findViewById(R.id.done_button_box));
		favoriteFragment.setDoneBtn(findViewById(R.id.done_button));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Id 0 matches the loader started in loadCarousel.
		getSupportLoaderManager().destroyLoader(0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopAutoScroll();
		StatService.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, getWindowManager()
						.getDefaultDisplay().getWidth() / 2));
		startAutoScroll();
		StatService.onResume(this);
	}

	private void loadCarousel() {
		final Bundle loaderExtras = new Bundle();
		// The carousel URI travels in the loader args under this key, and initLoader hands the
		// bundle to the callbacks when it creates the loader.
		loaderExtras.putParcelable("com.baidu.netdisk.EXTRA_URI",
				ResourcesContract$CarouselFigure.buildCarouseFiguresUri());
		getSupportLoaderManager().initLoader(0, loaderExtras,
				new CarouselLoaderCallbacks(this));
	}

	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	protected void initView(Context context) {

	}

	@Override
	protected void initListener(Context context) {

	}

}
