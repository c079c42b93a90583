/*
 * Shows a picture fitted inside the view and lets the user choose a rectangle of it by dragging
 * the corners of a frame, then cuts that rectangle out as a bitmap. onLayout places the picture in
 * bitmapRect and centres clipRect. onDraw paints the backdrop, the picture, the framed part and
 * the corner marks. onTouchEvent reshapes clipRect between redraws. Drawing, touch handling and
 * getClipBitmap all share bitmapRect and clipRect, and convert frame coordinates to bitmap pixels
 * with the same ratio. A picture must be set and a layout pass must run before the picture can be
 * drawn or cut.
 */
package com.torrerix.component.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import com.branevan.game.utils.util.DisplayUtil
import kotlin.math.min

//基本实现
class SearchPictureClipView : View {
    /**
     * The setter redraws and requests a layout, since bitmapRect, where the picture is placed, is
     * computed only in onLayout.
     */
    private var bitmap: Bitmap? = null
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    /**
     * Only this two-argument constructor exists, so the view can be inflated from layout XML but
     * not built from a Context alone.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    //手势点击事件标识
    enum class DragType {
        // Chosen on touch-down when the touch hits neither the frame nor any corner zone; moves
        // are then ignored until the next touch-down.
        NONE,                   //空标识
        CENTER,                 //裁剪框中心
        LEFT_TOP,               //左上角
        RIGHT_TOP,              //右上角
        LEFT_BOTTOM,            //左下角
        RIGHT_BOTTOM,           //右下角
    }

    //背景Paint
    private val backPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = Color.parseColor("#000000")
        // Alpha is set after color because setColor also replaces the alpha, so this order keeps
        // 50 of 255.
        alpha = 50

    }

    //边框Paint（4个角）
    private val cornerPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = Color.parseColor("#FFFFFF")
        strokeWidth = DisplayUtil.dp2px(context, 4).toFloat()
        // Round caps soften the ends of each corner mark where its two lines meet.
        strokeCap = Paint.Cap.ROUND
    }

    //边框长度
    private val strokeLength = DisplayUtil.dp2px(context, 20)
    //边框可点击区域大小
    private val clickArea = DisplayUtil.dp2px(context, 20)
    //背景遮罩位置
    private val backRect = RectF()
    //裁剪框位置（onLayout时居中设置）
    private val clipRect = RectF()
    //裁剪框最小尺寸
    private val minClipSize = DisplayUtil.dp2px(context, 50)
    //Bitmap为适配布局绘制时，需要的布局位置（onLayout）
    private val bitmapRect = RectF()

    /**
     * Position of the touch-down that started the current gesture.
     */
    private var initialX = 0f
    private var initialY = 0f
    /**
     * Position of the previous event; handleCenterDrag moves the frame by the difference from it.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Copy of clipRect taken at touch-down; handleCenterDrag takes the frame size from it, so a
     * move keeps the size.
     */
    private val initialRect = RectF()


    var scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_INSIDE

    //当前点击区域
    private var dragType = DragType.NONE

    /**
     * 绘制背景、图片、裁剪区域及边框
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //绘制背景
        canvas.drawRect(backRect, backPaint)

        // The whole bitmap is scaled into bitmapRect, so the source rectangle is the full bitmap.
        bitmap?.let { bitmap ->
            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height

            val src = Rect(0, 0, bitmapWidth, bitmapHeight)

            canvas.drawBitmap(bitmap, src, bitmapRect, null)
        }

        // Maps the frame from view to bitmap pixels: subtract the picture's offset, then multiply
        // by the bitmap size over the drawn size. Example: a 2000x1000 bitmap in bitmapRect (0,
        // 500, 1000, 1000) gives a ratio of 2, so clipRect (250, 600, 750, 900) becomes pixels
        // (500, 200, 1500, 800).
        bitmap?.let { bitmap ->
            val scaleX = bitmap.width / bitmapRect.width()
            val scaleY = bitmap.height / bitmapRect.height()

            val left = clipRect.left
            val top = clipRect.top
            val right = clipRect.right
            val bottom = clipRect.bottom

            val bitmapLeft = bitmapRect.left
            val bitmapTop = bitmapRect.top

            val leftValue = (left - bitmapLeft) * scaleX
            val topValue = (top - bitmapTop) * scaleY
            val rightValue = (right - bitmapLeft) * scaleX
            val bottomValue = (bottom - bitmapTop) * scaleY

            // Clamped to the bitmap because clipRect is not limited to bitmapRect until a corner
            // is dragged, and drawn into the part of clipRect that lies on bitmapRect.
            val src = Rect(
                leftValue.toInt().coerceIn(0, bitmap.width),
                topValue.toInt().coerceIn(0, bitmap.height),
                rightValue.toInt().coerceIn(0, bitmap.width),
                bottomValue.toInt().coerceIn(0, bitmap.height),
            )

            // The destination is a copy of clipRect cut down to bitmapRect, so it covers the same
            // area as the clamped source.
            canvas.drawBitmap(bitmap, src, RectF(clipRect).apply { intersect(bitmapRect) }, null)
        }

        //绘制边框
        drawCorners(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // right - left is the view's own width, because the arguments are positions within the
        // parent.
        val width = right - left
        val height = bottom - top

        // The frame starts at 174 by 226 dp. Every layout pass re-centres it at this size and
        // drops any dragged corners, including the pass the bitmap setter requests.
        val clipWidth = DisplayUtil.dp2px(context, 174)
        val clipHeight = DisplayUtil.dp2px(context, 226)

        backRect.set(0f, 0f, width.toFloat(), height.toFloat())
        // Example: a 1000 px wide view and a 500 px wide frame give left 250 and right 750.
        clipRect.set(
            (width - clipWidth).toFloat() / 2,
            (height - clipHeight).toFloat() / 2,
            (width + clipWidth).toFloat() / 2,
            (height + clipHeight).toFloat() / 2,
        )

        // Without a picture, bitmapRect keeps whatever it held before.
        bitmap?.let { bitmap ->
            val bitmapWidth = bitmap.width.toFloat()
            val bitmapHeight = bitmap.height.toFloat()

            // The smaller ratio fits the whole picture inside the view, scaling it up or down, and
            // the picture is centred on the other axis. Example: a 1000x1500 view and a 2000x1000
            // bitmap give min(0.5, 1.5) = 0.5, a 1000x500 picture at (0, 500, 1000, 1000).
            val scale = min(width / bitmapWidth, height / bitmapHeight)
            val bitmapScaledWidth = bitmapWidth * scale
            val bitmapScaledHeight = bitmapHeight * scale

            val bitmapLeft = (width.toFloat() - bitmapScaledWidth) / 2
            val bitmapTop = (height.toFloat() - bitmapScaledHeight) / 2
            bitmapRect.set(
                bitmapLeft,
                bitmapTop,
                bitmapLeft + bitmapScaledWidth,
                bitmapTop + bitmapScaledHeight
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onTouchEvent(motionEvent: MotionEvent?): Boolean {
        motionEvent?.let { motionEvent ->
            when (motionEvent.action) {
                // Takes a snapshot of the frame and touch point, and decides once per gesture
                // which part is dragged. Later moves keep that choice even when the finger leaves
                // the zone.
                MotionEvent.ACTION_DOWN -> {
                    initialRect.set(clipRect)
                    initialX = motionEvent.x
                    initialY = motionEvent.y
                    lastX = motionEvent.x
                    lastY = motionEvent.y
                    dragType = determineDragType(motionEvent.x, motionEvent.y)
                }

                // Ends the drag, so moves arriving without a new touch-down change nothing.
                MotionEvent.ACTION_UP -> dragType = DragType.NONE
                MotionEvent.ACTION_MOVE -> {
                    when (dragType) {
                        DragType.CENTER -> {
                        }

                        // Corner drags put the corner at the finger position itself, not at an
                        // offset from the previous event.
                        DragType.LEFT_TOP -> handleCornerDrag(
                            motionEvent.x,
                            motionEvent.y,
                            Corner.LEFT_TOP
                        )

                        DragType.RIGHT_TOP -> handleCornerDrag(
                            motionEvent.x,
                            motionEvent.y,
                            Corner.RIGHT_TOP
                        )

                        DragType.LEFT_BOTTOM -> handleCornerDrag(
                            motionEvent.x,
                            motionEvent.y,
                            Corner.LEFT_BOTTOM
                        )

                        DragType.RIGHT_BOTTOM -> handleCornerDrag(
                            motionEvent.x,
                            motionEvent.y,
                            Corner.RIGHT_BOTTOM
                        )

                        DragType.NONE -> {
                            // Returns before lastX/lastY are updated and before any redraw, since
                            // nothing moved.
                            return true
                        }
                    }
                    lastX = motionEvent.x
                    lastY = motionEvent.y
                    // Schedules the redraw for the next display frame instead of drawing at once.
                    postInvalidateOnAnimation()
                }
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true
    }

    //判断拖拽板块
    private fun determineDragType(x: Float, y: Float): DragType {
        // Corner zones are tested before the frame body, so a touch inside the frame near a corner
        // resizes rather than moves; the first matching corner in this order wins.
        return when {
            isInCorner(x, y, Corner.LEFT_TOP) -> DragType.LEFT_TOP

            isInCorner(x, y, Corner.RIGHT_TOP) -> DragType.RIGHT_TOP

            isInCorner(x, y, Corner.LEFT_BOTTOM) -> DragType.LEFT_BOTTOM

            isInCorner(x, y, Corner.RIGHT_BOTTOM) -> DragType.RIGHT_BOTTOM

            clipRect.contains(x, y) -> DragType.CENTER

            else -> DragType.NONE
        }
    }

    //绘制裁剪框边框
    private fun drawCorners(canvas: Canvas) {
        // Each corner gets two lines of strokeLength that run from the corner point along its two
        // edges. The frame therefore shows as four L-shaped marks, with the 4 dp stroke centred on
        // the edge.
        canvas.drawLine(
            clipRect.left,
            clipRect.top,
            clipRect.left + strokeLength,
            clipRect.top,
            cornerPaint
        )
        canvas.drawLine(
            clipRect.left,
            clipRect.top,
            clipRect.left,
            clipRect.top + strokeLength,
            cornerPaint
        )

        canvas.drawLine(
            clipRect.right,
            clipRect.top,
            clipRect.right - strokeLength,
            clipRect.top,
            cornerPaint
        )
        canvas.drawLine(
            clipRect.right,
            clipRect.top,
            clipRect.right,
            clipRect.top + strokeLength,
            cornerPaint
        )

        canvas.drawLine(
            clipRect.left,
            clipRect.bottom,
            clipRect.left + strokeLength,
            clipRect.bottom,
            cornerPaint
        )
        canvas.drawLine(
            clipRect.left,
            clipRect.bottom,
            clipRect.left,
            clipRect.bottom - strokeLength,
            cornerPaint
        )

        canvas.drawLine(
            clipRect.right,
            clipRect.bottom,
            clipRect.right - strokeLength,
            clipRect.bottom,
            cornerPaint
        )
        canvas.drawLine(
            clipRect.right,
            clipRect.bottom,
            clipRect.right,
            clipRect.bottom - strokeLength,
            cornerPaint
        )
    }

    //触点是否触碰到裁剪框边框（四角）
    private fun isInCorner(x: Float, y: Float, corner: Corner): Boolean {
        // Each zone is a square with sides twice clickArea, centred on the corner point, so it
        // reaches outside the frame as well as inside.
        val boundary: RectF = when (corner) {
            Corner.LEFT_TOP -> RectF(
                clipRect.left - clickArea,
                clipRect.top - clickArea,
                clipRect.left + clickArea,
                clipRect.top + clickArea
            )

            Corner.RIGHT_TOP -> RectF(
                clipRect.right - clickArea,
                clipRect.top - clickArea,
                clipRect.right + clickArea,
                clipRect.top + clickArea
            )

            Corner.LEFT_BOTTOM -> RectF(
                clipRect.left - clickArea,
                clipRect.bottom - clickArea,
                clipRect.left + clickArea,
                clipRect.bottom + clickArea
            )

            Corner.RIGHT_BOTTOM -> RectF(
                clipRect.right - clickArea,
                clipRect.bottom - clickArea,
                clipRect.right + clickArea,
                clipRect.bottom + clickArea
            )
        }
        // RectF.contains counts the left and top edges as inside, but not the right and bottom
        // ones.
        return boundary.contains(x, y)
    }

    //中心位置移动
    private fun handleCenterDrag(x: Float, y: Float) {
        // Moves the frame by the finger's travel since the previous event and clamps it so the
        // whole frame stays inside bitmapRect. Example: bitmapRect.right 1000 and a frame 500 wide
        // cap the left edge at 500.
        val deltaX = x - lastX
        val deltaY = y - lastY

        // A move event with no travel changes nothing.
        if (deltaX == 0f && deltaY == 0f) return

        val newLeft = clipRect.left + deltaX
        val newTop = clipRect.top + deltaY

        val maxLeft = bitmapRect.right - clipRect.width()
        val maxTop = bitmapRect.bottom - clipRect.height()

        clipRect.left = newLeft.coerceIn(bitmapRect.left, maxLeft)
        clipRect.top = newTop.coerceIn(bitmapRect.top, maxTop)
        // Right and bottom are rebuilt from the touch-down size, so clamping the left or top edge
        // shifts the frame instead of shrinking it.
        clipRect.right = clipRect.left + initialRect.width()
        clipRect.bottom = clipRect.top + initialRect.height()
    }

    //角位置移动
    private fun handleCornerDrag(x: Float, y: Float, corner: Corner) {
        // Each dragged edge is clamped to bitmapRect on the outside and kept minClipSize from the
        // opposite edge on the inside. Example: a right edge at 750 and a minClipSize of 150 stop
        // the left edge at 600.
        when (corner) {
            Corner.LEFT_TOP -> {
                clipRect.left = x.coerceIn(bitmapRect.left, clipRect.right - minClipSize)
                clipRect.top = y.coerceIn(bitmapRect.top, clipRect.bottom - minClipSize)
            }

            Corner.RIGHT_TOP -> {
                clipRect.right = x.coerceIn(clipRect.left + minClipSize, bitmapRect.right)
                clipRect.top = y.coerceIn(bitmapRect.top, clipRect.bottom - minClipSize)
            }

            Corner.LEFT_BOTTOM -> {
                clipRect.left = x.coerceIn(bitmapRect.left, clipRect.right - minClipSize)
                clipRect.bottom = y.coerceIn(clipRect.top + minClipSize, bitmapRect.bottom)
            }

            Corner.RIGHT_BOTTOM -> {
                clipRect.right = x.coerceIn(clipRect.left + minClipSize, bitmapRect.right)
                clipRect.bottom = y.coerceIn(clipRect.top + minClipSize, bitmapRect.bottom)
            }
        }
    }

    /**
     * Names the four corners for hit-testing and resizing; unlike DragType, it has no centre or
     * empty value.
     */
    enum class Corner {
        LEFT_TOP,
        RIGHT_TOP,
        LEFT_BOTTOM,
        RIGHT_BOTTOM
    }

    fun setPicture(bitmap: Bitmap) {
        // Goes through the bitmap setter, so the next layout fits the new picture and re-centres
        // the frame.
        this.bitmap = bitmap
    }

    fun getClipBitmap(): Bitmap {
        // Uses the same view-to-pixel mapping as onDraw, and throws NullPointerException from !!
        // when no picture has been set.
        val scaleX = bitmap!!.width / bitmapRect.width()
        val scaleY = bitmap!!.height / bitmapRect.height()

        val left = clipRect.left
        val top = clipRect.top
        val right = clipRect.right
        val bottom = clipRect.bottom

        val bitmapLeft = bitmapRect.left
        val bitmapTop = bitmapRect.top

        val leftValue = (left - bitmapLeft) * scaleX
        val topValue = (top - bitmapTop) * scaleY
        val rightValue = (right - bitmapLeft) * scaleX
        val bottomValue = (bottom - bitmapTop) * scaleY

        // Width and height lose the part of the frame left of or above the picture and are capped
        // so that x + width stays inside the bitmap, as createBitmap requires. A zero width or
        // height still makes createBitmap throw.
        return Bitmap.createBitmap(
            bitmap!!,
            leftValue.toInt().coerceIn(0, bitmap!!.width),
            topValue.toInt().coerceIn(0, bitmap!!.height),
            (rightValue - leftValue.coerceAtLeast(0f)).toInt().coerceIn(0, bitmap!!.width - leftValue.toInt().coerceAtLeast(0)),
            (bottomValue - topValue.coerceAtLeast(0f)).toInt().coerceIn(0, bitmap!!.height - topValue.toInt().coerceAtLeast(0)),
        )
    }
}
