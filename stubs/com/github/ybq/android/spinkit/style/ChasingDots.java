// Small replacement for SpinKit's ChasingDots: two dots that turn round and grow and shrink in turn
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

public class ChasingDots extends DotsDrawable {
    private static final long PERIOD = 2000;

    @Override
    void drawDots(Canvas canvas, Rect bounds, long millis) {
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float dotRadius = radius * 0.3f;
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float phase = (millis % PERIOD) / (float) PERIOD;
        float scale = (float) Math.abs(Math.sin(Math.PI * phase));
        canvas.save();
        canvas.rotate(360f * phase, cx, cy);
        dot(canvas, cx, cy - radius + dotRadius, dotRadius * scale, 1f);
        dot(canvas, cx, cy + radius - dotRadius, dotRadius * (1f - scale), 1f);
        canvas.restore();
    }
}
