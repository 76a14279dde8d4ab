package com.scwang.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small replacement for MultiWaveHeader (com.scwang.wave:MultiWaveHeader), written for this project
 * because no registry serves it. The app only shows and hides it; it draws two still, translucent
 * waves filling the lower part of the view.
 */
public class MultiWaveHeader extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MultiWaveHeader(Context context) {
        this(context, null);
    }

    public MultiWaveHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawWave(canvas, 0x661372FF, 0.45f, 0f);
        drawWave(canvas, 0x991372FF, 0.6f, (float) Math.PI);
    }

    private void drawWave(Canvas canvas, int color, float level, float phase) {
        int width = getWidth();
        int height = getHeight();
        float amplitude = height / 12f;
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            path.lineTo(x, height * level + amplitude * (float) Math.sin(phase + 2 * Math.PI * x / Math.max(1, width)));
        }
        path.lineTo(width, height);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
