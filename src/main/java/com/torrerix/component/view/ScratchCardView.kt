/*
 * Implements a scratch card. A bottom image is drawn stretched over the view, and an offscreen
 * overlay bitmap, filled with a top image or gray, is drawn on top of it. Touch moves stroke a
 * path onto the overlay with a clearing paint, so the bottom shows through. After each move the
 * share of fully transparent overlay pixels is reported to onScratchListener, and once it reaches
 * the threshold the whole overlay is wiped. The overlay is built only when the view has a nonzero
 * size, and rebuilding it restores the full cover.
 */
package com.torrerix.component.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.jvm.JvmOverloads

class ScratchCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private lateinit var overlayBitmap: Bitmap
    private lateinit var overlayCanvas: Canvas

    private var bottomImage: Bitmap? = null
    private var topImage: Bitmap? = null
    /**
     * The CLEAR mode makes strokes turn overlay pixels transparent whatever their color. Round
     * joins and caps give the stroke smooth edges, and the default width is 60 px.
     */
    private val pathPaint = Paint().apply {
        alpha = 0
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 60f
    }

    /**
     * Guards reads of the lateinit overlay fields, which would throw before the first sized
     * initBitmaps call.
     */
    private var isInitialized = false
    private val path = Path()
    private var scratchedRatio = 0f
    var onScratchListener: ((Float) -> Unit)? = null
    /**
     * The transparent-pixel share at which the rest of the overlay is cleared. setClearThreshold
     * keeps it within 0 to 1.
     */
    private var clearThreshold = 0.7f

    /**
     * Counts pixels with alpha 0 over the whole view area. For example, 14000 cleared pixels in a
     * 200x100 view give 0.7. It allocates a width*height array on every call.
     */
    private fun calculateScratchedRatio() {
        if (!isInitialized) return

        val pixels = IntArray(width * height)
        overlayBitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        var clearedPixels = 0
        for (pixel in pixels) {
            if (Color.alpha(pixel) == 0) {
                clearedPixels++
            }
        }
        scratchedRatio = clearedPixels.toFloat() / (width * height)
        onScratchListener?.invoke(scratchedRatio)
    }

    private fun clearRemainingOverlay() {
        overlayCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        scratchedRatio = 1f
        onScratchListener?.invoke(scratchedRatio)
        invalidate()
    }

    /**
     * Replaces any previous overlay with a fresh bitmap of the current size, which discards
     * scratching done so far.
     */
    private fun initBitmaps() {
        overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        overlayCanvas = Canvas(overlayBitmap)
        initOverlay()
        isInitialized = true
    }

    private fun initOverlay() {
        // Clearing first keeps old pixels from showing through transparent parts of the top image.
        overlayCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        if (topImage != null) {
            overlayCanvas.drawBitmap(
                topImage!!,
                null,
                Rect(0, 0, width, height),
                null
            )
        } else {
            overlayCanvas.drawColor(Color.GRAY)
        }
    }

    @SuppressLint("CheckResult")
    private fun loadImage(
        url: String,
        placeholder: Int? = null,
        callback: (Bitmap) -> Unit
    ) {
        // The load is asynchronous and the callback runs later on success. On failure or
        // exception, the decoded placeholder is passed instead. Without a placeholder, the
        // callback never runs on failure.
        try {
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)

            if (placeholder != null) {
                options.placeholder(placeholder)
            }

            Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        callback(resource)
                        invalidate()
                    }

                    override fun onLoadCleared(clearedDrawable: Drawable?) {}

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        if (placeholder != null) {
                            callback(BitmapFactory.decodeResource(resources, placeholder))
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            if (placeholder != null) {
                callback(BitmapFactory.decodeResource(resources, placeholder))
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)


        // 绘制底部图片
        bottomImage?.let {
            // The bottom image is drawn before the overlay, so transparent overlay pixels reveal
            // it.
            canvas.drawBitmap(it, null, Rect(0, 0, width, height), null)
        }

        // 绘制刮开的遮罩层
        if (isInitialized) {
            canvas.drawBitmap(overlayBitmap, 0f, 0f, null)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Bitmaps cannot be created with a zero dimension, so sizing waits until both are
        // positive.
        if (w > 0 && h > 0) {
            initBitmaps()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Returning true on down keeps later move and up events coming. The path restarts
                // with each gesture.
                path.reset()
                path.moveTo(event.x, event.y)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                path.lineTo(event.x, event.y)
                // The whole accumulated path is redrawn on each move, and clearing already-cleared
                // pixels changes nothing.
                overlayCanvas.drawPath(path, pathPaint)
                calculateScratchedRatio()
                invalidate()
                // With the default 0.7 threshold, a ratio of 0.72 triggers the full wipe and a
                // final report of 1.
                if (scratchedRatio >= clearThreshold) {
                    clearRemainingOverlay()
                }
                return true
            }

            MotionEvent.ACTION_UP -> {
                // Reports a final ratio when the finger lifts. Other actions go to the base view.
                calculateScratchedRatio()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    fun setTopImage(url: String, placeholderResId: Int? = null) {
        // The top image is used once loaded. If the view is not yet sized, onSizeChanged applies
        // it later.
        loadImage(url, placeholderResId) { bitmap ->
            topImage = bitmap
            if (width > 0 && height > 0) {
                initBitmaps()
            }
        }
    }

    fun setBottomImage(bitmap: Bitmap) {
        bottomImage = bitmap
        // The bottom image is not drawn into the overlay, but rebuilding here still restores the
        // full cover.
        if (width > 0 && height > 0) {
            initBitmaps()
        }
    }

    fun setClearThreshold(threshold: Float) {
        clearThreshold = threshold.coerceIn(0f, 1f)
    }

    fun setScratchWidth(width: Float) {
        // Affects the next drawPath. Because moves redraw the whole path, the current gesture's
        // earlier segments take the new width too.
        pathPaint.strokeWidth = width
    }

    /**
     * Restores the cover on the existing overlay without reallocating it. The listener is not
     * notified of the reset ratio.
     */
    fun reset() {
        path.reset()
        scratchedRatio = 0f
        initOverlay()
        invalidate()
    }
}
