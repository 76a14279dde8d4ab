package com.loopeer.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Small replacement for ShadowView (com.loopeer.lib:shadow), written for this project because no
 * registry serves it. A FrameLayout that insets its children and draws a plain soft shadow and a
 * white rounded background around them; the app only shows and hides it.
 */
public class ShadowView extends FrameLayout {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float shadow;

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadow = 4 * getResources().getDisplayMetrics().density;
        shadowPaint.setColor(0x33000000);
        backgroundPaint.setColor(Color.WHITE);
        setWillNotDraw(false);
        int inset = (int) shadow;
        setPadding(getPaddingLeft() + inset, getPaddingTop() + inset,
                getPaddingRight() + inset, getPaddingBottom() + inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(shadow / 2f, shadow, getWidth() - shadow / 2f, getHeight());
        canvas.drawRoundRect(rect, shadow * 2, shadow * 2, shadowPaint);
        rect.set(shadow, shadow, getWidth() - shadow, getHeight() - shadow);
        canvas.drawRoundRect(rect, shadow * 1.5f, shadow * 1.5f, backgroundPaint);
    }
}
