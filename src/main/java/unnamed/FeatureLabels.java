/*
 * Collects string label constants, mostly Chinese text, each under an English constant name; as
 * interface fields they are implicitly public, static and final.
 */
package unnamed;

/**
 * Implementing classes can use these constants unqualified.
 */
public interface FeatureLabels {
    /**
     * Because the values hold non-ASCII text, the source must be compiled as UTF-8 or they will be
     * garbled.
     */
    String ROGUELIKE_DECK_BUILDING_LABEL = "roguelike卡牌构筑";
    String OFFERWALL_LABEL = "积分墙";
    String CHECK_IN_LABEL = "打卡";
    String FILE_MANAGER_LABEL = "文件管理";
    String FITNESS_HEALTH_LABEL = "轻体健康";
    String RAISING_LABEL = "养成";
    String STEP_COUNTER_LABEL = "步数";
    String SIMULATION_CASUAL_LABEL = "模拟休闲";
    String GUESS_SONG_LABEL = "猜歌";
    String WORDS_LABEL = "单词";
    /**
     * Values are compile-time constants copied into the classes that read them, so those classes
     * need recompiling after a change.
     */
    String PLINKO_LABEL = "plinko";
    String BROWSER_LABEL = "浏览器";
    String SHORT_DRAMA_LABEL = "短剧";
    String SHORT_VIDEO_LABEL = "短视频";
    String WALLPAPER_LABEL = "壁纸";
    String INPUT_METHOD_LABEL = "输入法";
    String NOVEL_LABEL = "小说";
    String IDLE_TOWER_DEFENSE_LABEL = "放置塔防";
    String WEATHER_LABEL = "天气";
    String ROLE_PLAYING_LABEL = "角色扮演";
    String CAMERA_LABEL = "相机";
    String CLEANER_LABEL = "清理";
    String SCANNER_LABEL = "扫描";
    String CULTIVATION_LABEL = "修仙";
    String SPOT_DIFFERENCE_LABEL = "找茬";
    String CHARGING_LABEL = "充电";
    String MAP_LABEL = "地图";
    String SIMULATION_BUSINESS_LABEL = "模拟经营";
    String WIDGET_LABEL = "小组件";
    String BATTERY_LABEL = "电池";

    String SLOT_LABEL = "slot";
    String VOICE_LIVE_LABEL = "语音直播";
    /**
     * This value is a prefix of IDLE_TOWER_DEFENSE_LABEL's, so substring matching would confuse
     * the two.
     */
    String IDLE_LABEL = "放置";
    String ELIMINATION_LABEL = "消除";
    String CAR_OWNER_LABEL = "车主";
    String RINGTONE_LABEL = "铃声";
    String ACQUISITION_TEST_CONTENT_LABEL = "吸量测试内容";
    String OTHER_LABEL = "其他";
    /**
     * A digit string, not a number; compare it as text.
     */
    String GAME_2048_LABEL = "2048";
    String CALLER_SHOW_LABEL = "来电秀";
    String KOI_LABEL = "锦鲤";
    String E_COMMERCE_LABEL = "电商";
    String QUIZ_LABEL = "答题";
    String CALL_FLASH_LABEL = "来电闪";
    String VIDEO_EFFECTS_LABEL = "视频特效";
    String IDIOM_LABEL = "成语";
    String CALENDAR_LABEL = "日历";
    String PERIOD_TRACKER_LABEL = "经期";
    String LARGE_FONT_LABEL = "大字版";
    String DATA_TRAFFIC_LABEL = "流量";
    String WORD_SPELLING_LABEL = "拼字";
    String BOOKKEEPING_LABEL = "记账";
    String ONE_STROKE_LABEL = "一笔画";
    /**
     * Casing is part of the value, so a case-sensitive comparison against any other spelling
     * fails.
     */
    String WIFI_LABEL = "WiFi";
    String SIMULATOR_LABEL = "模拟器";
    String MERGE_LABEL = "合成";
    String LINK_UP_LABEL = "连连看";
    String MAGNIFIER_LABEL = "放大镜";

}
