/*
 * Lets TextView draw the text, then draws a line under each layout line across the text area
 * between the compound paddings. The line colour is fixed when the view is built and changes only
 * through setThemeColor, which also asks for a redraw.
 */
package com.torrerix.component.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView

/**
 * A TextView that draws a line under each of its text lines, as on a filled-in card. The line
 * takes the text colour until setThemeColor gives it the theme colour. The greeting card
 * template screen uses it for its title, time, place and statement.
 */
class UnderlineTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs) {

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = resources.displayMetrics.density
        // This is read once, after TextView's constructor has applied its attributes; a later
        // setTextColor leaves the line colour as it was.
        color = currentTextColor
    }

    /**
     * A colour string such as "#RRGGBB"; Color.parseColor throws on anything else.
     */
    fun setThemeColor(themeColor: String) {
        linePaint.color = Color.parseColor(themeColor)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // layout is null until the first measure, so nothing extra is drawn before then.
        val layout = layout ?: return
        val left = compoundPaddingLeft.toFloat()
        val right = (width - compoundPaddingRight).toFloat()
        for (line in 0 until lineCount) {
            // getLineBottom is in layout coordinates, so extendedPaddingTop moves it into the
            // view, and subtracting the stroke width keeps the line inside its text line. With top
            // padding 10, a line bottom of 40 and a stroke of 2, y = 48.
            val y = extendedPaddingTop + layout.getLineBottom(line) - linePaint.strokeWidth
            canvas.drawLine(left, y, right, y, linePaint)
        }
    }
}
