/*
 * Search screen that hosts a WebFragment loading a fixed search URL, with a title bar whose text
 * follows the page title. initView finds the back button and title view, builds the fragment with
 * a layered web view config and a WebTitleListener, and places it in the container. initListener
 * then attaches a BackClickListener to the button found there.
 */
package com.baidu.vod.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.vod.R;
import com.baidu.vod.ui.activity.BaseActivity;
import com.baidu.vod.ui.web.ui.DatabaseCacheConfigDecorator;
import com.baidu.vod.ui.web.ui.DefaultWebViewConfig;
import com.baidu.vod.ui.web.ui.PageCacheConfigDecorator;
import com.baidu.vod.ui.web.ui.WebFragment;

public class VideoSearchActivity extends BaseActivity {

    public static final String VIDEO_SEARCH_URL = "http://search.example";
    /**
     * Back button
     */
    private ImageButton backButton;
    /**
     * Title
     */
    TextView titleView;
    /**
     * Fragment that hosts the web view
     */
    private WebFragment webFragment;

    /**
     * Package-private so that BackClickListener can end the activity.
     */
    final void closeActivity() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_search;
    }

    @Override
    protected Handler initHandler() {
        return null;
    }

    @Override
    protected void initListener(Context context) {
        // Relies on initView having assigned backButton; before that, this line would throw a
        // NullPointerException.
        backButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void initParam(Context context) {

    }

    @Override
    protected void initView(Context context) {
        backButton = (ImageButton) findViewById(R.id.search_title_back);
        titleView = (TextView) findViewById(R.id.search_title_text);
        webFragment = WebFragment.newInstance(VIDEO_SEARCH_URL);
        // Layers the config: the default config is wrapped by the database-cache decorator, and
        // that is wrapped by the page-cache decorator.
        PageCacheConfigDecorator wrapper = new PageCacheConfigDecorator(new DatabaseCacheConfigDecorator(
                new DefaultWebViewConfig()));
        webFragment.setWebViewConfig(wrapper);
        // WebTitleListener writes each title the page reports into titleView, so titleView must
        // already be assigned above.
        webFragment.setWebListener(new WebTitleListener(this));
        // Each call replaces whatever fragment is already in R.id.container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, webFragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Placed ahead of super.onCreate because a window feature must be requested before content
        // is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

}
