package com.torrerix.component

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ReflectUtils
import com.torrerix.component.activity.ComponentTabActivity
import com.torrerix.component.const_.PageType
import com.torrerix.component.data.JsonAdapterBean
import com.branevan.game.utils.net.GameNetSdk

object ComponentApi {

    var productId: String = ""

    var channel: String = ""

    /**
     * Selects which domain host returns; it stays true until init overwrites it with the builder's
     * value.
     */
    var isTest: Boolean = true

    var enableLog: Boolean = true

    var deviceId: String = ""

    var testDomain = ""

    var releaseDomain = ""

    /**
     * Evaluated on every read, so changing isTest after init switches the domain at once without
     * calling init again.
     */
    val host: String
        get() = if (isTest) testDomain else releaseDomain


    /**
     * Stays null if the builder's launchHandler was never set, because init copies the nullable
     * value as is.
     */
    var launchHandler: LaunchHandler? = null

    /**
     * Strips "fragment." and then needs an exact, case-sensitive match, so
     * "fragment.BabyPlanFragment" becomes "com.torrerix.baby.fragment.BabyPlanFragment". Unmatched
     * names return "", which tells getFragmentClassName to try the next table.
     */
    private fun getBabyFragmentClassName(url: String): String {
        val newUrl = url.removePrefix("fragment.")
        val babyPkg = "com.torrerix.baby.fragment"
        return when (newUrl) {
            "BabyPlanFragment" -> "$babyPkg.BabyPlanFragment"
            "BabyDevelop2Fragment" -> "$babyPkg.BabyDevelop2Fragment"
            "BabyDevelopFragment" -> "$babyPkg.BabyDevelopFragment"
            else -> ""
        }
    }

    private fun getEducationFragmentClassName(url: String): String {
        val newUrl = url.removePrefix("fragment.")

        return ""
    }

    private fun getToolFragmentClassName(url: String): String {
        val newUrl = url.removePrefix("fragment.")

        return ""
    }

    /**
     * Unlike the other tables, the full class names are written out in each branch rather than
     * built from a package variable. Every entry still lies under com.torrerix.traffic.fragment.
     */
    private fun getTrafficFragmentClassName(url: String): String {
        val newUrl = url.removePrefix("fragment.")

        return when (newUrl) {
            // 交规页面

            "DriverExeViewFragment" -> "com.torrerix.traffic.fragment.DriverExeViewFragment"
            "SignBoomFragment" -> "com.torrerix.traffic.fragment.SignBoomFragment"
            "DriverExamFragment" -> "com.torrerix.traffic.fragment.DriverExamFragment"
            "DriverOTFFragment" -> "com.torrerix.traffic.fragment.DriverOTFFragment"
            "DriverLessonFragment" -> "com.torrerix.traffic.fragment.DriverLessonFragment"
            "DriverTwoFragment" -> "com.torrerix.traffic.fragment.DriverTwoFragment"
            "DriverTestFragmentSecond" -> "com.torrerix.traffic.fragment.DriverTestFragmentSecond"
            "DriverTestFragment" -> "com.torrerix.traffic.fragment.DriverTestFragment"
            "DriverClassFragment" -> "com.torrerix.traffic.fragment.DriverClassFragment"
            "DriverClassFragmentSecond" -> "com.torrerix.traffic.fragment.DriverClassFragmentSecond"
            else -> ""
        }
    }

    private fun getSpecialFragmentClassName(url: String): String {
        val newUrl = url.removePrefix("fragment.")
        // This package is outside com.torrerix and names the same class that the PageType.TRAVEL
        // branch of provideFragment loads directly.
        val travel:String = "com.page.travel.fragment"
        return when (newUrl) {
            // 旅行页面

            "TravelFragment" -> "$travel.TravelFragment"
            else -> ""
        }
    }

    private fun getCalendarFragmentClassName(url: String): String {
        val newUrl = url.removePrefix("fragment.")
        val calender:String = "com.torrerix.calendar.fragment"
        return when (newUrl) {
            // 日历页面

            "TimeFragment" -> "$calender.TimeFragment"
            "RedBagMainFragment" -> "$calender.RedBagMainFragment"
            else -> ""
        }
    }

    private fun getCameraFragmentClassName(url: String): String {
        val newUrl = url.removePrefix("fragment.")
        val camera:String = "com.torrerix.camera.fragment"
        return when (newUrl) {
            // 相机页面

            "TextSearchFragment" -> "$camera.TextSearchFragment"
            "TextSearchResultFragment" -> "$camera.TextSearchResultFragment"
            "ScanFragment" -> "$camera.ScanFragment"
            "ScanIdentifyFragment" -> "$camera.ScanIdentifyFragment"
            else -> ""
        }
    }

    private fun getLocationFragmentClassName(url: String): String {
        val newUrl = url.removePrefix("fragment.")
        val location:String = "com.torrerix.location.fragment"
        return when (newUrl) {
            // 指南针页面
            "MainCompassFragment" -> "$location.MainCompassFragment"
            // 旅行相册页面
            "TravelDiaryFragment" -> "$location.TravelDiaryFragment"
            else -> ""
        }
    }

    /**
     * Tries each module's table in turn and keeps the first non-blank class name. For example,
     * "fragment.ScanFragment" becomes "com.torrerix.camera.fragment.ScanFragment". Anything
     * unmatched falls back to the component package with the "fragment." prefix kept, so
     * "fragment.X" becomes "com.torrerix.component.fragment.X".
     */
    private fun getFragmentClassName(url: String): String {
        // Order matters: the first non-blank result wins. If two tables held the same short name,
        // the earlier table in this chain (baby first, location last) would decide the class.
        var fragClzName = getBabyFragmentClassName(url)
        if (fragClzName.isBlank()) {
            fragClzName = getEducationFragmentClassName(url)
            if (fragClzName.isBlank()) {
                fragClzName = getToolFragmentClassName(url)
                if (fragClzName.isBlank()) {
                    fragClzName = getTrafficFragmentClassName(url)
                    if (fragClzName.isBlank()) {
                        fragClzName = getSpecialFragmentClassName(url)
                        if (fragClzName.isBlank()) {
                            fragClzName = getCalendarFragmentClassName(url)
                            if (fragClzName.isBlank()){
                                fragClzName = getCameraFragmentClassName(url)
                                if (fragClzName.isBlank()){
                                    fragClzName = getLocationFragmentClassName(url)
                                    if (fragClzName.isBlank()) {
                                        // The fallback may name a class that does not exist.
                                        // ReflectUtils then throws, provideFragment catches the
                                        // exception and returns an empty Fragment.
                                        fragClzName = "com.torrerix.component.$url"
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return fragClzName
    }

    /**
     * Reads the enableLog field, so it must run after init has assigned it. Retry is always turned
     * on whatever the builder says.
     */
    private fun initNet() {
        val params = GameNetSdk.ParamsBuilder()
            .enableLog(enableLog)
            .needRetry(true)

        GameNetSdk.init(params)
    }

    /**
     * The assignments come before initNet because initNet reads enableLog. Every field is
     * overwritten, including launchHandler, which may become null.
     */
    fun init(paramsBuilder: ParamsBuilder) {
        productId = paramsBuilder.productId
        channel = paramsBuilder.channel
        isTest = paramsBuilder.isTest
        enableLog = paramsBuilder.enableLog
        deviceId = paramsBuilder.deviceId
        testDomain = paramsBuilder.testDomain
        releaseDomain = paramsBuilder.releaseDomain
        launchHandler = paramsBuilder.launchHandler
        initNet()
    }

    fun jumpToActivity(context: Context, url: String, bean: JsonAdapterBean? = null) {
        // The "http" prefix also matches "https". The whole URL is handed to ComponentTabActivity
        // as the "tabUrl" extra.
        if (url.startsWith("http")) {
            val intent = Intent(context, ComponentTabActivity::class.java)
            intent.putExtra("tabUrl", url)
            context.startActivity(intent)
            return
        } else if (url.startsWith("page")) {
            val pageUrl = Uri.parse(url)
            val type = pageUrl.host ?: ""
            val templateId = pageUrl.getQueryParameter("templateId")
            // The host becomes the class name, so a host "activity.X" targets
            // "com.torrerix.component.activity.X". Page hosts that do not start with "activity" do
            // nothing.
            if (type.startsWith("activity")) {
                try {
                    val intent = Intent()
                    intent.setComponent(
                        ComponentName(
                            context,
                            "com.torrerix.component.$type"
                        )
                    )
                    // Matches when the host merely contains the simple name of
                    // ComponentTabActivity. Such activities get tabUrl and needBackBtn instead of
                    // templateId.
                    if (type.contains(ComponentTabActivity::class.java.simpleName)) {
                        var h5: String? = pageUrl.getQueryParameter("tabUrl")
                        h5 = h5?.replace("{", "")?.replace("}", "")
                        val needBackBtn =
                            pageUrl.getQueryParameter("needBackBtn")?.toBooleanStrictOrNull()
                        if (needBackBtn != null) {
                            intent.putExtra("needBackBtn", needBackBtn)
                        }
                        intent.putExtra("tabUrl", h5)

                    } else {
                        // Put even when the query has no templateId, in which case the extra is
                        // null.
                        intent.putExtra("templateId", templateId)
                    }
                    if (bean != null) {
                        intent.putExtra("adapter_bean", bean)
                    }
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun jumpToPage(context: Context, url: String, bean: JsonAdapterBean? = null) {
        if (url.startsWith("tab")) {
            val type = Uri.parse(url).host ?: ""
            try {
                val observerClz = "com.torrerix.audit.observer.TorreRixAuditObserverManager"
                ReflectUtils.reflect(observerClz).method("notified", "selectTab", type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            jumpToActivity(context, url, bean)
        }
    }

    /**
     * Never lets a reflection failure escape. An unmatched URL or any exception in a branch ends
     * at the empty Fragment returned at the bottom.
     */
    fun provideFragment(url: String): Fragment {
        if (url.startsWith("page://")) {
            val pageUrl = Uri.parse(url)
            val type = pageUrl.host ?: ""
            val templateId = pageUrl.getQueryParameter("templateId")
            // The host keeps its "fragment." prefix when it is passed to getFragmentClassName. The
            // target class needs a no-argument constructor for newInstance to succeed.
            if (type.startsWith("fragment")) {
                try {
                    val targetClz = getFragmentClassName(type)
                    val reflect = ReflectUtils.reflect(targetClz)
                    val fragment = reflect.newInstance().get<Fragment>()
                    val args = Bundle()
                    // A missing templateId is stored as a null string in the arguments, and the
                    // fragment must handle that case.
                    args.putString("templateId", templateId)
                    fragment.arguments = args
                    return fragment
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (type == PageType.MINE.type) {
                try {
                    // The mine page belongs to a module absent from this program, so it is
                    // looked up by name like the other module pages.
                    return ReflectUtils.reflect("com.torrerix.component.fragment.MineFragment").newInstance().get<Fragment>()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (type == PageType.TRAVEL.type) {
                try {
                    val targetClz = "com.page.travel.fragment.TravelFragment"
                    val reflect = ReflectUtils.reflect(targetClz)
                    val fragment = reflect.newInstance().get<Fragment>()
                    val args = Bundle()
                    args.putString("templateId", templateId)
                    fragment.arguments = args
                    return fragment
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (type == PageType.REAL_PAGE.type) {
                try {
                    val targetClz = "com.torrerix.page_audit_game.TorrerixAuditGameFragment"
                    val reflect = ReflectUtils.reflect(targetClz)
                    // This local url hides the method parameter. It holds only the "url" query
                    // value, and that value has its braces stripped before it is stored.
                    val url = pageUrl.getQueryParameter("url")
                    val fragment = reflect.newInstance().get<Fragment>()
                    val args = Bundle()
                    args.putString("url", url?.replace("{", "")?.replace("}", ""))
                    fragment.arguments = args
                    return fragment
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (url.startsWith("http")) {
            // An http URL is passed to the web fragment unchanged, braces included, unlike the
            // REAL_PAGE branch.
            try {
                val targetClz = "com.branevan.game.business.fragment.GameWebFragmentImp"
                val reflect = ReflectUtils.reflect(targetClz)
                val fragment = reflect.newInstance().get<Fragment>()
                val args = Bundle()
                args.putString("url", url)
                fragment.arguments = args
                return fragment
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A plain Fragment with no arguments is what the caller receives whenever no branch
        // produced a fragment.
        return Fragment()
    }

    /**
     * A callback set that is supplied through ParamsBuilder and stored in launchHandler by init.
     * Each method receives a Context to start the matching page from.
     */
    interface LaunchHandler {
        fun launchAgreementPage(context: Context)
        fun launchPolicyPage(context: Context)
        fun launchSettingPage(context: Context)
        fun launchFeedbackPage(context: Context)
    }

    /**
     * The fluent setters return the same instance so calls can be chained, and the public vars can
     * also be assigned directly. init reads the fields once, so later changes to the builder have
     * no effect.
     */
    class ParamsBuilder {

        var launchHandler: LaunchHandler? = null

        var productId: String = ""

        var channel: String = ""

        var isTest: Boolean = true

        var enableLog: Boolean = true

        var deviceId: String = ""

        /**
         * Unless overridden, these defaults are what init copies into testDomain and
         * releaseDomain, and so what host returns.
         */
        var testDomain = "https://testapi.component.example"

        var releaseDomain = "https://api.component.example"

        fun launchHandler(launchHandler: LaunchHandler): ParamsBuilder {
            this.launchHandler = launchHandler
            return this
        }

        fun productId(productId: String): ParamsBuilder {
            this.productId = productId
            return this
        }

        fun channel(channel: String): ParamsBuilder {
            this.channel = channel
            return this
        }

        fun isTest(isTest: Boolean): ParamsBuilder {
            this.isTest = isTest
            return this
        }

        fun enableLog(enableLog: Boolean): ParamsBuilder {
            this.enableLog = enableLog
            return this
        }

        fun deviceId(deviceId: String): ParamsBuilder {
            this.deviceId = deviceId
            return this
        }

        fun testDomain(testDomain: String): ParamsBuilder {
            this.testDomain = testDomain
            return this
        }

        fun releaseDomain(releaseDomain: String): ParamsBuilder {
            this.releaseDomain = releaseDomain
            return this
        }

    }
}
