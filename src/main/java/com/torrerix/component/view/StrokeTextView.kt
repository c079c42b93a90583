/*
 * Draws the view's text as a vector outline, stroked with a configurable colour and width and then
 * filled with the text colour, centred in the view. The paints are refreshed from the TextView's
 * current colour, size and typeface on every draw. onDraw does not call the superclass, so this
 * path rendering replaces the normal text drawing.
 */
package com.torrerix.component.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.torrerix.component.R

class StrokeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatTextView(context, attrs, defStyle) {
    private val textPath = Path()
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    var strokeColor = Color.BLACK
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Read from XML with getDimension, so the value is in pixels.
     */
    var strokeWidth = 3.0f
        set(value) {
            field = value
            invalidate()
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView).apply {
            strokeColor = getColor(R.styleable.StrokeTextView_strokeColor, strokeColor)
            strokeWidth = getDimension(R.styleable.StrokeTextView_strokeWidth, strokeWidth)
            recycle()
        }

        updatePaints()
    }

    private fun updatePaints() {
        strokePaint.color = strokeColor
        strokePaint.strokeWidth = strokeWidth
        textPaint.color = currentTextColor
        textPaint.textSize = textSize
        textPaint.typeface = typeface
    }

    override fun onDraw(canvas: Canvas) {
        val text = text.toString()
        if (text.isEmpty()) return

        updatePaints()

        val metrics = textPaint.fontMetrics
        // With height 100, ascent -30 and descent 10, dy is 10 and the text baseline sits at 60,
        // centring the glyphs vertically.
        val baseline: Float = (height / 2).toFloat()
        val dy: Float = -(metrics.descent + metrics.ascent) / 2
        // A width of 200 and a text width of 80 give startX 60.
        val startX: Float = (width - textPaint.measureText(text)) / 2

        // 创建文字路径
        textPath.reset()
        // The stroke is drawn first, so the fill drawn over it covers the inner half of the
        // outline.
        textPaint.getTextPath(text, 0, text.length, startX, baseline + dy, textPath)

        // 绘制描边
        canvas.drawPath(textPath, strokePaint)

        // 绘制文字
        canvas.drawPath(textPath, textPaint)
    }
}
