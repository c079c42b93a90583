/*
 * Launches the whole app under Robolectric with native graphics on a 360×760 dp xhdpi screen. It
 * waits for the home screen's counts, prints the screen texts and the ad SDK state, and saves a
 * PNG of the window. The server setting is a system property that is set once before the class and
 * cleared after it, so it never reaches other test classes in the same JVM.
 */
package com.torrerix.wdtzs

import android.graphics.Bitmap
import android.graphics.Canvas
import com.ju.lang.ad.TorreRixAdSdk
import com.obraren.game.commongamenew.GameApplication
import com.torrerix.component.example.standInServerUrl
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: opens the app through its launcher under Robolectric, with the
 * stand-in server's address as the app's server setting, prints the texts of the first screen and
 * whether the ad SDK initialised, and writes target/start-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartApp {
    companion object {
        /** The setting the app's start reads: the stand-in server (started here) as the maker's servers. */
        @JvmStatic
        @BeforeClass
        fun serverSetting() {
            System.setProperty(GameApplication.SERVER_SETTING, standInServerUrl)
        }

        @JvmStatic
        @AfterClass
        fun clearServerSetting() {
            System.clearProperty(GameApplication.SERVER_SETTING)
        }
    }

    @Test
    fun start() {
        val activity = launchApp()
        // The home metrics load through many Room calls: wait until the recipe count is in.
        until { activity.texts().let { t -> t.indexOf("收录配方").let { i -> i > 0 && t[i - 1] != "0" } } }
        activity.texts().forEach(::println)
        println("TorreRixAdSdk.hasSdkInit() = ${TorreRixAdSdk.instance.hasSdkInit()}")
        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size. PNG compression is lossless, so the
        // quality value 100 has no effect.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start-screen.png")
    }
}
