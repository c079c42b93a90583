/*
 * Draws a one-dp grey outline whose ends are half circles, recomputing the shape from the view's
 * current size on every draw. setStrokeColor changes only the paint's colour and asks for a
 * redraw, so the shape and width stay as they are.
 */
package com.torrerix.component.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A capsule outline: a stroke around the view whose ends are half circles (a circle when the
 * view is square). TwoButtonDialog puts it behind its cancel text and strokes it in the theme
 * colour.
 */
class RoundCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // One dp in pixels, for example 3px at density 3.
        strokeWidth = resources.displayMetrics.density
        color = Color.GRAY
    }

    private val rect = RectF()

    fun setStrokeColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centred on its path, so insetting by half its width keeps the outer edge
        // inside the view. At density 3, a 300x90 view gives the rect 1.5..298.5 by 1.5..88.5.
        val half = paint.strokeWidth / 2
        rect.set(half, half, width - half, height - half)
        // Half the shorter side makes the short ends fully round: 87 / 2 = 43.5 in that example,
        // and a square view gives a circle.
        val radius = minOf(rect.width(), rect.height()) / 2
        canvas.drawRoundRect(rect, radius, radius, paint)
    }
}
