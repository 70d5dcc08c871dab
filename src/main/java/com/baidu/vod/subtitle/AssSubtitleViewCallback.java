/*
 * Implements the subtitle draw callback with an empty body, leaving the canvas untouched.
 */
package com.baidu.vod.subtitle;

import android.graphics.Canvas;

import com.baidu.vod.subtitle.parser.Item;

public class AssSubtitleViewCallback implements SubtitleView.Callback {

    @Override
    public void onDrawSubtitles(Canvas c, Item item) {
    }

}
