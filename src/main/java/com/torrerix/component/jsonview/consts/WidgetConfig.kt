/*
 * Builds a registry that maps widget type strings to the fully qualified class names of the views
 * that render them, and answers lookups by type string. The registry is filled once, when the
 * singleton is first touched. Each module named in ModuleType is loaded by reflection and handed
 * the shared map to add its own entries. The built-in entries are written after that, so they win
 * any key clash. After that, getWidgetClassName only reads the map and never creates a view
 * itself.
 */
package com.torrerix.component.jsonview.consts

import android.view.View

import com.blankj.utilcode.util.ReflectUtils
import com.torrerix.component.base.InterWidgetConfig
import com.torrerix.component.view.BannerTurnView
import com.torrerix.component.view.ChestCrashView
import com.torrerix.component.view.CleverSmartSayingView
import com.torrerix.component.view.ComputeChallengeView
import com.torrerix.component.view.CustomerServiceView
import com.torrerix.component.view.EverydayWorkView
import com.torrerix.component.view.FloatingRedPacketView
import com.torrerix.component.view.GameTimeView
import com.torrerix.component.view.HorizontalImgStyle1View
import com.torrerix.component.view.IdiomGuessView
import com.torrerix.component.view.IdiomSignInView
import com.torrerix.component.view.JourneyWestQueView
import com.torrerix.component.view.JsonBannerView
import com.torrerix.component.view.JsonListView
import com.torrerix.component.view.MineView
import com.torrerix.component.view.PuzzleView
import com.torrerix.component.view.RoundConstraintLayout
import com.torrerix.component.view.RoundEditText
import com.torrerix.component.view.RoundFrameLayout
import com.torrerix.component.view.RoundImageView
import com.torrerix.component.view.RoundLinearLayout
import com.torrerix.component.view.RoundRelativeLayout
import com.torrerix.component.view.RoundTextView
import com.torrerix.component.view.ScrollTextView
import com.torrerix.component.view.SignInView
import com.torrerix.component.view.SpotDifferencesView
import com.torrerix.component.view.StepFiveChessView
import com.torrerix.component.view.StepFiveGuideView
import com.torrerix.component.view.StepPointGameView
import com.torrerix.component.view.StepPointsMoneyView
import com.torrerix.component.view.StepStyleView
import com.torrerix.component.view.ThreeImgEntryView
import com.torrerix.component.view.TopPayoutsView
import com.torrerix.component.view.UnderlineTextView
import com.torrerix.component.view.WalkEasilyBMIView
import com.torrerix.component.view.WalkEasilyDrinkView
import com.torrerix.component.view.WinScoreKeepingTimerView
import com.torrerix.component.view.WinScoreKeepingView
import com.torrerix.component.view.WxAnimatorView

/**
 * Kotlin runs the init block once, on first access to WidgetConfig. So the reflective loading of
 * module configs happens lazily, at the first lookup or other reference, not at app start.
 */
object WidgetConfig {
    /**
     * Keys are WidgetType.value strings or whatever keys the module configs choose. Values are
     * class names, not classes. A later put with an existing key silently replaces the earlier
     * value, so the last writer for a key decides the result.
     */
    private val widgetMap: MutableMap<String, String> = mutableMapOf()
    init {
        // This call must stay before the built-in puts. Modules write first, and the lines below
        // then overwrite any module entry that reuses a built-in key. For example, a module
        // mapping WidgetType.IMAGEVIEW.value to its own class would still resolve to
        // RoundImageView.
        getModuleWidgetMap()
        // Only the bare view key maps to the platform View class. The layout and text keys below
        // map to the Round* subclasses instead.
        widgetMap[WidgetType.VIEW.value] = View::class.java.canonicalName
        widgetMap[WidgetType.LINEARLAYOUT.value] = RoundLinearLayout::class.java.canonicalName
        widgetMap[WidgetType.RELATIVELAYOUT.value] = RoundRelativeLayout::class.java.canonicalName
        widgetMap[WidgetType.CONSTRAINTLAYOUT.value] = RoundConstraintLayout::class.java.canonicalName
        widgetMap[WidgetType.FRAMELAYOUT.value] = RoundFrameLayout::class.java.canonicalName
        widgetMap[WidgetType.ROUND_TEXTVIEW.value] = RoundTextView::class.java.canonicalName
        widgetMap[WidgetType.SCROLL_TEXTVIEW.value] = ScrollTextView::class.java.canonicalName
        widgetMap[WidgetType.UNDERLINE_TEXTVIEW.value] = UnderlineTextView::class.java.canonicalName
        // Entries given as string literals are not checked by the compiler. The string is stored
        // and returned as is, whether or not a class with that name exists at runtime. Entries
        // built from a class reference fail to compile if that class is renamed or moved.
        widgetMap[WidgetType.DATE_TEXTVIEW.value] = "com.torrerix.component.view.DateTextView"
        widgetMap[WidgetType.TIME_TEXTVIEW.value] = "com.torrerix.component.view.TimeTextView"
        widgetMap[WidgetType.EDITTEXT.value] = RoundEditText::class.java.canonicalName
        widgetMap[WidgetType.IMAGEVIEW.value] = RoundImageView::class.java.canonicalName
        widgetMap[WidgetType.SCROLL_BANNER.value] = JsonBannerView::class.java.canonicalName
        widgetMap[WidgetType.LISTVIEW.value] = JsonListView::class.java.canonicalName
        widgetMap[WidgetType.GREETING_CARD.value] = "com.torrerix.component.view.GreetingCardView"
        widgetMap[WidgetType.HORIZONTAL_TAB_FRAGMENT.value] = "com.torrerix.component.view.HorizontalTabFragmentView"
        widgetMap[WidgetType.PHOTOS.value] = "com.torrerix.component.view.PhotosView"
        widgetMap[WidgetType.DAILY_SAY.value] = "com.torrerix.component.view.EveryDaySaysView"
        widgetMap[WidgetType.MBTI_TEST.value] = "com.torrerix.component.view.MBTITestView"
        widgetMap[WidgetType.MU_FISH.value] = "com.torrerix.component.view.MuFishView"
        widgetMap[WidgetType.PRESSURE_TEST.value] = "com.torrerix.component.view.PressureTestView"
        widgetMap[WidgetType.RECORD_ACCOUNT.value] = "com.torrerix.component.view.RecordAccountView"
        widgetMap[WidgetType.LETTER_NAVIGATION_LIST.value] = "com.torrerix.component.view.LetterNavigationListView"
        widgetMap[WidgetType.FORTUNE_CACULATE_VIEW.value] = "com.torrerix.component.view.FortuneCaculateView"
        widgetMap[WidgetType.FORTUNE_CACULATE_SECOND_VIEW.value] = "com.torrerix.component.view.FortuneCaculateSecondView"
        widgetMap[WidgetType.FORTUNE_CACULATE_DIALOG_VIEW.value] = "com.torrerix.component.view.FortuneCaculateDialogView"
        widgetMap[WidgetType.CLICK_SCORE_VIEW.value] = "com.torrerix.component.view.ClickScoreView"
        widgetMap[WidgetType.TEXT_SHOW_VIEW.value] = "com.torrerix.component.view.TextShowView"
        widgetMap[WidgetType.CHOU_QIAN_VIEW.value] = "com.torrerix.component.view.TodayChouQianView"
        widgetMap[WidgetType.FIND_GOOD_DAY.value] = "com.torrerix.component.view.FindGoodDay"
        widgetMap[WidgetType.HORIZONTAL_IMG_VIEW.value] = "com.torrerix.component.view.HorizontalImgView"
        widgetMap[WidgetType.EVERYDAY_SIGN_VIEW.value] = "com.torrerix.component.view.EverydaySignView"
        widgetMap[WidgetType.READ_BOOK_SECOND.value] = "com.torrerix.component.view.ReadBookSecond"
        widgetMap[WidgetType.TRANSLATION_VIEW.value] = "com.torrerix.component.view.TranslationView"
        widgetMap[WidgetType.TITLE_BAR_VIEW.value] = "com.torrerix.component.view.TitleBarView"
        widgetMap[WidgetType.GREETING_CARD_TEMPLATE_VIEW.value] = "com.torrerix.component.view.GreetingCardTemplateView"
        widgetMap[WidgetType.GREETING_FIXED_TEMPLE_VIEW.value] = "com.torrerix.component.view.GreetingFixedTempleView"
        // From here on, every entry comes from a class reference, so renaming one of these views
        // is caught at compile time through the imports above.
        widgetMap[WidgetType.WIN_SCORE_KEEPING_VIEW.value] = WinScoreKeepingView::class.java.canonicalName
        widgetMap[WidgetType.STEP_FIVE_CHESS_VIEW.value] = StepFiveChessView::class.java.canonicalName
        widgetMap[WidgetType.WIN_SCORE_KEEPING_TIMER_VIEW.value] = WinScoreKeepingTimerView::class.java.canonicalName
        widgetMap[WidgetType.IDIOM_QUESTION_VIEW.value] = "com.torrerix.component.view.IdiomQuestionView"
        widgetMap[WidgetType.IDIOM_LEARN_DAILY_VIEW.value] = "com.torrerix.component.view.IdiomLearnDailyView"
        widgetMap[WidgetType.IDIOM_CARD_GAME_VIEW.value] = "com.torrerix.component.view.IdiomCardGameView"
        widgetMap[WidgetType.COMPUTE_CHALLENGE_VIEW.value] = ComputeChallengeView::class.java.canonicalName
        widgetMap[WidgetType.STEP_FIVE_GUIDE_VIEW.value] = StepFiveGuideView::class.java.canonicalName
        widgetMap[WidgetType.CLEVER_SMART_SAYING_VIEW.value] = CleverSmartSayingView::class.java.canonicalName
        widgetMap[WidgetType.JOURNEY_WEST_QUE_VIEW.value] = JourneyWestQueView::class.java.canonicalName
        widgetMap[WidgetType.BANNER_TURN_VIEW.value] = BannerTurnView::class.java.canonicalName
        widgetMap[WidgetType.STEP_POINTS_MONEY_VIEW.value] = StepPointsMoneyView::class.java.canonicalName
        widgetMap[WidgetType.WALK_EASILY_DRINK_VIEW.value] = WalkEasilyDrinkView::class.java.canonicalName
        widgetMap[WidgetType.WALK_EASILY_BMI_VIEW.value] = WalkEasilyBMIView::class.java.canonicalName
        widgetMap[WidgetType.HORIZONTAL_IMG_STYLE1_VIEW.value] = HorizontalImgStyle1View::class.java.canonicalName
        widgetMap[WidgetType.TOP_PAYOUTS_VIEW.value] = TopPayoutsView::class.java.canonicalName
        widgetMap[WidgetType.FLOATING_RED_PACKET_VIEW.value] = FloatingRedPacketView::class.java.canonicalName
        widgetMap[WidgetType.CHEST_CRASH_VIEW.value] = ChestCrashView::class.java.canonicalName
        widgetMap[WidgetType.SIGN_IN_VIEW.value] = SignInView::class.java.canonicalName
        widgetMap[WidgetType.EVERYDAY_WORK_VIEW.value] = EverydayWorkView::class.java.canonicalName
        widgetMap[WidgetType.GAME_TIME_VIEW.value] = GameTimeView::class.java.canonicalName
        widgetMap[WidgetType.STEP_POINT_GAME_VIEW.value] = StepPointGameView::class.java.canonicalName
        widgetMap[WidgetType.STEP_STYLE_VIEW.value] = StepStyleView::class.java.canonicalName
        widgetMap[WidgetType.PUZZLE_VIEW.value] = PuzzleView::class.java.canonicalName
        widgetMap[WidgetType.THREE_IMG_ENTRY_VIEW.value] = ThreeImgEntryView::class.java.canonicalName
        widgetMap[WidgetType.CUSTOMER_SERVICE_VIEW.value] = CustomerServiceView::class.java.canonicalName
        widgetMap[WidgetType.IDIOM_GUESS_VIEW.value] = IdiomGuessView::class.java.canonicalName
        widgetMap[WidgetType.MINE_VIEW.value] = MineView::class.java.canonicalName
        widgetMap[WidgetType.IDIOM_SIGN_IN_VIEW.value] = IdiomSignInView::class.java.canonicalName
        widgetMap[WidgetType.SPOT_DIFFERENCES_VIEW.value] = SpotDifferencesView::class.java.canonicalName
        // New built-in widgets go in this block, after the getModuleWidgetMap call, so they keep
        // precedence over module entries with the same key.
        widgetMap[WidgetType.WX_ANIMATOR_VIEW.value] = WxAnimatorView::class.java.canonicalName
    }

    // Each module's widget config is instantiated by class name and registers its own widgets.
    private fun getModuleWidgetMap() {
        // Modules are processed in the declaration order of ModuleType. If two modules register
        // the same key, the later module's class name is the one kept, unless a built-in entry
        // replaces both.
        for (m in ModuleType.values()) {
            try {
                // m.value has to be a fully qualified name of a class with a no-argument
                // constructor. reflect loads the class, newInstance constructs it, and get returns
                // it typed as InterWidgetConfig. A failure at any of these steps jumps to the
                // catch block.
                val interWidgetConfig = ReflectUtils.reflect(m.value).newInstance().get<InterWidgetConfig>()
                // The live map is passed, not a copy, so the module's entries land directly in the
                // registry. Anything the module adds stays unless a later module or a built-in
                // line overwrites the same key.
                interWidgetConfig.init(widgetMap)
            } catch (e: Exception) {
                // A failing module is only logged, and the loop moves on to the next one, so one
                // absent or broken module does not stop the others from registering. Its widgets
                // are simply missing, and their lookups return null.
                e.printStackTrace()
            }
        }

    }

    /**
     * This is an exact, case-sensitive map lookup with no fallback. It returns null for any name
     * no module or built-in line registered. For example, passing WidgetType.LISTVIEW.value yields
     * the canonical name of JsonListView, while an unknown name yields null.
     */
    fun getWidgetClassName(widgetName: String): String? {
        return widgetMap[widgetName]
    }
}
