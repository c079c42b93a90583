/*
 * Start commands that are run by hand: each opens the game screen or the H5 page after the engine
 * start. It then prints what is on screen and writes a PNG under target/. show waits 20 settle
 * rounds, then prints each shown leaf view with its id name and size, each WebView's loaded URL,
 * and every text. Finally it draws the decor view into a bitmap. Native graphics mode and the
 * fixed 360x760 dp xhdpi screen give the drawing real pixels at a set size.
 */
package com.obraren.game

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import com.torrerix.component.example.allViews
import com.torrerix.component.example.settle
import com.torrerix.component.example.texts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import unnamed.startAdEngine

/**
 * The README's start commands of the game shell (not part of the test run): the Cocos game screen
 * (GameActivity) and the H5 game page (MainWebFragment), each started under Robolectric after the
 * ad engine; each prints the views it shows and writes a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartAppGame {
    @Test
    fun gameScreen() {
        startAdEngine()
        show(startGameScreen(), "target/game-screen.png")
    }

    @Test
    fun h5Page() {
        startAdEngine()
        show(openH5Page().first, "target/h5-page.png")
    }

    private fun show(activity: Activity, png: String) {
        settle(20)
        val root = activity.window.decorView
        // A leaf is any view that is not a ViewGroup, or a ViewGroup with no children.
        root.allViews().filter { it.isShown && (it !is ViewGroup || it.childCount == 0) }
            .forEach { println("${it.javaClass.name} ${idName(it)} ${it.width}x${it.height}") }
        root.allViews().filterIsInstance<android.webkit.WebView>()
            .forEach { println("WebView loaded: ${shadowOf(it).lastLoadedUrl}") }
        root.texts().forEach(::println)
        // The bitmap takes the decor view's measured size, so the screenshot covers the whole
        // window.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(png).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $png")
    }

    /**
     * Only positive ids are looked up. runCatching turns ids with no resource entry into "".
     */
    private fun idName(view: View): String =
        if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
}
