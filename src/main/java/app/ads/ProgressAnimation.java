/*
 * Animates a ProgressBar from one progress value to another by setting its progress on each
 * animation frame.
 */
package app.ads;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressAnimation extends Animation {

    private float fromProgress;
    private float toProgress;

    private ProgressBar progressBar;

    public ProgressAnimation(ProgressBar progressBar, float fromProgress, float toProgress) {
        this.progressBar = progressBar;
        this.fromProgress = fromProgress;
        this.toProgress = toProgress;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // Linear in interpolatedTime, which already reflects any interpolator. For example, 0 to
        // 100 at time 0.375 gives 37.5, which the cast truncates to 37.
        float value = fromProgress + (toProgress - fromProgress) * interpolatedTime;
        progressBar.setProgress((int)value);
    }

}
