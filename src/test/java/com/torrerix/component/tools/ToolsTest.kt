/*
 * Drives the tool widgets of the example page under Robolectric. It covers the water intake
 * tracker and its history screen, the BMI calculator, the scoreboard with its exit dialog, and the
 * stopwatch. It also checks dragging a puzzle piece and the year and month pillars printed by
 * BaZiCalculator. setUp calls freshKV before every test, and each page is opened with one widget
 * through openPage. settle runs the main looper wherever a timer or a background load must
 * advance. leave caps the host fragment at STARTED, and optionally lifts it back to RESUMED, to
 * imitate another screen covering the page.
 */
package com.torrerix.component.tools

import android.app.Activity
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.branevan.game.utils.util.KVUtil
import com.torrerix.component.R
import com.torrerix.component.activity.WalkEasilyDrinkActivity
import com.torrerix.component.example.ExamplePageFragment
import com.torrerix.component.example.openPage
import com.torrerix.component.example.settle
import com.torrerix.component.util.CalendarUtil
import com.torrerix.component.util.Ding.BaZiCalculator
import com.torrerix.component.util.Ding.DateUtils
import com.torrerix.component.view.PuzzleImgView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class ToolsTest {
    @Before fun setUp() = freshKV()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Runs the looper once first so the RecyclerView has laid out its items; otherwise the holder
     * lookup returns null and the !! throws.
     */
    private fun RecyclerView.tap(position: Int) {
        settle(1)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }
    /**
     * Clicks a view in the most recently shown dialog, so it must follow the click that opened
     * that dialog.
     */
    private fun dialogClick(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    /** The host page leaves the screen (another screen opens over it) and, if [back], returns. */
    private fun ExamplePageFragment.leave(back: Boolean = false) {
        // Capping at STARTED takes the fragment through onPause, as when another screen covers it;
        // raising the cap to RESUMED brings it back.
        parentFragmentManager.beginTransaction().setMaxLifecycle(this, Lifecycle.State.STARTED).commitNow()
        if (back) parentFragmentManager.beginTransaction().setMaxLifecycle(this, Lifecycle.State.RESUMED).commitNow()
    }

    @Test
    fun waterIntakeRecordsTheDayAndFollowsThePlan() {
        val (host, fragment) = openPage(widgetPage("WalkEasilyDrinkView"))
        val page = fragment.page
        val cups = page.findViewById<RecyclerView>(R.id.drinkRecycler)
        // The default plan is 6 cups totalling 1200ml, 200ml each.
        assertEquals(6, cups.adapter!!.itemCount)
        // Only the next cup counts.
        listOf(0, 3, 1).forEach { cups.tap(it) }
        // Taps 0 and 1 count and tap 3 is skipped, giving 2 times 200ml, or 400ml.
        assertEquals("今日：400/1200ml", page.text(R.id.drinkHave))

        page.click(R.id.drinkHistory)
        fragment.leave()
        val intent = shadowOf(host).nextStartedActivity
        freshKV() // as when the system restores the history screen in a new process
        // The history screen gets only the started intent and must read today's 400ml from
        // storage.
        val history = Robolectric.buildActivity(WalkEasilyDrinkActivity::class.java, intent).setup().get()
        assertEquals("400ML", history.window.decorView.text(R.id.walkDrinkHave))
        assertEquals(DateUtils.getDateNow2(), history.window.decorView.text(R.id.walkActContainer2))
        history.finish()
        fragment.leave(back = true)

        page.click(R.id.drinkChangePlan)
        // In the plan dialog: one more cup, two steps up in cup size, then confirm; the new plan
        // is 7 cups and 2100ml, so 300ml per cup.
        listOf(R.id.changePlanCupPlus, R.id.changePlanMlPlus, R.id.changePlanMlPlus, R.id.changePlanBt).forEach(::dialogClick)
        // Changing the plan resets today's intake to 0.
        assertEquals("今日：0/2100ml", page.text(R.id.drinkHave))
        assertEquals(7, cups.adapter!!.itemCount)
        cups.tap(0)
        fragment.leave()
        val kv = KVUtil.getInstance(host)
        // After one tap on the new plan, stored intake, cup count and cup size are 300, 7 and 300.
        assertEquals(listOf(300, 7, 300), listOf("walk_drink_haveML", "walk_drink_cups", "walk_drink_ML").map { kv.getInt(it, 0) })
        // The history JSON maps today's formatted date to the day's total of 300ml.
        assertTrue(kv.getString("walk_history", "")!!.contains("\"${CalendarUtil.getFormatTimestamp(System.currentTimeMillis())}\":300"))

        // The next day starts again from an empty plan of 6 cups.
        kv.putString("walk_drink_data", "2000-01-01")
        // With the stored day far in the past, reopening shows 0 of 1200ml, and one tap adds
        // 200ml.
        val nextDay = openPage(widgetPage("WalkEasilyDrinkView")).second.page
        assertEquals("今日：0/1200ml", nextDay.text(R.id.drinkHave))
        nextDay.findViewById<RecyclerView>(R.id.drinkRecycler).tap(0)
        assertEquals("今日：200/1200ml", nextDay.text(R.id.drinkHave))
    }

    @Test
    fun bmiGivesTheValueAndItsBand() {
        val page = openPage(widgetPage("WalkEasilyBMIView")).second.page
        val height = page.findViewById<EditText>(R.id.walkBmiHeight)
        val weight = page.findViewById<EditText>(R.id.walkBmiWeight)
        height.setText("170")
        // A weight of 0 shows -- instead of a value.
        weight.setText("0")
        assertEquals("--", page.text(R.id.walkBmiBmi))
        // BMI is weight over height in metres squared: 50 / 1.7² = 17.30 and 65 / 2.89 = 22.49,
        // shown to one decimal as 17.3 and 22.5.
        listOf("50" to "17.3 体重过低", "65" to "22.5 正常范围", "80" to "27.7 超重", "90" to "31.1 肥胖").forEach { (kg, result) ->
            weight.setText(kg)
            assertEquals(result, page.text(R.id.walkBmiBmi) + " " + page.text(R.id.walkBmiState))
        }
        // Clearing the height keeps the last shown value instead of recalculating.
        height.setText("")
        assertEquals("31.1", page.text(R.id.walkBmiBmi))
    }

    @Test
    fun scoreboardAddsSubtractsAndConfirmsTheExitAndTheStopwatchRuns() {
        val (host, fragment) = openPage(widgetPage("WinScoreKeepingView", "keepingType" to 1))
        val page = fragment.page
        assertEquals("通用记分", page.text(R.id.winScoreKeepingTitle))
        page.click(R.id.winScoreKeepingStart)
        // Starting with empty team names is refused with a toast.
        assertEquals("队伍名不符合要求!", ShadowToast.getTextOfLatestToast())
        page.findViewById<EditText>(R.id.winScoreKeepingGroup1).setText("红队")
        page.findViewById<EditText>(R.id.winScoreKeepingGroup2).setText("蓝队")
        page.click(R.id.winScoreKeepingStart)
        // Twelve plus taps and one minus give team 1 eleven; team 2's minus at 0 does not go below
        // zero, so its plus leaves 1, shown as the digit pairs 11 and 01.
        repeat(12) { page.click(R.id.winScoreKeepingGroup1Plus) }
        page.click(R.id.winScoreKeepingGroup1Minus)
        page.click(R.id.winScoreKeepingGroup2Minus)
        page.click(R.id.winScoreKeepingGroup2Plus)
        assertEquals("11 01", page.text(R.id.winScoreKeepingGroup1TenScoreText) + page.text(R.id.winScoreKeepingGroup1OneScoreText) +
            " " + page.text(R.id.winScoreKeepingGroup2TenScoreText) + page.text(R.id.winScoreKeepingGroup2OneScoreText))
        // settle(60) runs 61 rounds, each a 20ms looper step and a 20ms sleep, after which the
        // timer reads two seconds.
        settle(60)
        assertEquals("00:00:02", page.text(R.id.winScoreKeepingTimerText))

        // Tapping start again during a game asks before exiting: No keeps the host running, Yes
        // finishes it.
        page.click(R.id.winScoreKeepingStart)
        dialogClick(R.id.winScoreKeepingExistDialogNo)
        assertFalse(host.isFinishing)
        page.click(R.id.winScoreKeepingStart)
        dialogClick(R.id.winScoreKeepingExistDialogYes)
        assertTrue(host.isFinishing)

        val stopwatch = openPage(widgetPage("WinScoreKeepingTimerView")).second.page
        val time = { stopwatch.text(R.id.winScoreKeepingTabTimer) }
        stopwatch.click(R.id.winScoreKeepingTabStart)
        // After 110 rounds the stopwatch reads three seconds; a second tap on start pauses it, so
        // another 110 rounds leave it at three.
        settle(110)
        assertEquals("00:00:03", time())
        stopwatch.click(R.id.winScoreKeepingTabStart)
        settle(110)
        assertEquals("00:00:03", time())
        // Refresh sets the stopwatch back to zero.
        stopwatch.click(R.id.winScoreKeepingTabFresh)
        assertEquals("00:00:00", time())
    }

    /** A 3x3 puzzle of a local picture, 600 px square, on a screen; its grid holds the pieces in slot order. */
    private fun puzzleGrid(): GridLayout {
        // A 305 by 407 PNG is written to a temp file and loaded through setImgUrl by its path.
        val png = File.createTempFile("puzzle", ".png").apply { deleteOnExit() }
        png.outputStream().use { Bitmap.createBitmap(305, 407, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val puzzle = PuzzleImgView(host, null)
        host.setContentView(FrameLayout(host).apply { addView(puzzle, 600, 600) })
        puzzle.setImgUrl(png.path)
        // Waits for the grid to be added, then runs five more rounds before the grid is returned.
        settle(200) { puzzle.childCount > 0 }
        settle(5)
        return puzzle.getChildAt(0) as GridLayout
    }

    /**
     * Builds a touch event at the given x and a fixed y of 10 and dispatches it to the view.
     */
    private fun View.touch(action: Int, x: Float) = dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0))

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun puzzlePieceReturnsWhenItsDragIsCancelled() {
        val piece = puzzleGrid().getChildAt(0)
        val home = piece.x
        // DOWN must be accepted so the piece receives the MOVE and CANCEL that follow; moving from
        // x 10 to 50 shifts it by 40px.
        assertTrue(piece.touch(MotionEvent.ACTION_DOWN, 10f))
        piece.touch(MotionEvent.ACTION_MOVE, 50f)
        assertEquals(home + 40f, piece.x)
        // A scrolling parent takes the gesture over.
        piece.touch(MotionEvent.ACTION_CANCEL, 50f)
        // Cancel puts the piece back at its starting x.
        assertEquals(home, piece.x)
        // After 30 rounds the piece accepts a new DOWN again.
        settle(30)
        assertTrue(piece.touch(MotionEvent.ACTION_DOWN, 10f))
    }

    @Test
    fun baZiYearAndMonthTurnAtTheSolarTermsNotAtTheCalendarMonth() {
        /** The printed year and month pillars of the 15th of [month] 2024, noon. */
        fun pillars(month: Int): List<String> {
            // Captures stdout as UTF-8 during the call and restores it in finally, even if the
            // calculator throws. It keeps the first two lines containing 天干地支, taking the text
            // after ": " on each as a pillar.
            val out = ByteArrayOutputStream()
            val console = System.out
            System.setOut(PrintStream(out, true, "UTF-8"))
            try { BaZiCalculator().calculateAndPrint(2024, month, 15, 12) } finally { System.setOut(console) }
            return out.toString("UTF-8").lines().filter { it.contains("天干地支") }.map { it.substringAfter(": ") }.take(2)
        }
        // Mid-January lies before 立春 in the 丑 month of the 癸卯 year; March after 惊蛰 is 丁卯.
        assertEquals(listOf("癸卯", "乙丑"), pillars(1))
        assertEquals(listOf("甲辰", "丁卯"), pillars(3))
    }
}
