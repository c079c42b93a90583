/*
 * Scales the drawable from the top-left corner with a matrix that is rebuilt after each layout.
 * The matrix fits the drawable's width to the view width and the drawable's top half to the view
 * height.
 */
package com.torrerix.component.view

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class TopCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {
    init {
        scaleType = ImageView.ScaleType.MATRIX
    }

    private fun updateMatrix() {
        val drawable = drawable ?: return

        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        val drawableWidth = drawable.intrinsicWidth.toFloat()
        val drawableHeight = drawable.intrinsicHeight.toFloat()

        // For example, a 300x200 view and a 600x800 drawable give scaleX 0.5 and scaleY 200/400 =
        // 0.5, so drawable rows 0 to 400 fill the view.
        val matrix = Matrix()

        // 计算横向缩放比例
        val scaleX = viewWidth / drawableWidth
        // 计算纵向缩放比例
        val scaleY = viewHeight / (drawableHeight / 2)

        // 应用缩放矩阵
        matrix.setScale(scaleX, scaleY)

        // 设置Matrix到ImageView
        imageMatrix = matrix
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateMatrix()
    }
}
