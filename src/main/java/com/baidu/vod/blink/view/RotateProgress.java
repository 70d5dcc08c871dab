/*
 * Draws a ring sized to the view minus padding: first a light gray full circle, then a blue arc
 * whose sweep follows progress.
 */
package com.baidu.vod.blink.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形下载进度：灰色底环上从顶部顺时针画出 progress（0-100）对应的弧。
 */
public class RotateProgress extends View {
    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;
    private int progress = 0;

    public RotateProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 3 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    public void setProgress(int progress) {
        // Clamped to 0-100, so 150 draws a full ring and -5 draws none.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2;
        // Inset by half the stroke on each side, because a stroke is centered on the oval's edge
        // and would otherwise be cut off.
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x2f, 0x8f, 0xe6));
        // Starts at -90 degrees, the top; progress 25 gives 25 × 360 / 100 = 90 degrees, a quarter
        // ring.
        canvas.drawArc(oval, -90, progress * 360f / MAX, false, paint);
    }
}
