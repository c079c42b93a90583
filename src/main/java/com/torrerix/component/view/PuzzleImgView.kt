/*
 * Shows an image as a shuffled 3×3 tile puzzle. setImgUrl loads a bitmap through GlideUtils,
 * initClipBitmapList cuts it into nine tiles tagged with their row-major home index and shuffles
 * them, and initView places them in a GridLayout in that shuffled order. clipImageList is the
 * shared state: an entry's position is its current grid slot and its index is the tile's home
 * slot. Dragging a tile until its center nears a tile in an edge-adjacent slot makes
 * swapWithAnimation swap the two. After each swap, juIsFinish locks the tiles and fires the finish
 * callback if every slot holds its home tile.
 */
package com.torrerix.component.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import com.torrerix.component.data.PuzzleData
import com.torrerix.component.data.PuzzleImgData
import com.torrerix.component.util.GlideUtils
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow

/**
 * Nothing is shown until a setImgUrl load succeeds, because children are only added in initView.
 */
class PuzzleImgView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    //本地原始图片
    private var originBitmap: Bitmap? = null

    //图片路径
    private var imgUrl: String = ""

    //数据集合
    private val imgList: MutableList<PuzzleData> = mutableListOf()

    //拼图碎片集合
    private val clipImageList: MutableList<PuzzleImgData> = mutableListOf()

    //拖动相关变量
    private var isDragging = false
    /**
     * The tile under the finger from ACTION_DOWN until release, cancel or the end of a swap; null
     * when no gesture is active.
     */
    private var draggedView: ImageView? = null
    private var startTouchX = 0f
    private var startTouchY = 0f
    /**
     * Position of the touched tile at ACTION_DOWN, used to snap it back on release and as the
     * destination of the other tile in a swap.
     */
    private var originalX = 0f
    private var originalY = 0f
    /**
     * Pixel margin on every side of each grid cell, so neighbouring tiles sit 8 px apart.
     */
    private val margins = 4

    //拼图完成回调
    private var finishCallBack: () -> Unit = {}

    //当前拖拽的视图索引（用于确定相邻位置）
    private var draggedIndex = -1

    //动画相关
    private val animationDuration = 300L // 动画持续时间（毫秒）
    /**
     * True from the start of a swap until its posted completion runs; while it is set, touch
     * handling and onInterceptTouchEvent refuse new gestures.
     */
    private var isAnimating = false // 是否正在执行动画

    // 连点防护
    private var lastClickTime: Long = 0L
    /**
     * Window within which a new ACTION_DOWN is refused by isFastClick.
     */
    private val MIN_CLICK_INTERVAL: Long = 500 // 最小点击间隔（毫秒）

    /**
     * 设置图片路径
     */
    fun setImgUrl(url: String) {
        // Blank URLs are ignored, leaving any current puzzle in place.
        if (url.isBlank()) return
        imgUrl = url
        // The success lambda clears both lists and all children before rebuilding, so a new URL
        // replaces the old puzzle rather than adding to it.
        GlideUtils.getBitmap(
            context,
            imgUrl,
            305,
            407,
            {
                Log.d("ddd", "图片加载成功")
                originBitmap = it
                imgList.clear()
                clipImageList.clear()
                removeAllViews()
                initClipBitmapList()
                initView()
            },
            {
                // On failure nothing is cleared, so any previous puzzle stays on screen.
                Log.d("ddd", "图片加载失败")
            }
        )
    }

    /**
     * 获取对应的bitmap集合
     */
    private fun initClipBitmapList() {
        originBitmap?.let {
            var index = 0
            // 将bitmap按照3*3进行分割
            val width = it.width // 原始图宽度
            val height = it.height // 原始图高度
            // Integer division: a bitmap 305 px wide gives 101 px columns starting at 0, 101 and
            // 202.
            val spiltWidth = width / 3 // 宽度1/3
            val spiltHeight = height / 3 // 高度1/3
            for (i in 0..2) {
                for (j in 0..2) {
                    // Each branch uses either one third or the remainder up to the edge as the
                    // size, so createBitmap stays inside the source; with width 305, column 2
                    // checks 202 + 101 = 303 ≤ 305 and takes the one-third width.
                    val bitmap = if (j * spiltWidth + spiltWidth > width) {
                        if (i * spiltHeight + spiltHeight > height) {
                            Bitmap.createBitmap(
                                it,
                                j * spiltWidth,
                                i * spiltHeight,
                                width - j * spiltWidth,
                                height - i * spiltHeight
                            )
                        } else {
                            Bitmap.createBitmap(
                                it,
                                j * spiltWidth,
                                i * spiltHeight,
                                width - j * spiltWidth,
                                spiltHeight
                            )
                        }
                    } else {
                        if (i * spiltHeight + spiltHeight > height) {
                            Bitmap.createBitmap(
                                it,
                                j * spiltWidth,
                                i * spiltHeight,
                                spiltWidth,
                                height - i * spiltHeight
                            )
                        } else {
                            Bitmap.createBitmap(
                                it,
                                j * spiltWidth,
                                i * spiltHeight,
                                spiltWidth,
                                spiltHeight
                            )
                        }
                    }
                    // index = i * 3 + j is the tile's home slot in row-major order, which
                    // juIsFinish later compares against its current slot.
                    imgList.add(PuzzleData(index, bitmap))
                    ++index
                }
            }
            // After shuffling, a tile's position in imgList becomes its starting slot in initView.
            imgList.shuffle() //打乱集合
        }
    }

    /**
     * 初始化view 通过GridLayout实现
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        val gridLayout = GridLayout(context)
        gridLayout.rowCount = 3
        gridLayout.columnCount = 3
        gridLayout.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )

        //创建每一个图片碎片
        var index = 0
        imgList.forEach {
            val imgView = ImageView(context)
            imgView.setImageBitmap(it.bitmap)
            imgView.scaleType = ImageView.ScaleType.FIT_XY
            // All tiles share the view's drag fields, and the isDragging check on ACTION_DOWN
            // refuses a second press while one drag is active.
            imgView.setOnTouchListener { view, event ->
                if(event.pointerCount > 1) {
                    // Multi-touch is consumed and ignored here, and onInterceptTouchEvent also
                    // resets any drag in that case.
                    return@setOnTouchListener true
                }
                when (event.action) {
                    // 按下
                    MotionEvent.ACTION_DOWN -> {
                        // A press less than 500 ms after the last accepted press is refused;
                        // returning false means this tile gets no further events of that gesture.
                        if (isFastClick()) {
                            return@setOnTouchListener false
                        }
                        Log.d("ddd", "down")
                        if (isAnimating || isDragging) return@setOnTouchListener false
                        startTouchX = event.rawX
                        startTouchY = event.rawY
                        originalX = view.x
                        originalY = view.y
                        // A press alone is not a drag; isDragging only turns on after the move
                        // threshold below.
                        isDragging = false
                        draggedView = view as ImageView
                        // 查找当前视图在碎片集合中的位置，未找到为-1
                        var findIndex: Int = -1
                        // A linear search gives the tile's current slot, which changes with every
                        // swap, so it is looked up on each press.
                        var position = 0
                        for (imgData in clipImageList) {
                            if (imgData.image == view) {
                                findIndex = position
                                break
                            }
                            ++position
                        }
                        draggedIndex = findIndex
                        return@setOnTouchListener true
                    }

                    // 移动事件
                    MotionEvent.ACTION_MOVE -> {
                        Log.d("ddd", "move")
                        if (draggedView == null || isAnimating) return@setOnTouchListener true
                        val dx = event.rawX - startTouchX
                        val dy = event.rawY - startTouchY
                        // Movement of more than 35 px on either axis starts the drag, so small
                        // jitters during a tap never move the tile.
                        if (!isDragging && (abs(dx) > 35f || abs(dy) > 35f)) {
                            Log.d("ddd", "图片拖拽")
                            isDragging = true
                            // Raises the tile so it draws above its neighbours while it moves.
                            view.parent.bringChildToFront(view)
                        }
                        if (isDragging) {
                            view.x = originalX + dx
                            view.y = originalY + dy
                            // 查找最近的目标位置并验证相邻
                            val tIndex = findTargetIndexByPosition(draggedView!!)
                            // Only edge neighbours swap: a tile dragged from slot 4 near slot 5
                            // swaps, but near slot 8 it does nothing.
                            if (tIndex != -1 && isAdjacent(draggedIndex, tIndex)) {
                                // 执行交换（带动画）
                                Log.d("ddd", "图片交换")
                                swapWithAnimation(draggedIndex, tIndex, gridLayout)
                            }
                        }
                        return@setOnTouchListener true
                    }
                    // 抬起手指，或手势被父布局取消
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // During a swap the completion runnable owns the reset, so a release does
                        // not snap the tile back over the animation.
                        if (!isAnimating) {
                            draggedView?.x = originalX
                            draggedView?.y = originalY
                            isDragging = false
                            draggedView = null
                            draggedIndex = -1
                        }
                        Log.d("ddd", "up")
                        return@setOnTouchListener true
                    }
                }
                return@setOnTouchListener false
            }
            val spec = GridLayout.LayoutParams()
            // Zero size plus a weight of 1 on the row and column specs makes the three rows and
            // three columns share the grid's space equally.
            spec.width = 0
            spec.height = 0
            // Slots are row-major: index 5 goes to row 1, column 2.
            spec.rowSpec = GridLayout.spec(index / 3, 1, 1f)
            spec.columnSpec = GridLayout.spec(index % 3, 1, 1f)
            spec.setMargins(margins,margins,margins,margins)
            imgView.layoutParams = spec
            // Keeps the tile's home index with its view, while the entry's position in
            // clipImageList is its current slot.
            clipImageList.add(PuzzleImgData(it.index, imgView))
            gridLayout.addView(imgView)
            ++index
        }
        addView(gridLayout)
    }

    /**
     * 检查两个索引在3x3网格中是否上下或左右相邻
     */
    private fun isAdjacent(index1: Int, index2: Int): Boolean {
        // Splits each slot into a row (i1, i3) and a column (i2, i4); slots 2 and 3 are
        // consecutive numbers but sit at row 0 column 2 and row 1 column 0, so they are not
        // adjacent.
        val i1 = index1 / 3
        val i2 = index1 % 3
        val i3 = index2 / 3
        val i4 = index2 % 3
        return (i1 == i3 && abs(i2 - i4) == 1) || (i2 == i4 && abs(i1 - i3) == 1)
    }

    //判断是否完成
    @SuppressLint("ClickableViewAccessibility")
    private fun juIsFinish(): Boolean {
        // Succeeds only when every slot's entry carries that slot's home index; the first mismatch
        // returns false with no side effects.
        var index = 0
        clipImageList.forEach {
            if (it.index != index) {
                return false
            }
            ++index
        }
        clipImageList.forEach {
            // Replacing each tile's listener with one that consumes every event ends dragging once
            // the puzzle is solved; the callback runs after that.
            it.image.setOnTouchListener { view, motionEvent ->
                true
            }
        }
        finishCallBack.invoke()
        return true
    }

    /**
     * 根据当前位置查找最近的目标位置
     * @param draggedView 当前拖拽的视图
     * @return 目标位置的索引，如果没有找到合适的返回 -1
     */
    private fun findTargetIndexByPosition(draggedView: ImageView): Int {
        // Returning -1 keeps move handling from starting another swap while one is running.
        if (isAnimating) return -1 // 动画执行中不允许交换

        // Centers come from the view's x and y, which include the drag offset, plus half of its
        // integer width or height.
        val centerX = draggedView.x + draggedView.width / 2
        val centerY = draggedView.y + draggedView.height / 2
        // Starting threshold: a tile 100 px wide and 130 px high must bring its center within
        // about 76.9 px (100 / 1.3) of another tile's center to pick it.
        var minDistance = min(draggedView.width,draggedView.height) / 1.3f
        var targetIndex = -1

        clipImageList.forEachIndexed { index, imgData ->
            if (imgData.image == draggedView) return@forEachIndexed
            var otherCenterX = imgData.image.x + imgData.image.width / 2
            var otherCenterY = imgData.image.y + imgData.image.height / 2
            var distance = kotlin.math.sqrt(
                (centerX - otherCenterX).pow(2) + (centerY - otherCenterY).pow(2)
            )
            // The closest center under the threshold wins; if no center is that close, targetIndex
            // stays -1.
            if (distance < minDistance) {
                minDistance = distance
                targetIndex = index
            }
        }
        if (minDistance < draggedView.width) {
            return targetIndex
        } else {
            return -1
        }
    }

    /**
     * 交换两个位置，带动画效果
     * @param fromIndex 起始位置索引
     * @param toIndex 目标位置索引
     * @param gridLayout GridLayout 容器
     */
    private fun swapWithAnimation(fromIndex: Int, toIndex: Int, gridLayout: GridLayout) {
        // Guards against a second call from a later move event before the first swap completes.
        if (isAnimating) return

        isAnimating = true
        val fromView = clipImageList[fromIndex].image
        val toView = clipImageList[toIndex].image
        // Captured before animating: the dragged tile moves to the target tile's current spot, and
        // the target tile moves to where the dragged tile was at ACTION_DOWN, not to where the
        // finger is.
        val targetX = toView.x
        val targetY = toView.y
        val originalFromX = originalX
        val originalFromY = originalY

        val fromAnimator = fromView.animate()
            .x(targetX)
            .y(targetY)
            .setDuration(animationDuration)
        val toAnimator = toView.animate()
            .x(originalFromX)
            .y(originalFromY)
            .setDuration(animationDuration)

        fromAnimator.start()
        toAnimator.start()

        // Finishes 50 ms after the animations' nominal end, using a delayed post rather than an
        // animator listener; until then isAnimating blocks input.
        fromView.postDelayed({
            // Swaps the two entries so list positions match slots again, and pins both views to
            // their destination coordinates.
            val tempData = clipImageList[fromIndex]
            tempData.image.x = targetX
            tempData.image.y = targetY
            clipImageList[fromIndex] = clipImageList[toIndex]
            clipImageList[toIndex] = tempData
            clipImageList[fromIndex].image.x = originalFromX
            clipImageList[fromIndex].image.y = originalFromY

            // Re-adds every tile in slot order, so the child order follows clipImageList again
            // after bringChildToFront changed it.
            gridLayout.removeAllViews()
            clipImageList.forEach { gridLayout.addView(it.image) }

            // Checked after every swap; a solved grid disables input and fires the callback inside
            // juIsFinish.
            if (juIsFinish() == true) {
                Log.d("dddd", "完成")
            }

            // Drag state is cleared here rather than on ACTION_UP, because a release during the
            // animation skips its own reset.
            isAnimating = false
            isDragging = false
            draggedView = null
            draggedIndex = -1
        }, animationDuration + 50)
    }

    /**
     * 设置图片动态完成状态回调
     */
    fun setFinishCallBack(finishCallBack: () -> Unit) {
        // Only the last callback set is kept; the default does nothing.
        this.finishCallBack = finishCallBack
    }

    /**
     * 判断点击间隔是否过快的方法
     * @return true 表示间隔太短，需要拦截；false 表示允许执行
     */
    fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        // lastClickTime only advances on accepted presses, so presses every 400 ms are accepted
        // every second time: 1000 accepted, 1400 refused, 1800 accepted.
        if (currentTime - lastClickTime < MIN_CLICK_INTERVAL) {
            // 点击间隔小于最小间隔，拦截
            return true
        }
        lastClickTime = currentTime
        return false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears pending callbacks and messages on the view's handler, including the delayed swap
        // completion posted by swapWithAnimation.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While a swap animates, every event is taken from the tiles so none of them can start a
        // new drag.
        if (isAnimating) return true

        // A second finger ends any active drag by snapping the tile back, then the event is
        // intercepted so the tiles receive ACTION_CANCEL.
        if (ev.pointerCount > 1) {
            if (isDragging) {
                Log.d("ddd", "重置")
                draggedView?.x = originalX
                draggedView?.y = originalY
                isDragging = false
                draggedView = null
                draggedIndex = -1
            }
            return true // 拦截多点触控
        }
        return super.onInterceptTouchEvent(ev)
    }
}
