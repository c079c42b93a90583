package com.torrerix.component.screens

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.branevan.game.utils.util.KVUtil
import com.google.gson.Gson
import com.torrerix.audit.TorreRixAuditSdk
import com.torrerix.audit.js.TorreRixAuditJsInterface
import com.torrerix.audit.observer.TorreRixAuditObserver
import com.torrerix.audit.observer.TorreRixAuditObserverManager
import com.torrerix.component.ComponentApi
import com.torrerix.component.R
import com.torrerix.component.activity.CalendarActivity
import com.torrerix.component.activity.ComponentTabActivity
import com.torrerix.component.activity.GreetingCommonTempleActivity
import com.torrerix.component.activity.PlanAddActivity
import com.torrerix.component.data.CalenderData
import com.torrerix.component.data.GreetingCardTempleData
import com.torrerix.component.data.GreetingCardTempleViewData
import com.torrerix.component.example.allViews
import com.torrerix.component.example.find
import com.torrerix.component.example.initComponentApi
import com.torrerix.component.example.installMediaStandIn
import com.torrerix.component.example.openPage
import com.torrerix.component.example.settle
import com.torrerix.component.example.texts
import com.torrerix.component.fragment.PlanFragment
import com.torrerix.component.util.PermissionUtil
import com.torrerix.component.view.CustomerServiceView
import com.torrerix.component.view.JsonBaseView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ComponentScreensTest {

    /**
     * A bare FragmentActivity taken through create, start and resume, used as the fragment host
     * and as the caller of started activities.
     */
    private fun host() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** Opens what this activity last started for a result, lets [act] use it, and hands its result back. */
    private inline fun <reified A : Activity> FragmentActivity.answer(act: (A) -> Unit) {
        // Takes the last intent started for a result; if nothing was started the intent access
        // fails, so the click that opens the screen must come before this call.
        val started = shadowOf(this).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(A::class.java, started.intent).setup().get()
        act(screen)
        // Hands the child's result code and data back as the system would, then runs the looper
        // briefly so the caller's result handling is done before the test goes on.
        shadowOf(this).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        settle(5)
    }

    /**
     * Clicks the first TextView whose text matches exactly; first throws NoSuchElementException if
     * none does.
     */
    private fun View.tapText(text: String) = find<TextView>().first { it.text.toString() == text }.performClick()

    /**
     * Builds a LinearLayout page with one child per pair, each holding one string property split
     * at the first '='; "data_json={}" becomes name data_json and value {}, and any later '='
     * stays in the value.
     */
    private fun page(vararg widgets: Pair<String, String>) = Gson().toJson(mapOf("widget" to "LinearLayout", "children" to
        widgets.map { (widget, data) -> mapOf("widget" to widget, "properties" to listOf(mapOf("name" to data.substringBefore('='), "value" to data.substringAfter('='), "type" to "string"))) }))

    /**
     * A 6 by 4 blank PNG, base64-encoded without line breaks; its width of 6 is what saved files
     * are checked against.
     */
    private fun pngBase64(): String = ByteArrayOutputStream().also {
        Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray().let { Base64.encodeToString(it, Base64.NO_WRAP) }

    /**
     * Decodes a saved file back into a bitmap so its width can be compared.
     */
    private fun File.image() = readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }

    @Test
    fun planAddedCheckedInAndDeletedSurvivesARestart() {
        // Clears the KVUtil singleton so getInstance builds a new instance for this test's
        // application instead of reusing one from an earlier test.
        KVUtil::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        initComponentApi()
        val activity = host()
        // Each call replaces the previous fragment with a new PlanFragment, so the second call
        // shows only what was read back from storage.
        fun open() = ComponentApi.provideFragment("page://fragment.PlanFragment").also {
            activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, it).commitNow()
            settle(5)
        }
        var plans = open().requireView()
        assertTrue(plans.texts().contains("还没有计划"))

        // The empty-state add button starts PlanAddActivity for a result; answer then fills in and
        // saves the plan.
        plans.findViewById<View>(R.id.planIvNullAdd).performClick()
        activity.answer<PlanAddActivity> {
            it.findViewById<EditText>(R.id.plan_add_name).setText("早起")
            it.findViewById<EditText>(R.id.plan_add_content).setText("七点前起床")
            it.findViewById<View>(R.id.plan_add_save).performClick()
        }
        // Checks the plan in for today, which the reopened list later shows as one day kept.
        plans.tapText("打卡")
        settle(5)

        // A new fragment reads the stored plan back, and the content server's plan config colours it.
        plans = open().requireView()
        // Entry 0 of the texts is skipped; entries 1 to 3 are the only plan's name, content and
        // day count.
        assertEquals(listOf("早起", "七点前起床", "已坚持1天"), plans.texts().subList(1, 4))
        assertTrue(plans.texts().contains("✓"))
        settle(200) { plans.background is GradientDrawable }
        assertEquals(Color.parseColor("#FFE3F1FF"), (plans.background as GradientDrawable).colors!![0])

        // Tapping the first plan opens CalendarActivity for a result, where the deletion is
        // confirmed in a dialog.
        plans.find<RecyclerView>().single().getChildAt(0).performClick()
        activity.answer<CalendarActivity> {
            it.findViewById<View>(R.id.plan_calendar_delete).performClick()
            ShadowDialog.getLatestDialog().window!!.decorView.tapText("删除")
        }
        assertFalse(plans.texts().contains("早起"))
        // Deleting the last plan stores an empty JSON array under planList rather than removing
        // the key.
        assertEquals("[]", KVUtil.getInstance(activity).getString("planList", ""))
    }

    @Test
    fun aPlanLastOpenedInAnotherMonthStartsThisWeekAfresh() {
        KVUtil::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        initComponentApi()
        val activity = host()
        val today = Calendar.getInstance()
        // A day of an earlier month with the same week-of-month number as today, its week all checked in.
        val then = (1..400).map { Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -it) } }
            .first { it[Calendar.MONTH] != today[Calendar.MONTH] && it[Calendar.WEEK_OF_MONTH] == today[Calendar.WEEK_OF_MONTH] }
        // The stored date uses a 1-based month (Calendar's is 0-based) together with the day, week
        // of month and year, and all seven states hold 1.
        val plan = CalenderData.Plan(CalenderData.Detail("早起", "七点前起床", image = R.mipmap.ic_emoji1, stateList = ArrayList(List(7) { CalenderData.State(1) })),
            then[Calendar.DAY_OF_MONTH], then[Calendar.WEEK_OF_MONTH], then[Calendar.MONTH] + 1, then[Calendar.YEAR])
        KVUtil.getInstance(activity).putString("planList", Gson().toJson(listOf(plan)))
        // Creating the fragment reads the stored plan and rewrites the week because the month
        // differs; the test reads the rewrite back from storage.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, ComponentApi.provideFragment("page://fragment.PlanFragment")).commitNow()
        val saved = Gson().fromJson(KVUtil.getInstance(activity).getString("planList", ""), Array<CalenderData.Plan>::class.java).single()
        // DAY_OF_WEEK is 1 on Sunday, so day is a 0-based index starting at Sunday; on a Wednesday
        // (4) day is 3 and the expected states are 3,3,3,2,0,0,0.
        val day = today[Calendar.DAY_OF_WEEK] - 1
        assertEquals(List(7) { if (it < day) 3 else if (it == day) 2 else 0 }, saved.detail.stateList.map { it.isClock })
    }

    @Test
    fun routerOpensTheFourUrlKinds() {
        initComponentApi()
        val activity = host()
        // An https URL opens ComponentTabActivity with the address loaded in its web view and the
        // back button shown.
        ComponentApi.jumpToPage(activity, "https://example.org/news")
        val tab = Robolectric.buildActivity(ComponentTabActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("https://example.org/news", shadowOf(tab.findViewById<WebView>(R.id.component_tab_web)).lastLoadedUrl)
        assertTrue(tab.findViewById<View>(R.id.component_tab_back).isShown)

        ComponentApi.jumpToPage(activity, "page://activity.CalendarActivity?templateId=7")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CalendarActivity::class.java.name, started.component!!.className)
        assertEquals("7", started.getStringExtra("templateId"))

        // provideFragment builds the named fragment and puts the query parameters in its
        // arguments.
        val fragment = ComponentApi.provideFragment("page://fragment.PlanFragment?templateId=7")
        assertTrue(fragment is PlanFragment)
        assertEquals("7", fragment.requireArguments().getString("templateId"))

        val events = ArrayList<String>()
        val observer = object : TorreRixAuditObserver {
            override fun onChange(type: String, data: String) { events.add("$type $data") }
        }
        TorreRixAuditObserverManager.subscribe(observer)
        ComponentApi.jumpToPage(activity, "tab://mine")
        TorreRixAuditObserverManager.unsubscribe(observer)
        assertEquals(listOf("selectTab mine"), events)
    }

    @Test
    fun bannerItemOpensItsLinkAndCustomerServiceReachesTheCallersHandler() {
        val asked = ArrayList<String>()
        // Records which host launch method is called, so the test can show that customer service
        // reaches the feedback one.
        initComponentApi(object : ComponentApi.LaunchHandler {
            override fun launchAgreementPage(context: Context) { asked.add("agreement") }
            override fun launchPolicyPage(context: Context) { asked.add("policy") }
            override fun launchSettingPage(context: Context) { asked.add("setting") }
            override fun launchFeedbackPage(context: Context) { asked.add("feedback") }
        })
        val (activity, fragment) = openPage(page(
            "BannerTurnView" to """data_list_json=[{"topImgUrl":"","middleUrl":"","jumpUrl":"https://example.org/youth"}]""",
            "CustomerServiceView" to """data_json={"themeColor":"#FF7A45","imgUrl":"","dialogText":"有问题找客服"}"""))
        // The banner item's image is found by id; its jumpUrl reaches the started activity as the
        // tabUrl extra.
        fragment.requireView().allViews().first { it.id == R.id.middle_iv }.performClick()
        assertEquals("https://example.org/youth", shadowOf(activity).nextStartedActivity.getStringExtra("tabUrl"))

        fragment.requireView().find<CustomerServiceView>().single().findViewById<View>(R.id.icon).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.window!!.decorView.texts().contains("有问题找客服"))
        // The dialog button calls the host's feedback launcher exactly once and closes the dialog.
        dialog.findViewById<View>(R.id.btn).performClick()
        assertEquals(listOf("feedback"), asked)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun customerServiceTakesABlankDataString() {
        initComponentApi()
        // A blank data_json must not stop the widget being created; the page still holds exactly
        // one.
        val (_, fragment) = openPage(page("CustomerServiceView" to "data_json="))
        assertEquals(1, fragment.requireView().find<CustomerServiceView>().size)
    }

    @Test
    fun moduleShellsMountNothingAndRaiseNothing() {
        // Each module widget is mounted with an empty JSON object; the count shows each one was
        // inflated, and the empty child fragment list shows that none added a fragment.
        val shells = listOf("ChestCrashView", "FloatingRedPacketView", "TopPayoutsView", "StepPointGameView",
            "StepPointsMoneyView", "StepStyleView", "WxAnimatorView", "EverydayWorkView", "GameTimeView", "IdiomGuessView",
            "IdiomSignInView", "SignInView", "MineView", "PuzzleView", "SpotDifferencesView", "ComputeChallengeView")
        val (_, fragment) = openPage(page(*shells.map { it to "data_json={}" }.toTypedArray()))
        assertEquals(shells.size, fragment.requireView().find<JsonBaseView>().size)
        assertTrue(fragment.childFragmentManager.fragments.isEmpty())
    }

    @Test
    fun greetingCardPicksAPhotoWithTheMediaPermissionAndIsSavedAsAnImageFile() {
        // Images inserted from here on are written under target/test-media, and the returned list
        // collects the written files.
        val saved = installMediaStandIn(File("target/test-media"))
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, GreetingCommonTempleActivity::class.java)
            .putExtra("viewData", GreetingCardTempleViewData("同学聚会").apply { themeColor = "#D4380D"; bgColorStart = "#FFF1E6"; bgColorEnd = "#FFFFFF" })
            .putExtra("otherItem", GreetingCardTempleData.TempleData(""))
        val card = Robolectric.buildActivity(GreetingCommonTempleActivity::class.java, intent).setup().get()
        assertTrue(card.window.decorView.texts().contains("「青春不散场，岁月又重逢」"))

        // Tapping the first photo slot shows the permission dialog under the tag "permission"; its
        // confirm button sends the system request.
        card.binding.ivPhoto1.performClick()
        settle(5)
        card.supportFragmentManager.findFragmentByTag("permission")!!.requireView().tapText("去授权")
        val request = shadowOf(card).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), request.requestedPermissions.toList())
        // Robolectric does not answer the request itself, so the test grants the permission and
        // delivers the result to the activity by hand.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        card.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val pick = shadowOf(card).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val photo = Uri.parse("content://photos.example/1")
        // The picked content URI is served a PNG stream through the shadow resolver, so the
        // activity can decode it as if it came from a gallery.
        shadowOf(app.contentResolver).registerInputStreamSupplier(photo) { Base64.decode(pngBase64(), 0).inputStream() }
        shadowOf(card).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        // Waits up to 100 rounds for the slot to get a drawable.
        settle(100) { card.binding.ivPhoto1.drawable != null }
        assertTrue(card.binding.ivPhoto1.drawable != null)

        card.binding.downLoad.performClick()
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // The saved image's width must equal the card's scroll view width.
        assertEquals(card.binding.scView.width, saved.single().image().width)
    }

    @Test
    fun aPermissionDialogShowingWhenTheScreenIsRebuiltClosesWithoutACrash() {
        // The controller is kept so the activity can be recreated; get() afterwards returns the
        // new instance.
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // The dialog is shown under the tag "permission", which the lookup below relies on.
        PermissionUtil.requestPermission(screen.get(), Manifest.permission.CAMERA, "拍照需要相机权限") {}
        settle(5)
        assertTrue(screen.get().supportFragmentManager.findFragmentByTag("permission")!!.requireView().texts().contains("拍照需要相机权限"))
        // Recreation restores the dialog fragment with saved state, and its onViewCreated then
        // dismisses it, so no fragment is left under the tag.
        screen.recreate()
        settle(5)
        assertEquals(null, screen.get().supportFragmentManager.findFragmentByTag("permission"))
    }

    @Test
    fun auditBridgeSavesABase64Image() {
        val saved = installMediaStandIn(File("target/test-media"))
        // The bridge gets an activity on the audit SDK before it is called.
        TorreRixAuditSdk.instance.activity = host()
        // The payload is a JSON string whose base64code field holds a data URL: the image/png
        // base64 prefix followed by the PNG bytes.
        TorreRixAuditJsInterface().downloadImageInPhotoByBase64(JSONObject().put("base64code", "data:image/png;base64," + pngBase64()).toString())
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        assertEquals(6, saved.single().image().width)
    }
}
