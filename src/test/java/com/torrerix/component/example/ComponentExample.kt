/*
 * Runs the whole component example as a Robolectric test, printing what it sees rather than
 * asserting it. It first initialises ComponentApi with a LaunchHandler that only prints, then
 * opens the example JSON page through openPage and pumps the main looper with settle until
 * network-loaded texts show. From there it prints the widgets and texts and draws the decor view
 * into a PNG. It then clicks links, reading each started Intent from the host's shadow and
 * building that activity by class name. Each later section uses its own host activity. The media
 * provider must be installed before the greeting card save, and the audit bridge call reuses the
 * file that save produced.
 */
package com.torrerix.component.example

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.util.Base64
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.torrerix.audit.TorreRixAuditSdk
import com.torrerix.audit.js.TorreRixAuditJsInterface
import com.torrerix.component.ComponentApi
import com.torrerix.component.R
import com.torrerix.component.activity.GreetingCommonTempleActivity
import com.torrerix.component.data.GreetingCardTempleData
import com.torrerix.component.data.GreetingCardTempleViewData
import com.torrerix.component.view.CustomerServiceView
import com.torrerix.component.view.HorizontalImgStyle1View
import com.torrerix.component.view.JsonBaseView
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The README's component example: starts the stand-in content server, initialises ComponentApi
 * against it with a LaunchHandler, opens the example JSON page in a host fragment, prints the page's
 * texts, writes target/component-example.png and opens the screens its links lead to; then does
 * the rest of a caller's part: the
 * customer service button, the habit plans fragment, the travel ledger, the greeting card (saved as an image) and the
 * audit JS bridge. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h3600dp-mdpi")
class ComponentExample {
    /**
     * The class config sets mdpi, where one dp is one pixel, and a 3600dp tall screen, so the
     * screenshot bitmap below is about 400 by 3600 pixels and the whole long page can be laid out
     * at once.
     */
    @Test
    fun start() {
        // The caller's handler for the host pages the library asks for.
        initComponentApi(object : ComponentApi.LaunchHandler {
            // Every handler method only prints, so the customer service click near the end shows
            // in the output which page the library asked for.
            override fun launchAgreementPage(context: Context) = println("LaunchHandler: asked for the agreement page")
            override fun launchPolicyPage(context: Context) = println("LaunchHandler: asked for the policy page")
            override fun launchSettingPage(context: Context) = println("LaunchHandler: asked for the setting page")
            override fun launchFeedbackPage(context: Context) = println("LaunchHandler: asked for the feedback page")
        })
        // openPage has already run settle() once, and the activity returned is the host whose
        // started intents the link loop reads.
        val (activity, fragment) = openPage()
        // The quiz and the idiom cards load their lists from the content server.
        settle(200) { fragment.page.texts().any { it.contains("唐僧") } && fragment.page.texts().any { it.contains("一鸣惊人") } }
        // find walks the fragment's root FrameLayout, so stack widgets laid over the page are
        // counted along with the page's own widgets.
        val widgets = fragment.requireView().find<JsonBaseView>()
        println("Widgets: " + widgets.joinToString { it.javaClass.simpleName })
        // texts() leaves out invisible subtrees and blank TextViews, so only what a user would
        // read is printed.
        fragment.page.texts().forEach(::println)
        val root: View = activity.window.decorView
        // The bitmap takes the decor view's current size, which is only non-zero because setup()
        // and the settle rounds have already laid the window out.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The target directory must already exist relative to the working directory; the quality
        // argument has no effect for PNG, which is lossless.
        File("target/component-example.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/component-example.png")
        // The page's links to screens, the banner and the image list's first item, open them by URL alone.
        for (link in listOf(fragment.requireView().allViews().first { it.id == R.id.middle_iv },
                fragment.requireView().find<HorizontalImgStyle1View>().single().binding.recyclerview.getChildAt(0))) {
            // The click starts an activity through the host; nextStartedActivity then removes that
            // intent from the shadow's queue, so each pass of the loop reads only the intent its
            // own click produced.
            link.performClick()
            val intent = shadowOf(activity).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            println(intent.component!!.shortClassName + ": " + screen.window.decorView.texts())
        }
        // The customer service icon opens its dialog, whose button asks the caller's handler.
        fragment.requireView().find<CustomerServiceView>().single().findViewById<View>(R.id.icon).performClick()
        // getLatestDialog is the dialog the icon click just showed; its button calls the
        // LaunchHandler above, which prints the request.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn).performClick()

        // Habit plans: a fragment the library builds from its page URL, in the caller's activity.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The URL alone selects the fragment class, so no page JSON is needed here.
        val plans = ComponentApi.provideFragment("page://fragment.PlanFragment")
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, plans).commitNow()
        // The fragment's background turns into a GradientDrawable once the plan config from the
        // content server has been applied, which makes it the signal to stop waiting.
        settle(200) { plans.requireView().background is GradientDrawable }
        println("PlanFragment: " + plans.requireView().texts())

        // The travel ledger: another page the router builds by name (page://travel).
        val travelHost = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val travel = ComponentApi.provideFragment("page://travel")
        travelHost.supportFragmentManager.beginTransaction().add(android.R.id.content, travel).commitNow()
        // With no done condition, settle() runs all 51 rounds, roughly two seconds, before the
        // ledger's texts are read.
        settle()
        println("Travel: " + travel.requireView().texts())

        // Greeting card: started with the extras its template widget passes, then saved to the gallery
        // (a stand-in MediaStore writes the images to target/component-example-media).
        val saved = installMediaStandIn(File("target/component-example-media"))
        // The card reads its content from the viewData and otherItem extras; TempleData is given
        // an empty string here.
        val card = Robolectric.buildActivity(GreetingCommonTempleActivity::class.java,
            Intent(host, GreetingCommonTempleActivity::class.java)
                .putExtra("viewData", GreetingCardTempleViewData("生日请柬").apply { themeColor = "#D4380D"; bgColorStart = "#FFF1E6"; bgColorEnd = "#FFFFFF" })
                .putExtra("otherItem", GreetingCardTempleData.TempleData(""))).setup().get()
        println("Greeting card: " + card.window.decorView.texts())
        card.binding.downLoad.performClick()
        // saved.last() throws NoSuchElementException if the click saved nothing.
        println("Greeting card: ${ShadowToast.getTextOfLatestToast()} ${saved.last()}")

        // The audit JS bridge on a WebView, called once with a base64 image (the card just saved).
        TorreRixAuditSdk.instance.activity = host
        val bridge = TorreRixAuditJsInterface()
        WebView(host).addJavascriptInterface(bridge, "TorreRixAudit")
        // The payload is a data URI of the saved card file, encoded with NO_WRAP so it holds no
        // line breaks, and it goes into the JSON under the key base64code.
        val base64 = "data:image/png;base64," + Base64.encodeToString(saved.last().readBytes(), Base64.NO_WRAP)
        bridge.downloadImageInPhotoByBase64(JSONObject().put("base64code", base64).toString())
        // The bridge's save appends a second file, so saved.last() now names that new file rather
        // than the card.
        println("JS bridge: ${ShadowToast.getTextOfLatestToast()} ${saved.last()}")
    }
}
