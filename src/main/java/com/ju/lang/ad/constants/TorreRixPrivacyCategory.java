/*
 * Holds the string labels for agreement and ad category management. Nearly all values are Chinese
 * display text, so callers must compare or show these exact strings, and changing a value changes
 * what any matching code sees. The class is final and has a private constructor, so its fields are
 * reached statically and it cannot be subclassed. INSTANCE exists only as an object handle and
 * carries no state of its own.
 */
package com.ju.lang.ad.constants;

import org.jetbrains.annotations.NotNull;

/**
 * Describe: 协议广告类型管理
 */

public final class TorreRixPrivacyCategory {

    @NotNull
    public static final String CALLSHOW = "来电秀";

    @NotNull
    public static final String WALLPAPER = "壁纸";

    @NotNull
    public static final String SHORT_VIDEO = "短视频";

    @NotNull
    public static final String TOWER_DEFENSE = "放置塔防";

    @NotNull
    public static final String XIUXIAN = "修仙";

    @NotNull
    public static final String MENSTRUATION = "经期";

    @NotNull
    public static final String BIG_WORD = "大字版";

    @NotNull
    public static final String CULTIVATE = "养成";

    @NotNull
    public static final String RING = "铃声";

    @NotNull
    public static final String TEST = "吸量测试内容";

    @NotNull
    public static final String EMULATOR = "模拟器";

    @NotNull
    public static final String CAR = "车主";

    @NotNull
    public static final String BROWSER = "浏览器";

    @NotNull
    public static final String BILL = "记账";

    @NotNull
    public static final String FIND = "找茬";

    @NotNull
    public static final String ATTENDANCE = "打卡";

    @NotNull
    public static final String CLEAN_GAME = "消除";

    /**
     * This label is the digits 2048 rather than a Chinese word, so any string match has to use
     * exactly this text.
     */
    @NotNull
    public static final String GAME_2048 = "2048";

    @NotNull
    public static final String LIGHT_HEALTHY = "轻体健康";

    @NotNull
    public static final String STEP = "步数";

    @NotNull
    public static final String LAIDIANSHAN = "来电闪";

    @NotNull
    public static final String BATTERY = "电池";

    @NotNull
    public static final String KOI = "锦鲤";

    @NotNull
    public static final String BUSINESS = "模拟经营";

    @NotNull
    public static final String MAP = "地图";

    @NotNull
    public static final String NOVEL = "小说";

    @NotNull
    public static final String CLEAN = "清理";

    @NotNull
    public static final String FILE_MANAGER = "文件管理";

    @NotNull
    public static final String SYNTHETIC = "合成";

    @NotNull
    public static final String CALENDAR = "日历";

    @NotNull
    public static final String CHARGE = "充电";

    @NotNull
    public static final String INTEGRAL_WALL = "积分墙";

    @NotNull
    public static final String WEATHER = "天气";

    @NotNull
    public static final String SHORT_DRAMA = "短剧";

    @NotNull
    public static final String OTHER = "其他";

    @NotNull
    public static final String EC = "电商";

    @NotNull
    public static final String CAMERA = "相机";

    @NotNull
    public static final String TRAFFIC = "流量";

    @NotNull
    public static final String SONG = "猜歌";

    @NotNull
    public static final String INPUT = "输入法";

    /**
     * Mixed-case Latin text. Comparing with equals is case-sensitive, so a lowercase spelling
     * would not match this label.
     */
    @NotNull
    public static final String WIFI = "WiFi";

    @NotNull
    public static final String SCAN = "扫描";

    @NotNull
    public static final String MAGNIFIER = "放大镜";

    @NotNull
    public static final String WIDGET = "小组件";

    @NotNull
    public static final String CHARACTER = "一笔画";

    @NotNull
    public static final String WORD = "单词";

    @NotNull
    public static final String IDIOM = "成语";

    @NotNull
    public static final String ANSWER = "答题";

    @NotNull
    public static final String ROLE_PLAY = "角色扮演";

    @NotNull
    public static final String SPELLING = "拼字";

    @NotNull
    public static final String LINK = "连连看";

    @NotNull
    public static final String PLACE = "放置";

    @NotNull
    public static final String SIMULATION = "模拟休闲";

    @NotNull
    public static final String VIDEO_EDITOR = "视频特效";

    /**
     * One label that joins Latin and Chinese text with no space between them; a match must
     * reproduce this form exactly.
     */
    @NotNull
    public static final String ROGUELIKE = "roguelike卡牌构筑";

    /**
     * A lowercase Latin label, like SLOT below, and any comparison against it is case-sensitive.
     */
    @NotNull
    public static final String PLINKO = "plinko";

    @NotNull
    public static final String SLOT = "slot";

    @NotNull
    public static final String VOICE_LIVE = "语音直播";

    /**
     * The only instance. It is created eagerly when the class is loaded, and the private
     * constructor blocks any other.
     */
    @NotNull
    public static final TorreRixPrivacyCategory INSTANCE = new TorreRixPrivacyCategory();

    /**
     * Private, so no code outside the class can create a second instance.
     */
    private TorreRixPrivacyCategory() {
    }
}
