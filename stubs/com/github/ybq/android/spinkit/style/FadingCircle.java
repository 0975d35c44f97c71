// Small replacement for SpinKit's FadingCircle: twelve dots in a circle fading one after another
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

public class FadingCircle extends DotsDrawable {
    private static final int DOTS = 12;
    private static final long PERIOD = 1200;

    @Override
    void drawDots(Canvas canvas, Rect bounds, long millis) {
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float dotRadius = radius / 7f;
        float phase = (millis % PERIOD) / (float) PERIOD;
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS - Math.PI / 2;
            float age = (phase - i / (float) DOTS + 1f) % 1f;
            dot(canvas, bounds.exactCenterX() + (float) Math.cos(angle) * (radius - dotRadius),
                    bounds.exactCenterY() + (float) Math.sin(angle) * (radius - dotRadius),
                    dotRadius, 1f - age);
        }
    }
}
