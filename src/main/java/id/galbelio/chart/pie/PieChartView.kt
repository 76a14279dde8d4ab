package id.galbelio.chart.pie

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.min

class PieChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var bounds = RectF()
    private val slicePaint = Paint()
    private val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var sliceColors = intArrayOf(
        Color.RED,
        Color.GREEN,
        Color.BLUE,
        Color.YELLOW
    )
    private var dataPoints = floatArrayOf()

    private fun refresh() {
        invalidate()
        requestLayout()
    }

    // Converts each data point into its sweep angle in degrees
    private fun computeAngles(): FloatArray =
        dataPoints.mapIndexed { index: Int, _: Float ->
            dataPoints[index] / total * 360
        }.toFloatArray()

    /**
     * Sum of all points, so each slice's angle is its share of 360. For [1, 1, 2], total is 4 and
     * the sweeps are 90, 90 and 180. A zero total makes every angle NaN.
     */
    val total: Float
        get() = dataPoints.sum()

    init {
        slicePaint.run {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
        }

        centerPaint.run {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Square of side width at the top-left, so the view's height never sizes the pie.
        bounds = RectF(0f, 0f, width.toFloat(), width.toFloat())
        var startAngle = 0f
        val angles = computeAngles()
        // Needs at least one slice color per data point.
        angles.forEachIndexed { index, sweepAngle ->
            slicePaint.color = sliceColors[index]
            canvas!!.drawArc(bounds, startAngle, sweepAngle, true, slicePaint)
            startAngle += sweepAngle
        }
        // center of the pie, so the hole stays on it whatever the view's height
        val x: Float = bounds.centerX()
        val y: Float = bounds.centerY()
        val minRadius = min(x, y)
        // Leaves a 70 px ring. In a 400-wide view, x = y = 200 and the radius is 130.
        canvas!!.drawCircle(x, y, minRadius - 70, centerPaint)
    }

    fun setCenterColor(color: Int) {
        centerPaint.color = ContextCompat.getColor(context, color)
        refresh()
    }

    fun setDataPoints(data: FloatArray) {
        dataPoints = data
        refresh()
    }

    // Takes color resource ids and keeps their color values, the form of the defaults.
    fun setSliceColor(colors: IntArray) {
        sliceColors = colors.map { ContextCompat.getColor(context, it) }.toIntArray()
        refresh()
    }
}
