/*
 * Shows a picture scaled to the view's width, dims the whole view with a translucent black layer,
 * then redraws the part of the picture under a crop frame at full brightness and marks the frame's
 * four corners with short white strokes. onLayout centres a 174 by 226 dp frame and rescales the
 * bitmap, and setPicture reaches that step through requestLayout. A touch down picks a drag type
 * by testing the corner squares first and then the frame's interior. Later moves either resize the
 * frame from that corner or slide the whole frame, within the bitmap's bounds, and then ask for a
 * redraw. getClipBitmap cuts the framed region out of the scaled bitmap, whose pixels line up with
 * view coordinates because it is drawn at the origin.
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

/**
 * 图片编辑View
 */
class PictureEditView : View {
    // 背景画笔
    private val backPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = Color.parseColor("#000000")
        // Set after color because assigning the color also sets the alpha, here to opaque; 50 of
        // 255 leaves the dimming light.
        alpha = 50
    }

    // 裁切框画笔
    private val cornerPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = Color.parseColor("#FFFFFF")
        strokeWidth = DisplayUtil.dp2px(context, 4).toFloat()
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Null until setPicture is called; after layout it holds the copy scaled to the view's width,
     * not the bitmap that was passed in.
     */
    private var bitmap: Bitmap? = null
    /**
     * Length in pixels of each arm of a corner mark.
     */
    private val strokeLength = DisplayUtil.dp2px(context, 20)
    var scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_INSIDE

    /**
     * Chosen on ACTION_DOWN, read on every ACTION_MOVE and reset on ACTION_UP, so it lasts for one
     * gesture.
     */
    private var dragType = DragType.NONE
    /**
     * Half the side of the square touch target around each corner, so each target is 40 dp wide
     * and centred on the corner point.
     */
    private val clickArea = DisplayUtil.dp2px(context, 20)

    // 背景区域矩形
    private val backRect = RectF()

    // 裁切框区域矩形
    private val clipRect = RectF()

    // 最小裁切框尺寸
    private val minClipSize = DisplayUtil.dp2px(context, 50)

    // 初始点击位置
    private var initialX = 0f
    private var initialY = 0f

    // 初始裁切框区域
    private val initialRect = RectF()

    // 上一次手指位置
    private var lastX = 0f
    /**
     * Advanced only after a move has been handled, so the centre drag always measures finger
     * travel since the previous handled event.
     */
    private var lastY = 0f

    /**
     * Only this constructor exists, so code that builds the view directly must pass a non-null
     * AttributeSet.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    enum class Corner {
        LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
    }

    /**
     * NONE means the touch down hit neither a corner square nor the frame, so the moves that
     * follow are ignored.
     */
    enum class DragType {
        NONE, CENTER, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
    }

    /**
     * 确定拖动的类型
     */
    private fun determineDragType(x: Float, y: Float): DragType {
        // 判断四个角
        for (corner in Corner.values()) {
            // Corners are tested before the interior, so a touch inside the frame but within
            // clickArea of a corner resizes rather than moves; a touch 10 px right of and below
            // the top-left corner picks LEFT_TOP.
            if (isInCorner(x, y, corner)) {
                return when (corner) {
                    Corner.LEFT_TOP -> DragType.LEFT_TOP
                    Corner.RIGHT_TOP -> DragType.RIGHT_TOP
                    Corner.LEFT_BOTTOM -> DragType.LEFT_BOTTOM
                    Corner.RIGHT_BOTTOM -> DragType.RIGHT_BOTTOM
                }
            }
        }
        // 判断是否在区域内
        return if (clipRect.contains(x, y)) DragType.CENTER
        else DragType.NONE
    }

    /**
     * 画角落
     */
    private fun drawCorners(canvas: Canvas) {
        // 左上角
        canvas.drawLine(
            clipRect.left,
            clipRect.top,
            clipRect.left + strokeLength,
            clipRect.top,
            cornerPaint
        )
        // Each corner is drawn as an L: one stroke along the horizontal edge and this one along
        // the vertical edge, both starting at the corner point and running strokeLength into the
        // frame.
        canvas.drawLine(
            clipRect.left,
            clipRect.top,
            clipRect.left,
            clipRect.top + strokeLength,
            cornerPaint
        )

        // 右上角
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

        // 左下角
        canvas.drawLine(
            clipRect.left,
            clipRect.bottom,
            clipRect.left + strokeLength,
            clipRect.bottom,
            cornerPaint
        )
        // The bottom corners subtract strokeLength so their vertical arms point up into the frame.
        canvas.drawLine(
            clipRect.left,
            clipRect.bottom,
            clipRect.left,
            clipRect.bottom - strokeLength,
            cornerPaint
        )

        // 右下角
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

    /**
     * 处理区域拖拽
     */
    private fun handleCenterDrag(x: Float, y: Float) {
        // With no bitmap both bounds are 0, so no move passes the checks below and the frame stays
        // where it is.
        val maxWidth = bitmap?.width?.toFloat() ?: 0f
        val maxHeight = bitmap?.height?.toFloat() ?: 0f

        // 计算移动距离
        val deltaX = x - lastX
        val deltaY = y - lastY

        // 如果没有实际移动，不进行处理
        if (deltaX == 0f && deltaY == 0f) return

        // 计算新的裁切框位置
        val test = clipRect
        // test is the same object as clipRect, so these four values are the current edges shifted
        // by the deltas.
        var newLeft = test.left + deltaX
        var newTop = clipRect.top + deltaY
        var newRight = clipRect.right + deltaX
        var newBottom = clipRect.bottom + deltaY

        // 检查水平和垂直方向是否可以移动
        val canMoveHorizontally = newLeft >= 0f && newRight <= maxWidth
        // Each axis is checked on its own. With a picture 1000 wide and a frame from left 10 to
        // right 300, a move of -20 across and +5 down gives a new left of -10, so the horizontal
        // shift is dropped whole and left stays at 10, while the vertical shift is still applied.
        val canMoveVertically = newTop >= 0f && newBottom <= maxHeight

        // 应用移动
        if (canMoveHorizontally) {
            clipRect.left = newLeft
            clipRect.right = newRight
        }
        if (canMoveVertically) {
            clipRect.top = newTop
            clipRect.bottom = newBottom
        }
    }

    /**
     * 角拖拽处理
     */
    private fun handleCornerDrag(x: Float, y: Float, corner: Corner) {
        val maxWidth = bitmap?.width?.toFloat() ?: 0f
        val maxHeight = bitmap?.height?.toFloat() ?: 0f

        // The dragged corner follows the finger's absolute position, while the two opposite edges
        // stay fixed.
        when (corner) {
            Corner.LEFT_TOP -> {
                // coerceIn throws when its lower bound exceeds its upper bound. Here that means
                // right - minClipSize must be at least 0. The right and bottom edges below stay on
                // the picture but never nearer than minClipSize to the opposite edge, which wins
                // when no picture is set or the picture ends short of that.
                clipRect.left = x.coerceIn(0f, clipRect.right - minClipSize)
                clipRect.top = y.coerceIn(0f, clipRect.bottom - minClipSize)
            }
            Corner.RIGHT_TOP -> {
                // If left is 900, minClipSize is 150 and the picture is 1000 wide, a finger at
                // 1200 gives 1000 after the first clamp and then 1050, past the picture's edge.
                clipRect.right = x.coerceAtMost(maxWidth).coerceAtLeast(clipRect.left + minClipSize)
                clipRect.top = y.coerceIn(0f, clipRect.bottom - minClipSize)
            }
            Corner.LEFT_BOTTOM -> {
                clipRect.left = x.coerceIn(0f, clipRect.right - minClipSize)
                // Same clamping as for the right edge, applied to the bottom edge against top.
                clipRect.bottom = y.coerceAtMost(maxHeight).coerceAtLeast(clipRect.top + minClipSize)
            }
            Corner.RIGHT_BOTTOM -> {
                clipRect.right = x.coerceAtMost(maxWidth).coerceAtLeast(clipRect.left + minClipSize)
                clipRect.bottom = y.coerceAtMost(maxHeight).coerceAtLeast(clipRect.top + minClipSize)
            }
        }
    }

    /**
     * 判断是否在指定角落区域
     */
    private fun isInCorner(x: Float, y: Float, corner: Corner): Boolean {
        // A new square of side 2 × clickArea, centred on the corner, is built on each call.
        val cornerRect = when (corner) {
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
        // RectF.contains counts the left and top edges as inside but not the right and bottom
        // ones.
        return cornerRect.contains(x, y)
    }

    /**
     * Only stores the bitmap and redraws; scaling happens in onLayout.
     */
    private fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        invalidate()
    }

    /**
     * Requires a bitmap; the !! throws if none is set. Only the part of the frame that lies on the
     * bitmap is cut out; a frame wholly off it makes createBitmap throw.
     */
    fun getClipBitmap(): Bitmap {
        // toInt truncates, so a frame edge at 10.7 px becomes 10.
        val region = Rect(clipRect.left.toInt(), clipRect.top.toInt(), clipRect.right.toInt(), clipRect.bottom.toInt())
        // The region is trimmed in place, so a frame right edge at 1100 on a 1000-wide bitmap
        // yields a region ending at 1000.
        region.intersect(0, 0, bitmap!!.width, bitmap!!.height)
        return Bitmap.createBitmap(
            bitmap!!,
            region.left,
            region.top,
            region.width(),
            region.height()
        )
    }

    /**
     * onDraw allocates a Rect and a RectF on every frame to draw the bright copy.
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 画底图
        bitmap?.let {
            // Drawn unscaled at the origin, so bitmap pixels and view coordinates coincide; any
            // part of the picture below the view's bottom is not shown.
            canvas.drawBitmap(
                it,
                0f,
                0f,
                null
            )
        }

        // 画背景遮罩
        canvas.drawRect(backRect, backPaint)

        // 画裁切框
        bitmap?.let {
            // The same pixels are drawn again into the frame on top of the dim layer, so only the
            // inside of the frame looks undimmed. The source rect uses truncated edges while the
            // destination keeps fractional ones.
            canvas.drawBitmap(
                it,
                Rect(
                    clipRect.left.toInt(),
                    clipRect.top.toInt(),
                    clipRect.right.toInt(),
                    clipRect.bottom.toInt()
                ),
                RectF(clipRect),
                null
            )
        }

        // 画裁切角
        drawCorners(canvas)
    }

    /**
     * Runs on every layout pass, so each pass recentres the frame and rescales the stored bitmap.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // 获取宽高
        val width = r - l
        val height = b - t

        // 设置裁剪框初始值
        val w = DisplayUtil.dp2px(context, 174)
        // The frame size is fixed in dp and does not depend on the picture; a view narrower than
        // 174 dp gives a negative left edge.
        val h = DisplayUtil.dp2px(context, 226)
        backRect.set(0f, 0f, width.toFloat(), height.toFloat())
        // For a view 1080 px wide and w = 522 px, left is 279 and right is 801.
        clipRect.set(
            (width - w) / 2f,
            (height - h) / 2f,
            (width + w) / 2f,
            (height + h) / 2f
        )

        // 按控件宽度等比缩放图片
        if (bitmap == null) return
        // Scales to the view's width while keeping the aspect ratio: a 2000 × 1500 picture in a
        // 1080-wide view becomes 1080 × 810. The result replaces the stored bitmap, so later
        // passes scale that copy again.
        bitmap?.let { map ->
            val bit = Bitmap.createScaledBitmap(
                map,
                width,
                (width.toFloat() * map.height / map.width).toInt(),
                true
            )
            setBitmap(bit)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Returns true for every event, null included, so this view takes the whole gesture.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 记录初始状态
                    initialRect.set(clipRect)
                    initialX = it.x
                    initialY = it.y
                    // 记录上一次手指位置
                    lastX = it.x
                    lastY = it.y
                    // Tested against the frame as it stands at touch down; the choice holds until
                    // the finger lifts.
                    dragType = determineDragType(it.x, it.y)
                }
                MotionEvent.ACTION_MOVE -> {
                    when (dragType) {
                        DragType.LEFT_TOP -> handleCornerDrag(it.x, it.y, Corner.LEFT_TOP)
                        DragType.RIGHT_TOP -> handleCornerDrag(it.x, it.y, Corner.RIGHT_TOP)
                        DragType.LEFT_BOTTOM -> handleCornerDrag(it.x, it.y, Corner.LEFT_BOTTOM)
                        DragType.RIGHT_BOTTOM -> handleCornerDrag(it.x, it.y, Corner.RIGHT_BOTTOM)
                        DragType.CENTER -> handleCenterDrag(it.x, it.y)
                        // Returning here skips both updating the last finger position and the
                        // redraw.
                        DragType.NONE -> return true
                    }
                    // 更新上一次手指位置
                    lastX = it.x
                    lastY = it.y
                    // Defers the redraw to the next animation frame, so several moves within one
                    // frame cost a single draw.
                    postInvalidateOnAnimation()
                }
                MotionEvent.ACTION_UP -> {
                    dragType = DragType.NONE
                }
            }
        }
        return true
    }

    /**
     * Public way to supply the picture; the view keeps it until layout replaces it with the scaled
     * copy.
     */
    fun setPicture(bitmap: Bitmap) {
        // Scaling to the view width happens only in onLayout, so a picture set after layout asks
        // for a new one.
        setBitmap(bitmap)
        requestLayout()
    }


}
