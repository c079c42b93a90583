/*
 * Checks JsonInflateHelper under Robolectric, covering four areas. A JSON widget tree must become
 * the expected view hierarchy, with sizes, colours, radii and weights converted from dp. Custom
 * widgets must be created from their registered names. Stack widgets must be returned apart from
 * the page, and unknown widget names must give null. Edit fields must map their inputType, text
 * and textSize properties. The page tests go through the shared example helpers, so ComponentApi
 * is initialised and a host activity and fragment are built before anything is inspected.
 */
package com.torrerix.component.jsonview

import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.google.gson.Gson
import com.torrerix.component.jsonview.bean.WidgetBean
import com.torrerix.component.example.find
import com.torrerix.component.example.initComponentApi
import com.torrerix.component.example.openPage
import com.torrerix.component.jsonview.helper.JsonInflateHelper
import com.torrerix.component.view.CustomerServiceView
import com.torrerix.component.view.JsonBaseView
import com.torrerix.component.view.RoundImageView
import com.torrerix.component.view.RoundLinearLayout
import com.torrerix.component.view.RoundTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonInflateHelperTest {

    /**
     * Asks the view's outline provider to fill a fresh Outline and returns its radius, which is
     * how the rounded views' corner radius is observed here.
     */
    private fun View.radius() = Outline().also { outlineProvider.getOutline(this, it) }.radius

    @Test
    fun buildsTheExamplePageTree() {
        // Initialised the way a host app does it, before any page is inflated.
        initComponentApi()
        val (_, fragment) = openPage()
        // The example page's root is a scroll view whose single child is the vertical column that
        // every later check walks through by index.
        val page = fragment.page as NestedScrollView
        val column = page.getChildAt(0) as RoundLinearLayout
        assertEquals(LinearLayout.VERTICAL, column.orientation)
        // Expected pixel sizes are the JSON dp values times this density; at Robolectric's default
        // mdpi it is 1.
        val density = page.resources.displayMetrics.density

        val title = column.getChildAt(0) as TextView
        assertEquals("组件示例页", title.text.toString())
        // TextView.textSize reports pixels, so the 20sp title is compared against 20 times
        // density, with the default font scale of 1.
        assertEquals(20f * density, title.textSize, 0.01f)
        assertEquals(Color.parseColor("#222222"), title.currentTextColor)

        // A nested row: size, margin, a two-colour background and the radius land on it.
        val row = column.getChildAt(1) as RoundLinearLayout
        // Pixel sizes are compared as truncated ints; at a density of 2.625 a 64dp height would be
        // expected as 168px.
        assertEquals((64 * density).toInt(), row.layoutParams.height)
        assertEquals((8 * density).toInt(), (row.layoutParams as LinearLayout.LayoutParams).topMargin)
        assertTrue(row.background is GradientDrawable)
        // A 0.5px tolerance absorbs float rounding in the outline radius.
        assertEquals(12 * density, row.radius(), 0.5f)
        val icon = row.getChildAt(0) as RoundImageView
        assertEquals((48 * density).toInt(), icon.layoutParams.width)
        val badge = row.getChildAt(1) as RoundTextView
        assertEquals("JSON 页面引擎", badge.text.toString())
        assertEquals(Color.parseColor("#D4380D"), (badge.background as ColorDrawable).color)
        // A weight of 1 lets the badge take the row's remaining width beside the fixed 48dp icon.
        assertEquals(1f, (badge.layoutParams as LinearLayout.LayoutParams).weight)
        assertEquals(8 * density, badge.radius(), 0.5f)

        // Every JSON widget of the page is created from its registered name and handed its data.
        val widgets = column.find<JsonBaseView>().map { it.javaClass.simpleName }
        // containsAll rather than equality: order is not checked and other JsonBaseView subclasses
        // may be present, only each named widget must be.
        assertTrue(widgets.containsAll(listOf("BannerTurnView", "ThreeImgEntryView", "WalkEasilyDrinkView",
            "WalkEasilyBMIView", "WinScoreKeepingView", "WinScoreKeepingTimerView", "StepFiveChessView",
            "JourneyWestQueView", "CleverSmartSayingView", "StepFiveGuideView")))
    }

    @Test
    fun stackWidgetsComeBackUnattachedAndUnknownWidgetsFailAsNull() {
        val context = RuntimeEnvironment.getApplication()
        // The context overload takes a raw JSON string and returns just the view; an unregistered
        // widget name gives null instead of throwing.
        assertNull(JsonInflateHelper.inflateView(context, """{"widget":"GreetingCardView"}"""))

        // The data_json value is itself a JSON string, so its quotes are escaped inside the outer
        // property value.
        val (_, fragment) = openPage(
            """{"widget":"FrameLayout","children":[{"widget":"CustomerServiceView","properties":[
              {"name":"data_json","value":"{\"imgUrl\":\"\",\"dialogText\":\"客服\"}","type":"string"}]}]}"""
        )
        // The host lays the stack widget over the page; it is not a child of the page itself.
        assertEquals(0, (fragment.page as android.view.ViewGroup).childCount)
        // The widget hangs directly under the fragment's root FrameLayout, where
        // ExamplePageFragment adds each returned stack view.
        assertTrue(fragment.view!!.find<CustomerServiceView>().single().parent === fragment.view)
        // A later inflation hands back only its own stack widgets.
        assertTrue(JsonInflateHelper.inflateView(fragment, Gson().fromJson("""{"widget":"FrameLayout"}""", WidgetBean::class.java)).second.isEmpty())
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun editFieldsTakeTheirInputTypeTextAndTextSize() {
        // Builds a one-property widget through the context overload and casts it to TextView;
        // EditText extends TextView, so both widget kinds share this helper.
        fun field(name: String, value: String, type: String = "string", widget: String = "EditText") = JsonInflateHelper.inflateView(
            RuntimeEnvironment.getApplication(), """{"widget":"$widget","properties":[{"name":"$name","value":"$value","type":"$type"}]}""") as TextView
        // Each inputType name must map to its class and variation flags OR-ed together, e.g.
        // numberDecimal to TYPE_CLASS_NUMBER or TYPE_NUMBER_FLAG_DECIMAL; the name doubles as the
        // assertion message.
        mapOf("textPassword" to (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD),
            "numberDecimal" to (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL),
            "date" to (InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE),
            "time" to (InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_TIME),
            "numberPassword" to (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD),
        ).forEach { (value, type) -> assertEquals(value, type, field("inputType", value).inputType) }
        // A dimen reference is already in px (2dp is 4px at xhdpi); a plain number is sp.
        for (widget in listOf("EditText", "TextView")) {
            assertEquals(4f, field("textSize", "yg_sdk_splash_style_close_progress_width", "reference", widget).textSize, 0.01f)
        }
        // A plain 14 is read as sp and scaled by the xhdpi density of 2, giving 28px.
        assertEquals(28f, field("textSize", "14").textSize, 0.01f)
        assertEquals("你好", field("text", "你好").text.toString())
    }
}
