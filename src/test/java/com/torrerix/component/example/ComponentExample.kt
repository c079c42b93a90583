package com.torrerix.component.example

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.torrerix.component.view.JsonBaseView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's component example: starts the stand-in content server, initialises ComponentApi
 * against it, opens the example JSON page in a host fragment, prints the page's texts and writes
 * target/component-example.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h3000dp-mdpi")
class ComponentExample {
    @Test
    fun start() {
        initComponentApi()
        val (activity, fragment) = openPage()
        // The quiz and the idiom cards load their lists from the content server.
        settle(200) { fragment.page.texts().any { it.contains("唐僧") } && fragment.page.texts().any { it.contains("一鸣惊人") } }
        val widgets = fragment.page.find<JsonBaseView>()
        println("Widgets: " + widgets.joinToString { it.javaClass.simpleName })
        fragment.page.texts().forEach(::println)
        val root: View = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/component-example.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/component-example.png")
    }
}
