/*
 * Drives three content widgets under Robolectric: the quiz, the idiom cards and the game guide.
 * Each widget is opened alone through widgetPage and openPage. The quiz test reads the expected
 * answers from journeyWestQueData.json, so the question text on screen is the key that finds its
 * answer. Every test starts on an empty KVUtil store with the component API initialised. settle
 * follows each click because the pages load and advance through posted work.
 */
package com.torrerix.component.tools

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branevan.game.utils.util.KVUtil
import com.google.gson.JsonParser
import com.torrerix.component.R
import com.torrerix.component.activity.StepFiveGuideActivity
import com.torrerix.component.example.initComponentApi
import com.torrerix.component.example.openPage
import com.torrerix.component.example.settle
import com.torrerix.component.example.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ContentTest {
    @Before fun setUp() {
        freshKV()
        initComponentApi()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun quizScoresTheServersQuestionsAndIdiomCardsPage() {
        // Maps each question text to its answer. A repeated question text would keep only its last
        // answer. answers.size sets how many rounds the loop plays.
        val answers = JsonParser.parseString(File("stubs/server/data/journeyWestQueData.json").readText()).asJsonArray
            .associate { it.asJsonObject["question"].asString to it.asJsonObject["answer"].asString }
        val page = openPage(widgetPage("JourneyWestQueView")).second.page
        // Waits up to 200 rounds for the first question to appear before reading anything.
        settle(200) { page.text(R.id.westQuestion).isNotEmpty() }
        val options = page.findViewById<RecyclerView>(R.id.westRecycler)
        // The counter check "(i + 1)/5" assumes the file holds exactly five questions.
        repeat(answers.size) { i ->
            assertEquals("(${i + 1}/5)", page.text(R.id.westQueNumber))
            val answer = answers.getValue(page.text(R.id.westQuestion))
            val rows = (0 until options.childCount).map { options.getChildAt(it) }
            assertEquals(4, rows.size)
            assertTrue(rows.all { it.height > 0 && it.isShown })
            // Right for the first three questions, wrong for the last two.
            rows.first { (it.texts().single() == answer) == (i < 3) }.performClick()
            settle(60)
        }
        // After the fifth answer the result dialog shows the count of 3. Pressing "again" must
        // reset both the question counter and the running total.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("本次答对3题", dialog.findViewById<TextView>(R.id.journeyWestDialogText).text)
        dialog.findViewById<View>(R.id.journeyWestDialogAgain).performClick()
        settle(200) { page.text(R.id.westQueNumber) == "(1/5)" }
        assertEquals("(1/5)", page.text(R.id.westQueNumber))
        assertEquals("累计答对题数：0", page.text(R.id.westTrueNumber))

        // The idiom cards page through their list once, then start again.
        val cards = openPage(widgetPage("CleverSmartSayingView")).second.page
        // Waits for the first saying, then gives a few more rounds so the click handler is ready
        // before the reads start.
        settle(200) { cards.text(R.id.sayingTopTitleText) == "一鸣惊人" }
        settle(20)
        // The title is read before each click, so five reads show the first card and four
        // advances. The fifth read equals the first because the list of four wraps around.
        val seen = (0 until 5).map { cards.text(R.id.sayingTopTitleText).also { cards.findViewById<View>(R.id.sayingControl).performClick() } }
        assertEquals(listOf("一鸣惊人", "守株待兔", "画蛇添足", "亡羊补牢", "一鸣惊人"), seen)
    }

    @Test
    fun idiomCardsStartOverWhenTheSavedPlaceIsPastTheList() {
        // Saved by an earlier session whose list was longer than the server's four sayings.
        KVUtil.getInstance(RuntimeEnvironment.getApplication()).putInt("clever_smart_saying_index", 7)
        val cards = openPage(widgetPage("CleverSmartSayingView")).second.page
        settle(200) { cards.text(R.id.sayingTopTitleText).isNotEmpty() }
        assertEquals("一鸣惊人", cards.text(R.id.sayingTopTitleText))
    }

    @Test
    fun gameGuideOpensTheArticle() {
        // chessType is written into data_json as the string "2" by widgetPage. It selects the
        // title and the four entries asserted below.
        val (host, fragment) = openPage(widgetPage("StepFiveGuideView", "chessType" to 2))
        val page = fragment.page
        assertEquals("围棋", page.text(R.id.stepGuideTitle))
        val items = page.findViewById<RecyclerView>(R.id.stepGuideRecycler)
        assertEquals(4, items.adapter!!.itemCount)
        items.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The tap on entry 1 starts StepFiveGuideActivity. The intent the host started is replayed
        // into a built activity so the article's title and content can be checked.
        val detail = Robolectric.buildActivity(StepFiveGuideActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("围棋的基本规则", detail.window.decorView.text(R.id.step_guide_detail_title))
        assertTrue(detail.window.decorView.text(R.id.step_guide_detail_content).contains("打劫"))
    }

    @Test
    fun gameGuideWithoutAThemeColourShowsItsEntries() {
        // An empty themeColor must not stop the list from showing its entries.
        val page = openPage(widgetPage("StepFiveGuideView", "themeColor" to "")).second.page
        assertTrue(page.texts().contains("五子棋的起源"))
    }
}
