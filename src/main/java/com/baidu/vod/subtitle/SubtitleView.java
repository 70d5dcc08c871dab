/*
 * An ImageView that keeps the last item passed to drawSubtitle and, on each draw, hands it with
 * the canvas to the registered Callback, which does the actual text drawing. Two static helpers
 * wrap a string to a width, one drawing the lines centred and one only summing their height.
 */
package com.baidu.vod.subtitle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.vod.subtitle.parser.Item;

/**
 * @description This class is used for drawing subtitle
 */
public class SubtitleView extends ImageView {

    private Item currentItem;
    private Callback callback;

    public interface Callback {
        /*
         * on Draw subtitles
         */
        void onDrawSubtitles(Canvas c, Item item);
    }

    public SubtitleView(Context context) {
        super(context);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubtitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each pass takes as many characters as breakText fits in width, centres that line by its
     * bounds, and draws it 40 below the running height. Returns the summed line heights, or 0 for
     * null input.
     */
    public static float drawText(Canvas canvas, String text, float x, float y, float width,
            Paint paint) {

        if (canvas == null || text == null || paint == null) {
            return 0;
        }

        float bottomSpacing = 40;

        int textLength = text.length();
        Rect rect = new Rect();
        float height = 0;
        int pos = 0;
        while (pos < textLength) {
            int count = paint.breakText(text.toCharArray(), pos, textLength - pos, width, null);
            paint.getTextBounds(text, pos, pos + count, rect);
            String sub = text.subSequence(pos, pos + count).toString();
            float left = Math.max((width - rect.width()) / 2, 0);
            canvas.drawText(sub, left + x, y + height + bottomSpacing, paint);
            pos += count;
            // Heights come from tight glyph bounds, not the font's line spacing.
            height += rect.height();
        }
        return height;
    }

    /**
     * Repeats drawText's wrapping without drawing, so for the same text, width and paint it
     * returns the same height.
     */
    public static float getTextHeight(String text, float width, Paint paint) {
        if (text == null || paint == null) {
            return 0;
        }

        int textLength = text.length();
        Rect rect = new Rect();
        float height = 0;
        int pos = 0;
        while (pos < textLength) {
            int count = paint.breakText(text.toCharArray(), pos, textLength - pos, width, null);
            paint.getTextBounds(text, pos, pos + count, rect);
            pos += count;
            height += rect.height();
        }
        return height;
    }

    public void drawSubtitle(Item item) {
        currentItem = item;
        // postInvalidate allows calls from threads other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (callback != null) {

            callback.onDrawSubtitles(canvas, currentItem);
        }
    }

    public void registCallback(Callback callback) {
        this.callback = callback;
    }
}
