package uk.co.barbuzz.beerprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small replacement for BeerProgressView (uk.co.barbuzz:beerprogressview), written for this
 * project because no registry serves it. It fills the view from the bottom to progress/max with
 * beer under a wavy surface of the given amplitude, with a few bubbles in the bubble colour.
 * Only the members the app calls.
 */
public class BeerProgressView extends View {
    private final Paint beerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int max = 100;
    private int amplitude;
    private int beerProgress;

    public BeerProgressView(Context context) {
        this(context, null);
    }

    public BeerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        amplitude = (int) (3 * getResources().getDisplayMetrics().density);
        beerPaint.setColor(Color.parseColor("#EFA601"));
        bubblePaint.setColor(Color.parseColor("#B67200"));
    }

    public void setBubbleColor(int bubbleColor) {
        bubblePaint.setColor(bubbleColor);
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setAmplitude(int amplitude) {
        this.amplitude = amplitude;
    }

    public void setBeerProgress(int beerProgress) {
        this.beerProgress = Math.max(0, Math.min(beerProgress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0 || max <= 0 || beerProgress == 0) {
            return;
        }
        float surface = height * (1f - beerProgress / (float) max);
        path.reset();
        path.moveTo(0, surface);
        for (int x = 0; x <= width; x += 4) {
            path.lineTo(x, Math.max(0f, surface + amplitude * (float) Math.sin(x * Math.PI / 90)));
        }
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
        canvas.drawPath(path, beerPaint);
        float radius = Math.max(2f, width / 60f);
        for (int i = 0; i < 6; i++) {
            float y = surface + (height - surface) * (i * 3 % 6 + 1) / 7f;
            if (y - radius > surface + amplitude) {
                canvas.drawCircle(width * (i + 0.5f) / 6f, y, radius, bubblePaint);
            }
        }
    }
}
