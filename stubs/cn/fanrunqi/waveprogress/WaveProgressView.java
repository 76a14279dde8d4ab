package cn.fanrunqi.waveprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small replacement for WaveProgressView (cn.fanrunqi:waveprogress), written for this project
 * because no registry serves it. Inside a circle it draws water whose wavy surface stands at
 * current/max of the height, and the current text in the middle. Only the members the app calls.
 */
public class WaveProgressView extends View {
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();
    private final Path wave = new Path();
    private int maxProgress = 100;
    private int currentProgress;
    private String currentText = "";

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.parseColor("#5be4ef"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(41);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCurrent(int currentProgress, String currentText) {
        this.currentProgress = currentProgress;
        this.currentText = currentText;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setText(String textColor, int textSize) {
        textPaint.setColor(Color.parseColor(textColor));
        textPaint.setTextSize(textSize);
        invalidate();
    }

    public void setWaveColor(String waveColor) {
        wavePaint.setColor(Color.parseColor(waveColor));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        circle.reset();
        circle.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        float filled = maxProgress > 0 ? Math.max(0f, Math.min(1f, currentProgress / (float) maxProgress)) : 0f;
        float level = height * (1f - filled);
        float amplitude = height / 20f;
        float halfWave = width / 4f;
        wave.reset();
        wave.moveTo(0, level);
        for (int i = 0; i < 4; i++) {
            float sign = i % 2 == 0 ? -1f : 1f;
            wave.quadTo(halfWave * (i + 0.5f), level + sign * amplitude, halfWave * (i + 1), level);
        }
        wave.lineTo(width, height);
        wave.lineTo(0, height);
        wave.close();
        canvas.save();
        canvas.clipPath(circle);
        canvas.drawPath(wave, wavePaint);
        canvas.restore();
        canvas.drawText(currentText, width / 2f,
                height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
