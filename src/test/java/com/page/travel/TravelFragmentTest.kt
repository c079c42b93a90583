package com.page.travel

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentActivity
import com.torrerix.component.ComponentApi
import com.torrerix.component.example.allViews
import com.torrerix.component.example.find
import com.torrerix.component.example.texts
import com.torrerix.component.tools.freshKV
import com.torrerix.page_travel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The travel ledger as the component router builds it (ComponentApi.provideFragment("page://travel")),
 * hosted in an activity and driven through its buttons, dialogs and lists.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1000dp")
class TravelFragmentTest {
    /**
     * The fragment's root view. All lookups start from it unless a dialog root is given.
     */
    private lateinit var page: View

    @Before
    fun open() {
        freshKV()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ComponentApi.provideFragment("page://travel")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        page = fragment.requireView()
    }

    /**
     * Runs every pending main-looper task, so adapter and dialog changes take effect.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Clicks the [index]th shown text [text] (or the row holding it). */
    private fun click(text: String, index: Int = 0, root: View = page) {
        // index picks among the shown views with exactly this text. Hidden copies are skipped.
        val view = root.find<TextView>().filter { it.isShown && it.text.toString() == text }[index]
        // Walks up from the label to the first ancestor with a click listener, so labels inside
        // clickable rows work.
        generateSequence<View>(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idle()
    }

    /** Fills the open dialog's fields, taps [keys] on its number pad and confirms. */
    private fun dialog(vararg fields: String, keys: List<String> = emptyList()) {
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        // Every edit field except edtAmount takes a value, in order. zip stops at the shorter
        // list, so extra fields are left as they are. The amount goes in only through the pad.
        root.find<AppCompatEditText>().filter { it.id != R.id.edtAmount }.zip(fields).forEach { (edit, text) -> edit.setText(text) }
        // Each key is the tvNumber view whose text matches the key.
        keys.forEach { key -> root.find<TextView>().first { it.id == R.id.tvNumber && it.text.toString() == key }.performClick() }
        // Confirm is searched for inside the dialog, not on the page.
        click("确定", root = root)
    }

    /**
     * Adds a two-day trip, opens it and switches to the given tab.
     */
    private fun openNewTrip(name: String, tab: String) {
        click("添加旅行")
        dialog(name, "2024.05.01", "2024.05.02")
        click(name)
        click(tab)
    }

    /**
     * Each pair is an item's label (the first text of the checkbox's parent) and whether the item
     * is checked.
     */
    private fun checklist() = page.find<CheckBox>().map { (it.parent as View).texts()[0] to it.isChecked }

    /**
     * The first three texts are the tab labels, which the tests drop.
     */
    private fun shown() = page.findViewById<View>(R.id.travelDetailPage).texts()

    @Test
    fun tripWithTwoDaysAndItineraryItems() {
        click("添加旅行")
        dialog("北京之旅", "2024.05.01", "2024.05.02")
        // The trip row shows its range and a count of 2 days.
        assertTrue(page.texts().containsAll(listOf("北京之旅", "2024.05.01 - 2024.05.02 共2天")))
        click("北京之旅")
        // The index picks the day: 0 adds to day 1, and 1 adds to day 2.
        click("添加行程", 0)
        dialog("09:00", "故宫")
        click("添加行程", 0)
        dialog("14:00", "景山")
        click("添加行程", 1)
        dialog("10:00", "长城")
        // Editing keeps the item (it moves to the end of its day); deleting removes only that one.
        click("编辑", 0)
        dialog("09:00", "故宫博物院")
        // After the edit, day 1 lists 景山 and then 故宫博物院, so the first delete removes 景山.
        click("删除", 0)
        // Going back and reopening the trip shows the stored state.
        click("返回")
        click("北京之旅")
        assertEquals(
            listOf("行程", "记账", "行李", "第1天 2024.05.01", "添加行程", "09:00", "故宫博物院", "编辑", "删除",
                "第2天 2024.05.02", "添加行程", "10:00", "长城", "编辑", "删除"),
            shown()
        )
    }

    @Test
    fun moneyRecordsAgainstBudget() {
        openNewTrip("上海", "记账")
        click("设置预算")
        // The pad keys 5, 0, 0 set a budget of 500.
        dialog(keys = listOf("5", "0", "0"))
        click("记一笔")
        // The pad keeps two decimals: the last "1" is dropped.
        dialog("1", "午饭", "", keys = listOf("4", "2", ".", "5", "0", "1"))
        click("记一笔")
        // 67 followed by the delete key leaves 6. Spent: 42.5 + 6 = 48.5. Remaining: 500 - 48.5 =
        // 451.5.
        dialog("2", "地铁", "交通卡", keys = listOf("6", "7", "删除"))
        assertEquals(
            listOf("预算：¥500", "已花费：¥48.5", "剩余：¥451.5", "设置预算", "记一笔",
                "第1天 2024.05.01", "¥42.5", "午饭", "¥42.5", "第2天 2024.05.02", "¥6", "交通卡", "¥6"),
            shown().drop(3)
        )
        // Removes the first record, the one on day 1. Spent falls to 6 and remaining rises to 494.
        page.find<View>().first { it.id == R.id.imageDelete }.performClick()
        idle()
        assertEquals(
            listOf("预算：¥500", "已花费：¥6", "剩余：¥494", "设置预算", "记一笔", "第2天 2024.05.02", "¥6", "交通卡", "¥6"),
            shown().drop(3)
        )
    }

    @Test
    fun luggageCheckedAndDeleted() {
        openNewTrip("杭州", "行李")
        click("添加分组")
        dialog("衣物")
        click("添加物品")
        dialog("衣物", "T恤")
        click("添加物品")
        dialog("衣物", "外套")
        // A user's tap presses the box while it clicks; the adapter only saves pressed changes.
        page.find<CheckBox>()[0].apply { isPressed = true }.performClick()
        idle()
        // The saved item goes to the end of the stored list.
        assertEquals(listOf("外套" to false, "T恤" to true), checklist())
        val list = page.findViewById<ExpandableListView>(R.id.travelLuggageList)
        val row = list.allViews().first { it is TextView && it.text.toString() == "外套" }.parent as View
        // Clicking 外套's row opens a dialog, and confirming it with no fields deletes the item.
        list.performItemClick(row, list.getPositionForView(row), 0)
        idle()
        dialog()
        // The group label shows one item; only T恤 is left, and it is still checked.
        assertEquals(listOf("添加分组", "添加物品", "衣物（1）", "T恤"), shown().drop(3))
        assertEquals(listOf("T恤" to true), checklist())
    }
}
