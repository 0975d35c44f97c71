// Small replacement for RingProgress: concentric rings that fill to their progress over a duration
package com.ldoublem.ringPregressLibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RingProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<Ring> rings = new ArrayList<>();
    private long startTime;
    private int duration;
    private int sweepAngle = 360;
    private boolean drawBg;
    private int bgColor;
    private boolean drawBgShadow;
    private int bgShadowColor;
    private boolean corner;
    private OnSelectRing onSelectRing;
    private Ring selected;

    public RingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setSweepAngle(int sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    public void setDrawBg(boolean drawBg, int color) {
        this.drawBg = drawBg;
        bgColor = color;
        invalidate();
    }

    public void setDrawBgShadow(boolean drawBgShadow, int color) {
        this.drawBgShadow = drawBgShadow;
        bgShadowColor = color;
        invalidate();
    }

    public void setCorner(boolean corner) {
        this.corner = corner;
        invalidate();
    }

    public void setOnSelectRing(OnSelectRing onSelectRing) {
        this.onSelectRing = onSelectRing;
    }

    public void setData(List<Ring> rings, int duration) {
        this.rings = new ArrayList<>(rings);
        this.duration = duration;
        startTime = SystemClock.uptimeMillis();
        selected = rings.isEmpty() ? null : rings.get(0);
        invalidate();
    }

    private float outerRadius() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    private float band() {
        return outerRadius() * 2f / 3f / Math.max(1, rings.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rings.isEmpty()) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float band = band();
        float stroke = band * 0.7f;
        float fraction = duration > 0 ? Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) duration) : 1f;
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(corner ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        paint.setTextSize(stroke * 0.7f);
        for (int i = 0; i < rings.size(); i++) {
            Ring ring = rings.get(i);
            float radius = outerRadius() - band * (i + 0.5f);
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            paint.setStyle(Paint.Style.STROKE);
            if (drawBg) {
                paint.setColor(bgColor);
                if (drawBgShadow) {
                    paint.setShadowLayer(stroke / 3f, 0, 0, bgShadowColor);
                }
                canvas.drawArc(oval, -90, sweepAngle, false, paint);
                paint.clearShadowLayer();
            }
            paint.setColor(ring.color);
            paint.setShadowLayer(stroke / 4f, 0, 0, ring.glowColor);
            canvas.drawArc(oval, -90, sweepAngle * ring.progress / 100f * fraction, false, paint);
            paint.clearShadowLayer();
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(ring.name, cx - stroke, cy - radius + stroke / 4f, paint);
        }
        if (selected != null) {
            paint.setColor(selected.color);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(Math.round(selected.progress * fraction) + "%", cx, cy, paint);
            canvas.drawText(selected.value, cx, cy + stroke, paint);
        }
        if (fraction < 1f) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !rings.isEmpty()) {
            float dx = event.getX() - getPaddingLeft() - (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
            float dy = event.getY() - getPaddingTop() - (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
            int index = (int) Math.floor((outerRadius() - (float) Math.sqrt(dx * dx + dy * dy)) / band());
            if (index >= 0 && index < rings.size()) {
                selected = rings.get(index);
                invalidate();
                if (onSelectRing != null) {
                    onSelectRing.Selected(selected);
                }
            }
            return true;
        }
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }
}
