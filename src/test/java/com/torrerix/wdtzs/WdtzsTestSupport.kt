/*
 * Helpers that drive the app's Compose screens under Robolectric. launchApp revives Compose's main
 * dispatcher, builds TransferActivity and records it in current. settle reads current to decide
 * when the screen has stopped changing. Reading texts and clicking both go through merged
 * semantics nodes, found by walking the view tree down to each Compose root. resetWdtzs must run
 * after each test that used the repository, because the repository and the shared state outlive
 * the test.
 */
package com.torrerix.wdtzs

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.branevan.audit.api.PageHandler
import com.obraren.game.commongamenew.activity.TransferActivity
import com.torrerix.wdtzs.data.WdtzsMixSession
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.ui.common.WdtzsTabRequest
import com.torrerix.wdtzs.ui.recipes.WdtzsRecipeFilterState
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/** Opens the app as the launcher does and lets the first screen settle. */
fun launchApp(): TransferActivity {
    reviveComposeMain()
    // current is set before settle runs, because settle compares current's texts between rounds.
    return Robolectric.buildActivity(TransferActivity::class.java).setup().get().also { current = it; settle() }
}

/**
 * Compose's main dispatcher lives for the whole JVM; when Robolectric drops the previous test's
 * message queue, its "already scheduled" flags stay set and it never runs again. Clear them.
 */
private fun reviveComposeMain() {
    // The interceptor in Main's context is the AndroidUiDispatcher, whose two flags are cleared by
    // reflection.
    val d = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    for (f in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
        AndroidUiDispatcher::class.java.getDeclaredField(f).apply { isAccessible = true }.setBoolean(d, false)
    }
}

/**
 * The repository and the session are process-wide objects: unset the database (not closed, as
 * the last screen's queries may still run on it) so the next test's init() builds a fresh one in
 * that test's application, and clear what the screens share.
 */
fun resetWdtzs() {
    // Sets the static db field to null by reflection, so the next init() call builds a new
    // database.
    WdtzsRepository::class.java.getDeclaredField("db").apply { isAccessible = true }.set(null, null)
    WdtzsMixSession.clear()
    WdtzsRecipeFilterState.clear()
    WdtzsTabRequest.tabId = null
    WdtzsTabRequest.openMixUniversal = false
    PageHandler.pageActionListener = null
}

/** Settles until [done] holds (screens that load through many Room calls in a row). */
fun until(rounds: Int = 600, done: () -> Boolean) {
    var n = 0
    // Calls settle(1) until done holds, at most rounds times. With the default 600 it makes at
    // most 600 calls, and it returns without failing if done never holds.
    while (!done() && n++ < rounds) settle(1)
}

private var current: Activity? = null

/**
 * Runs the main looper (frames, posted work) while Room's background queries finish: at least
 * [rounds] rounds, then on until the screen's texts have stood still for four rounds in a row.
 */
fun settle(rounds: Int = 12) {
    var last: List<String>? = null
    var still = 0
    var n = 0
    // Runs at least rounds rounds, then keeps going until the texts have matched for 4 rounds,
    // capped at rounds + 200. With the default 12, it stops between round 12 and round 212.
    while (n < rounds || (still < 4 && n < rounds + 200)) {
        // Each round advances the main looper's clock by 100 ms and runs what came due. The 15 ms
        // real sleep gives Room's background threads time to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(15)
        val now = current?.texts()
        // Lists compare by content. While current is null, every round counts as unchanged.
        if (now == last) still++ else still = 0
        last = now
        n++
    }
}

/** Selects a bottom-navigation tab by its menu item id. */
fun Activity.openTab(itemId: Int) {
    // The menu item id doubles as the id of its bottom-navigation item view.
    findViewById<View>(itemId).performClick()
    settle()
}

fun Activity.back() {
    (this as TransferActivity).onBackPressedDispatcher.onBackPressed()
    settle()
}

/**
 * A view group that is not shown is skipped, so a hidden screen's texts are never read. A Compose
 * root is returned without descending into it.
 */
private fun View.composeRoots(): List<ViewRootForTest> = when {
    this is ViewRootForTest -> listOf(this)
    this is ViewGroup && isShown -> (0 until childCount).flatMap { getChildAt(it).composeRoots() }
    else -> emptyList()
}

/**
 * Pre-order: each node comes before its children.
 */
private fun SemanticsNode.flatten(): List<SemanticsNode> = listOf(this) + children.flatMap { it.flatten() }

/** Every merged semantics node shown under this view (a window's root view). */
fun View.semanticsNodes(): List<SemanticsNode> =
    composeRoots().flatMap { it.semanticsOwner.rootSemanticsNode.flatten() }

/** Every merged semantics node on screen. */
fun Activity.nodes(): List<SemanticsNode> = window.decorView.semanticsNodes()

/**
 * Joins a node's text values with its editable text, if it has any.
 */
fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) +
        listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

/** All texts on screen, in tree order. */
fun Activity.texts(): List<String> = nodes().flatMap { it.texts() }

/**
 * Matches on a part of any text.
 */
fun Activity.hasText(text: String): Boolean = texts().any { it.contains(text) }

/** Clicks the node that shows [text] (exactly, or as part of a longer text). */
fun Activity.click(text: String) {
    // An exact match wins over a partial one. If neither is found, the error lists the texts on
    // screen.
    val candidates = nodes().filter { SemanticsActions.OnClick in it.config }
    val node = candidates.firstOrNull { text in it.texts() }
        ?: candidates.firstOrNull { n -> n.texts().any { it.contains(text) } }
        ?: error("No clickable \"$text\" in ${texts()}")
    node.config[SemanticsActions.OnClick].action!!.invoke()
    settle()
}

/** Types [value] into the text field that shows [label]. */
fun Activity.type(label: String, value: String) {
    // first throws when no editable node's texts contain the label.
    val node = nodes().first { SemanticsActions.SetText in it.config && it.texts().any { t -> t.contains(label) } }
    node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
    settle()
}
