// Small replacement for WaveProgressView: a circle filled to current/max with a moving wave, and a text
package cn.fanrunqi.waveprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class WaveProgressView extends View {
    private static final long WAVE_PERIOD = 2000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int current;
    private int maxProgress = 100;
    private String text = "";
    private int textColor = Color.WHITE;
    private float textSize = 40;

    /**
     * Only View reads attrs here, so layout attributes meant for the library's view, such as its
     * wave colour, change nothing; the colours drawn below are fixed.
     */
    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrent(int current, String text) {
        this.current = current;
        this.text = text;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setText(String color, int size) {
        textColor = Color.parseColor(color);
        textSize = size;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = Math.min(w, h) / 2f;
        float cx = w / 2f;
        float cy = h / 2f;
        float fill = maxProgress > 0 ? Math.max(0f, Math.min(1f, current / (float) maxProgress)) : 0f;
        boolean waving = fill > 0f && fill < 1f;
        canvas.save();
        path.reset();
        path.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.clipPath(path);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(224, 224, 224));
        canvas.drawCircle(cx, cy, r, paint);
        float level = cy + r - 2 * r * fill;
        float amplitude = waving ? r / 12f : 0f;
        double shift = 2 * Math.PI * (SystemClock.uptimeMillis() % WAVE_PERIOD) / WAVE_PERIOD;
        path.reset();
        path.moveTo(cx - r, level);
        for (float x = cx - r; x <= cx + r; x += 4) {
            path.lineTo(x, level + amplitude * (float) Math.sin(Math.PI * (x - cx + r) / r + shift));
        }
        path.lineTo(cx + r, cy + r);
        path.lineTo(cx - r, cy + r);
        path.close();
        paint.setColor(Color.rgb(76, 175, 80));
        canvas.drawPath(path, paint);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, cx, cy - (paint.ascent() + paint.descent()) / 2f, paint);
        canvas.restore();
        if (waving) {
            postInvalidateOnAnimation();
        }
    }
}
