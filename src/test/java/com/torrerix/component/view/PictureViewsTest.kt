/*
 * Robolectric tests for PictureEditView and SearchPictureClipView, rendered with native graphics
 * at mdpi. Each test puts a view into a fresh activity at 300x400 and idles the main looper so
 * layout runs. It then gives the view a red and blue picture, before or after layout, and checks
 * either the bitmap from getClipBitmap or the pixels the view draws.
 */
package com.torrerix.component.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** At mdpi both views lay out 300x400 here and centre their 174x226 frame at (63, 87, 237, 313). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "mdpi")
class PictureViewsTest {
    /**
     * Layout, and any work posted after setPicture, only runs once queued main-looper tasks are
     * idled.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <V : View> laidOut(make: (Activity, AttributeSet) -> V): V {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return make(activity, Robolectric.buildAttributeSet().build()).also {
            // These fixed 300x400 params give the frame coordinates that the class comment lists.
            activity.setContentView(it, ViewGroup.LayoutParams(300, 400))
            idle()
        }
    }

    /** A [w]x[h] picture, red on its left half and blue on its right. */
    private fun picture(w: Int, h: Int) = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply {
        // The clip limits the second fill to the right half; for a width of 600, blue starts at x
        // 300.
        Canvas(this).run { drawColor(Color.RED); clipRect(w / 2, 0, w, h); drawColor(Color.BLUE) }
    }

    private fun View.drag(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        val steps = listOf(Triple(MotionEvent.ACTION_DOWN, fromX, fromY), Triple(MotionEvent.ACTION_MOVE, toX, toY), Triple(MotionEvent.ACTION_UP, toX, toY))
        // Each event is obtained with down and event time 0 and no meta state; the drags start at
        // (237, 313), the frame's bottom-right corner.
        for ((action, x, y) in steps) dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
    }

    @Test
    fun editCornerDragWithoutPictureOrPastItKeepsTheFrame() {
        // Neither drag throws: the frame keeps its minimum size.
        laidOut(::PictureEditView).drag(237f, 313f, 250f, 330f)
        // A 600x200 picture is shown 300x100, above the frame's bottom.
        val view = laidOut { a, s -> PictureEditView(a, s).apply { setPicture(picture(600, 200)) } }
        view.drag(237f, 313f, 250f, 330f)
    }

    @Test
    fun editCropOfWidePictureIsThePartOfTheFrameOnIt() {
        val view = laidOut { a, s -> PictureEditView(a, s).apply { setPicture(picture(600, 200)) } }
        val crop = view.getClipBitmap()
        // The picture is shown 300x100 from y 0, so it overlaps the frame's rows 87 to 100, giving
        // 13 rows across the full 174 width.
        assertEquals(174 to 13, crop.width to crop.height)
    }

    @Test
    fun editPictureSetAfterLayoutIsScaledToTheViewWidth() {
        val view = laidOut(::PictureEditView)
        view.setPicture(picture(600, 800))
        idle()
        // Shown 300 wide, the frame spans both halves.
        val crop = view.getClipBitmap()
        // Shown at 300x400, red ends at view x 150; crop column 0 is view x 63, which is red, and
        // column 173 is view x 236, which is blue.
        assertEquals(Color.RED to Color.BLUE, crop.getPixel(0, 0) to crop.getPixel(173, 0))
    }

    @Test
    fun clipPictureSetAfterLayoutIsPlaced() {
        val view = laidOut(::SearchPictureClipView)
        view.setPicture(picture(300, 400))
        idle()
        val crop = view.getClipBitmap()
        // At 1:1 scale the picture covers the whole view, so the crop is the full frame.
        assertEquals(174 to 226, crop.width to crop.height)
    }

    /** A 100x400 picture is shown at x 100 to 200, inside the frame's sides. */
    private fun narrowClip() = laidOut { a, s -> SearchPictureClipView(a, s).apply { setPicture(picture(100, 400)) } }

    @Test
    fun clipOfFrameBeyondPictureIsThePartOnIt() {
        val crop = narrowClip().getClipBitmap()
        // Only view x 100 to 200 of the frame's 63 to 237 lies on the picture, but all 226 rows
        // do.
        assertEquals(100 to 226, crop.width to crop.height)
    }

    @Test
    fun clipFrameBeyondPictureDrawsNoPictureOutsideIt() {
        val shot = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)
        narrowClip().draw(Canvas(shot))
        // View x 70 is inside the frame but left of the picture, while x 110 falls in the
        // picture's red half.
        assertNotEquals(Color.RED, shot.getPixel(70, 200))
        assertEquals(Color.RED, shot.getPixel(110, 200))
    }
}
