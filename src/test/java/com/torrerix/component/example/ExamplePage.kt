package com.torrerix.component.example

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.torrerix.component.ComponentApi
import com.torrerix.component.jsonview.bean.WidgetBean
import com.torrerix.component.jsonview.helper.JsonInflateHelper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.time.Duration

/**
 * The caller's part of the component library, as a host app does it: ComponentApi.init with the
 * content server's address, then an activity hosting a fragment that inflates a JSON page through
 * JsonInflateHelper.inflateView(fragment, ...) and lays the stack widgets over it.
 */
class ExamplePageFragment : Fragment() {
    lateinit var page: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(requireContext())
        val json = requireArguments().getString("page")!!
        val (view, stackViews) = JsonInflateHelper.inflateView(this, Gson().fromJson(json, WidgetBean::class.java), root)
        page = view!!
        root.addView(page)
        stackViews.forEach { (stackView, _) -> root.addView(stackView) }
        return root
    }
}

/** The stand-in server (stubs/server), started once per test JVM on a free local port. */
val standInServerUrl: String by lazy {
    val java = File(System.getProperty("java.home"), "bin/java").path
    val process = ProcessBuilder(java, "stubs/server/StandInServer.java", "0").redirectErrorStream(true).start()
    Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
    val line = BufferedReader(InputStreamReader(process.inputStream)).readLine()
    line.substringAfter("on ").trim()
}

/** ComponentApi set up as a host app does, its test domain pointing at the stand-in server. */
fun initComponentApi(launchHandler: ComponentApi.LaunchHandler? = null) {
    val params = ComponentApi.ParamsBuilder().productId("example").channel("example").deviceId("example-device")
        .isTest(true).testDomain(standInServerUrl)
    launchHandler?.let { params.launchHandler(it) }
    ComponentApi.init(params)
}

/** Opens [pageJson] (default: the README example's page) in a host activity. */
fun openPage(pageJson: String = examplePageJson()): Pair<FragmentActivity, ExamplePageFragment> {
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    val fragment = ExamplePageFragment().apply { arguments = Bundle().apply { putString("page", pageJson) } }
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    settle()
    return activity to fragment
}

fun examplePageJson(): String =
    ExamplePageFragment::class.java.getResource("/component/example-page.json")!!.readText()

/** Runs the main looper, letting network answers from other threads arrive, until [done] holds. */
fun settle(rounds: Int = 50, done: () -> Boolean = { false }) {
    var n = 0
    do {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        Thread.sleep(20)
    } while (n++ < rounds)
}

/** The shown texts of a view tree, in layout order. */
fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOfNotNull(text?.toString()?.takeIf { it.isNotBlank() })
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** Every view of the tree under this one (itself included), depth first. */
fun View.allViews(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

inline fun <reified T : View> View.find(): List<T> = allViews().filterIsInstance<T>()

/**
 * MediaStore as far as saving an image goes (Robolectric has none): each image inserted from now
 * on is written to [dir] under its display name. Returns the list of the files written.
 */
fun installMediaStandIn(dir: File): List<File> {
    val saved = ArrayList<File>()
    val provider = object : ContentProvider() {
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            saved.add(File(dir.apply { mkdirs() }, values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)))
            return ContentUris.withAppendedId(uri, saved.size.toLong())
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(saved[ContentUris.parseId(uri).toInt() - 1], ParcelFileDescriptor.parseMode(mode))
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 1
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 1
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun getType(uri: Uri) = null
    }
    provider.attachInfo(RuntimeEnvironment.getApplication(), ProviderInfo().apply { authority = "media" })
    ShadowContentResolver.registerProviderInternal("media", provider)
    return saved
}
