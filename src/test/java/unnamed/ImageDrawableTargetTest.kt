/*
 * Writes a 20x10 red PNG to a temp file and loads it with Glide into two ImageViews through a
 * BitmapTarget subclass. It then checks each view's drawable: the fixed-size view gets a
 * FixedSizeDrawable at its layout size, and the wrap-content view gets a plain BitmapDrawable.
 * Decoding runs on Glide's threads, so the test sleeps and idles the main looper until both
 * bitmaps arrive. Native graphics mode lets the bitmap's pixels be read back.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.ViewGroup.LayoutParams
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.FixedSizeDrawable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The Glide target copy puts a bitmap that Glide loads from a local file into an ImageView. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageDrawableTargetTest {

    private class BitmapTarget(view: ImageView) : ImageDrawableTarget<Bitmap>(view) {
        // Glide sets a null resource when a load starts.
        override fun createDrawable(bitmap: Bitmap?): Drawable = BitmapDrawable(view.resources, bitmap)
    }

    /**
     * Unwraps a FixedSizeDrawable to its current drawable. It returns null until a BitmapDrawable
     * with a bitmap is set, which is the condition the wait loop checks.
     */
    private fun ImageView.bitmap() = ((drawable as? FixedSizeDrawable)?.current ?: drawable).let { it as? BitmapDrawable }?.bitmap

    @Test
    fun loadsALocalPngIntoTheView() {
        val png = File.createTempFile("red", ".png").apply { deleteOnExit() }
        val red = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        png.outputStream().use { red.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A view with a fixed size gets the drawable wrapped to that size, one that wraps its
        // content gets it as is.
        val fixed = ImageView(activity).apply { layoutParams = LayoutParams(40, 30) }
        val wrapping = ImageView(activity).apply { layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) }
        activity.setContentView(LinearLayout(activity).apply { addView(fixed); addView(wrapping) })
        // Runs layout, so both views have their sizes before Glide asks for them.
        shadowOf(Looper.getMainLooper()).idle()

        for (view in listOf(fixed, wrapping)) Glide.with(activity).asBitmap().load(png).into(BitmapTarget(view))
        // Glide decodes on its own threads and delivers on the main looper.
        var rounds = 0
        // Polls at most 200 rounds of 20 ms, about 4 seconds, then goes on to the assertions
        // whether or not both bitmaps have arrived.
        while ((fixed.bitmap() == null || wrapping.bitmap() == null) && rounds++ < 200) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val sized = fixed.drawable as FixedSizeDrawable
        // The wrapper reports the view's 40x30, not the bitmap's 20x10.
        assertEquals(40, sized.intrinsicWidth)
        assertEquals(30, sized.intrinsicHeight)
        assertEquals(Color.RED, fixed.bitmap()!!.getPixel(0, 0))
        // Unwrapped; Glide itself scales the 20x10 image up to the display for WRAP_CONTENT.
        val loaded = (wrapping.drawable as BitmapDrawable).bitmap
        // Whatever the scaled size, the width-to-height ratio stays 20 / 10 = 2.
        assertEquals(2f, loaded.width / loaded.height.toFloat(), 0.01f)
        // The centre pixel is sampled because the scaled image's size is not fixed.
        assertEquals(Color.RED, loaded.getPixel(loaded.width / 2, loaded.height / 2))
    }
}
