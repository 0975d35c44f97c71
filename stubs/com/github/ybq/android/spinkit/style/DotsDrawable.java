// Shared base of the SpinKit replacements: an animated drawable that draws white dots each frame
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * SpinKit has no such base class; its styles build on its sprite classes. Here every style only
 * draws white dots from the elapsed time.
 */
abstract class DotsDrawable extends Drawable implements Animatable {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;
    private long startTime = -1;

    DotsDrawable() {
        paint.setColor(Color.WHITE);
    }

    /** Draws the dots in bounds as they are millis after start. */
    abstract void drawDots(Canvas canvas, Rect bounds, long millis);

    void dot(Canvas canvas, float x, float y, float radius, float dotAlpha) {
        paint.setAlpha((int) (alpha * dotAlpha));
        canvas.drawCircle(x, y, radius, paint);
    }

    @Override
    public void draw(Canvas canvas) {
        drawDots(canvas, getBounds(), isRunning() ? SystemClock.uptimeMillis() - startTime : 0);
        if (isRunning()) {
            invalidateSelf();
        }
    }

    @Override
    public void start() {
        if (!isRunning()) {
            startTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        startTime = -1;
    }

    @Override
    public boolean isRunning() {
        return startTime >= 0;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
