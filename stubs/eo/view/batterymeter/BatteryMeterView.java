package eo.view.batterymeter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small replacement for BatteryMeterView (eo.view:batterymeter), written for this project because
 * no registry serves it. It draws an upright battery (a faint frame) filled from the bottom to the
 * charge level in the given colour; a null level shows the empty frame. Only the members the app
 * calls.
 */
public class BatteryMeterView extends View {
    private static final float ASPECT_RATIO = 0.55f;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint chargePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF button = new RectF();
    private final RectF body = new RectF();
    private Integer chargeLevel;

    public BatteryMeterView(Context context) {
        this(context, null);
    }

    public BatteryMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(0x4D000000);
        chargePaint.setColor(Color.BLACK);
    }

    public void setChargeLevel(Integer chargeLevel) {
        this.chargeLevel = chargeLevel == null ? null : Math.max(0, Math.min(100, chargeLevel));
        invalidate();
    }

    public void setColor(int color) {
        chargePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float frameWidth = Math.min(width, height * ASPECT_RATIO);
        float frameHeight = frameWidth / ASPECT_RATIO;
        float left = getPaddingLeft() + (width - frameWidth) / 2f;
        float top = getPaddingTop() + (height - frameHeight) / 2f;
        float buttonHeight = frameHeight / 12f;
        button.set(left + frameWidth / 3f, top, left + frameWidth * 2f / 3f, top + buttonHeight);
        body.set(left, top + buttonHeight, left + frameWidth, top + frameHeight);
        canvas.drawRect(button, framePaint);
        canvas.drawRect(body, framePaint);
        if (chargeLevel == null) {
            return;
        }
        float chargeTop = top + frameHeight * (1f - chargeLevel / 100f);
        canvas.save();
        canvas.clipRect(left, chargeTop, left + frameWidth, top + frameHeight);
        canvas.drawRect(button, chargePaint);
        canvas.drawRect(body, chargePaint);
        canvas.restore();
    }
}
