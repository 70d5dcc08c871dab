/*
 * Shows the hot-video portal page by placing a WebFragment in the fragment_container of the
 * activity_video_search layout. The other setup hooks from BaseActivity are left empty.
 */
package com.baidu.vod.ui.search;

import android.content.Context;
import android.os.Handler;

import com.baidu.vod.R;
import com.baidu.vod.ui.activity.BaseActivity;
import com.baidu.vod.ui.web.WebFragment;

public class VideoSearchActivityRefactor extends BaseActivity {

    @Override
    protected void initView(Context context) {
        // When the activity is recreated, the fragment manager restores the existing fragment, so
        // a second WebFragment is added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            WebFragment webFragment = WebFragment.newInstance("http://vod-portal.example/hot.php");
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, webFragment).commit();
        }
    }

    @Override
    protected void initParam(Context context) {
    }

    @Override
    protected void initListener(Context context) {
    }

    @Override
    protected Handler initHandler() {
        // The page needs no message handler, so none is provided.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_search;
    }

}
