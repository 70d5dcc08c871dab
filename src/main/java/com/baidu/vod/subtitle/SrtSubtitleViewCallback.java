/*
 * Draws the current subtitle item's text in white, centred and wrapped to the canvas width minus
 * both side margins, with the block's bottom just above the canvas bottom.
 */
package com.baidu.vod.subtitle;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.baidu.vod.R;
import com.baidu.vod.subtitle.parser.Item;

public class SrtSubtitleViewCallback implements SubtitleView.Callback {

    private TextPaint textPaint;
    private float leftMargin;
    private float verticalOffset;
    private float bottomMargin;

    public SrtSubtitleViewCallback(Context context) {
        textPaint = new TextPaint();
        textPaint.setColor(context.getResources().getColor(R.color.white));
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.text_normal_size));
        leftMargin = 25;
        verticalOffset = 10;
        bottomMargin = 40;

    }

    @Override
    public void onDrawSubtitles(Canvas c, Item item) {

        float left = leftMargin;
        // Bottom edge of the text block, for example 720 - 40 + 10 = 690 on a canvas 720 high.
        float bottom = c.getHeight() - bottomMargin + verticalOffset;
        float max = c.getWidth() - leftMargin * 2;
        // A null item still lays out a single space, so the previous text is replaced by nothing
        // visible.
        String content = item == null?" ":item.getContent();
        StaticLayout layout = new StaticLayout(content, textPaint, (int)max,
                Layout.Alignment.ALIGN_CENTER, 1.0f, 0.5f, false);
        // Moves the origin so the layout, drawn from its top, ends exactly at the computed bottom.
        c.translate(left, bottom-layout.getHeight());
        layout.draw(c);
    }

}
