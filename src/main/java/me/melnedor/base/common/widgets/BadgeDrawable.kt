/*
 * Draws a filled badge circle near the top-right of its bounds with the count centred inside, but
 * only while visible is true. count and visible are plain properties with no custom setters, so
 * draw uses whatever they hold the next time it runs. The two paints are set up once in init from
 * colour and dimension resources.
 */
package me.melnedor.base.common.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import me.melnedor.cbre.espaciomediterraneo.R

class BadgeDrawable(context: Context) : Drawable() {
    private val textPaint: Paint = Paint()
    private val circlePaint: Paint = Paint()
    private val textBounds = Rect()
    var count = 0
    var visible = false

    override fun draw(canvas: Canvas) {
        if (!visible) {
            return
        }
        val count = "%d".format(count)
        val bounds = bounds
        val width = (bounds.right - bounds.left).toFloat()
        val height = (bounds.bottom - bounds.top).toFloat()
        // The radius is a quarter of the larger side. For example, 48×40 bounds give a radius of
        // 12, centerX of 48-12-1+5 = 40 and centerY of 12-5 = 7.
        val radius = Math.max(width, height) / 2 / 2
        val centerX = width - radius - 1 + 5f
        val centerY = radius - 5f
        // Up to two characters use radius+5.5 truncated to an int, which is 17 for radius 12;
        // longer strings get radius+6.5, which is 18.
        if (count.length <= 2) {
            // Draw badge circle.
            canvas.drawCircle(centerX, centerY, (radius + 5.5).toInt().toFloat(), circlePaint)
        } else {
            canvas.drawCircle(centerX, centerY, (radius + 6.5).toInt().toFloat(), circlePaint)
        }
        // Draw badge count text inside the circle.
        textPaint.getTextBounds(count, 0, count.length, textBounds)
        val textHeight = textBounds.bottom.toFloat() - textBounds.top.toFloat()
        // Adding half the measured text height to centerY places the baseline so the text sits
        // vertically around the circle centre.
        val textY = centerY + textHeight / 2f
        // Counts of three or more characters, such as 100, are shown as 99+.
        if (count.length > 2) canvas.drawText("99+", centerX, textY, textPaint) else canvas.drawText(count, centerX, textY, textPaint)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(cf: ColorFilter?) {}

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        return PixelFormat.UNKNOWN
    }

    init {
        // Circle color
        circlePaint.color = ContextCompat.getColor(context, R.color.badge_front)
        // Circle antialias
        circlePaint.isAntiAlias = true
        // Circle style
        circlePaint.style = Paint.Style.FILL
        // Text color
        textPaint.color = ContextCompat.getColor(context, R.color.badge_background)
        // Text size
        textPaint.textSize = context.resources.getDimension(R.dimen.font_badge)
        // Text align
        textPaint.textAlign = Paint.Align.CENTER
        // Text antialias
        textPaint.isAntiAlias = true
    }
}
