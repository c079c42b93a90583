/*
 * Names each widget kind of the JSON view format and stores the type string that getValue returns.
 * Many values are the constant name rewritten in CamelCase, but not all of them, so read the
 * stored string from the constant rather than rebuilding it from the name.
 */
package com.torrerix.component.jsonview.consts;

import org.jetbrains.annotations.NotNull;

public enum WidgetType {
    /**
     * The layout container types come first in the list.
     */
    LINEARLAYOUT("LinearLayout"),
    RELATIVELAYOUT("RelativeLayout"),
    CONSTRAINTLAYOUT("ConstraintLayout"),
    FRAMELAYOUT("FrameLayout"),
    VIEW("View"),
    TEXTVIEW("TextView"),
    ROUND_TEXTVIEW("RoundTextView"),
    SCROLL_TEXTVIEW("ScrollTextView"),
    UNDERLINE_TEXTVIEW("UnderlineTextView"),
    IMAGEVIEW("ImageView"),
    EDITTEXT("EditText"),
    DATE_TEXTVIEW("DateTextView"),
    TIME_TEXTVIEW("TimeTextView"),
    /**
     * Here the value differs from the name: SCROLL_BANNER stores "JsonBannerView", DAILY_SAY
     * stores "EveryDaySaysView" and CHOU_QIAN_VIEW stores "TodayChouQianView".
     */
    SCROLL_BANNER("JsonBannerView"),
    LISTVIEW("ListView"),
    GREETING_CARD("GreetingCardView"),
    HORIZONTAL_TAB_FRAGMENT("HorizontalTabFragmentView"),
    DAILY_SAY("EveryDaySaysView"),
    PHOTOS("PhotosView"),
    MBTI_TEST("MBTITestView"),
    MU_FISH("MuFishView"),
    PRESSURE_TEST("PressureTestView"),
    RECORD_ACCOUNT("RecordAccountView"),
    LETTER_NAVIGATION_LIST("LetterNavigationListView"),
    CLICK_SCORE_VIEW("ClickScoreView"),
    /**
     * Values keep their exact spelling, such as "FortuneCaculateView", so any string matched
     * against them must use the same letters.
     */
    FORTUNE_CACULATE_VIEW("FortuneCaculateView"),
    FORTUNE_CACULATE_SECOND_VIEW("FortuneCaculateSecondView"),
    FORTUNE_CACULATE_DIALOG_VIEW("FortuneCaculateDialogView"),
    TEXT_SHOW_VIEW("TextShowView"),
    CHOU_QIAN_VIEW("TodayChouQianView"),
    /**
     * Not every value ends in View: FIND_GOOD_DAY stores "FindGoodDay" and READ_BOOK_SECOND stores
     * "ReadBookSecond".
     */
    FIND_GOOD_DAY("FindGoodDay"),
    EVERYDAY_SIGN_VIEW("EverydaySignView"),
    HORIZONTAL_IMG_VIEW("HorizontalImgView"),
    READ_BOOK_SECOND("ReadBookSecond"),
    TRANSLATION_VIEW("TranslationView"),
    TITLE_BAR_VIEW("TitleBarView"),
    GREETING_CARD_TEMPLATE_VIEW("GreetingCardTemplateView"),
    GREETING_FIXED_TEMPLE_VIEW("GreetingFixedTempleView"),
    WIN_SCORE_KEEPING_VIEW("WinScoreKeepingView"),
    STEP_FIVE_CHESS_VIEW("StepFiveChessView"),
    WIN_SCORE_KEEPING_TIMER_VIEW("WinScoreKeepingTimerView"),
    IDIOM_QUESTION_VIEW("IdiomQuestionView"),
    IDIOM_LEARN_DAILY_VIEW("IdiomLearnDailyView"),
    IDIOM_CARD_GAME_VIEW("IdiomCardGameView"),
    STEP_FIVE_GUIDE_VIEW("StepFiveGuideView"),
    COMPUTE_CHALLENGE_VIEW("ComputeChallengeView"),
    CLEVER_SMART_SAYING_VIEW("CleverSmartSayingView"),
    JOURNEY_WEST_QUE_VIEW("JourneyWestQueView"),
    BANNER_TURN_VIEW("BannerTurnView"),
    STEP_POINTS_MONEY_VIEW("StepPointsMoneyView"),
    WALK_EASILY_DRINK_VIEW("WalkEasilyDrinkView"),
    WALK_EASILY_BMI_VIEW("WalkEasilyBMIView"),
    HORIZONTAL_IMG_STYLE1_VIEW("HorizontalImgStyle1View"),
    TOP_PAYOUTS_VIEW("TopPayoutsView"),
    FLOATING_RED_PACKET_VIEW("FloatingRedPacketView"),
    CHEST_CRASH_VIEW("ChestCrashView"),
    SIGN_IN_VIEW("SignInView"),
    EVERYDAY_WORK_VIEW("EverydayWorkView"),
    GAME_TIME_VIEW("GameTimeView"),
    STEP_POINT_GAME_VIEW("StepPointGameView"),
    THREE_IMG_ENTRY_VIEW("ThreeImgEntryView"),
    STEP_STYLE_VIEW("StepStyleView"),
    PUZZLE_VIEW("PuzzleView"),
    CUSTOMER_SERVICE_VIEW("CustomerServiceView"),
    IDIOM_GUESS_VIEW("IdiomGuessView"),
    MINE_VIEW("MineView"),
    IDIOM_SIGN_IN_VIEW("IdiomSignInView"),
    SPOT_DIFFERENCES_VIEW("SpotDifferencesView"),
    WX_ANIMATOR_VIEW("WxAnimatorView");
    /**
     * Every constant passes a string literal, so this field is never null.
     */
    @NotNull
    private final String value;
    /**
     * Called once for each constant as the enum class initializes; the stored string stays fixed
     * from then on.
     */
    WidgetType(String value) {
        this.value=value;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
