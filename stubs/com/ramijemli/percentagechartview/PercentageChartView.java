package com.ramijemli.percentagechartview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small replacement for PercentageChartView (com.ramijemli:percentagechartview), written for this
 * project because no registry serves it. It draws the progress (0..100) as a ring in the gradient
 * colours over a circular background, with the rounded percentage in the middle. Only the members
 * the app calls, under the library's names.
 */
public class PercentageChartView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int[] gradientColors;
    private float[] gradientPositions;
    private float gradientAngle;
    private int animationDuration = 400;
    private float progress;
    private ValueAnimator animator;

    public PercentageChartView(Context context) {
        this(context, null);
    }

    public PercentageChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(0x22000000);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
    }

    /** The app passes type 0, a linear gradient; positions may be null (evenly spaced). */
    public void setGradientColors(int type, int[] colors, float[] positions, float angle) {
        gradientColors = colors;
        gradientPositions = positions;
        gradientAngle = angle;
        if (colors.length > 0) {
            progressPaint.setColor(colors[0]);
            textPaint.setColor(colors[0]);
        }
        postInvalidate();
    }

    public void setAnimationDuration(int duration) {
        animationDuration = duration;
    }

    public void setProgress(float progress, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            this.progress = progress;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(animation -> {
            this.progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** As in the library, this colours the circular background, not the view's background. */
    @Override
    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float stroke = size / 10f;
        float radius = (size - stroke) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        backgroundPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setShader(gradient(cx, cy, radius));
        canvas.drawOval(oval, backgroundPaint);
        canvas.drawArc(oval, -90f, progress * 3.6f, false, progressPaint);
        textPaint.setTextSize(size / 5f);
        canvas.drawText(Math.round(progress) + "%", cx,
                cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }

    private Shader gradient(float cx, float cy, float radius) {
        if (gradientColors == null || gradientColors.length < 2) {
            return null;
        }
        double angle = Math.toRadians(gradientAngle);
        float dx = (float) Math.cos(angle) * radius;
        float dy = (float) Math.sin(angle) * radius;
        return new LinearGradient(cx - dx, cy - dy, cx + dx, cy + dy, gradientColors,
                gradientPositions, Shader.TileMode.CLAMP);
    }
}
