/*
 * Holds fixed invitation texts keyed by Chinese occasion name. Each entry is a
 * GreetingClassificationData built from a short bracketed headline and a longer invitation body,
 * and several bodies embed \n to break into two lines. Callers read the texts through INSTANCE's
 * getDataMap.
 */
package com.torrerix.component.data;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

/**
 * 按场景分类的问候词数据。
 */
public final class GreetingData {
    /**
     * The constructor is private, so INSTANCE is the only object; the map is static and shared
     * either way.
     */
    private GreetingData() {}
    @NotNull
    public static final GreetingData INSTANCE = new GreetingData();

    /**
     * 场景名称到问候词的映射。
     */
    @NotNull
    private static final Map<String, GreetingClassificationData> dataMap = MapsKt.mutableMapOf(
            TuplesKt.to("同学聚会",
                    new GreetingClassificationData(
                            "「青春不散场，岁月又重逢」",
                            "同窗数载，别后经年无论天涯海角，难忘青葱岁月\n诚邀各位老同学重聚一堂共叙往昔情谊，再话今朝人生"
                    )
            ),
            TuplesKt.to("老人寿宴",
                    new GreetingClassificationData(
                            "「福寿康宁，椿萱并茂」",
                            "欣逢家严/慈华诞，承天地之恩泽，享四世之同堂。\n诚邀亲朋挚友莅临寿宴，共贺松鹤长春，同祈福寿绵长。"
                    )
            ),
            TuplesKt.to("乔迁之喜",
                    new GreetingClassificationData(
                            "「新居落成，恭迎福至」",
                            "择吉日迁新居，良辰安宅，承蒙岁月厚待，幸得亲友相伴。诚邀您莅临寒舍，共贺乔迁之喜，同斟暖居酒，齐话未来长"
                    )
            ),
            TuplesKt.to("满月",
                    new GreetingClassificationData(
                            "「初生百福，喜乐安康」",
                            "小天使降临人间百日，承蒙岁月温柔以待，诚邀您共享甜蜜时刻，与我们共庆这份成长的喜悦。愿以百日之喜为始，同见证未来岁岁安康愿。"
                    )
            ),
            TuplesKt.to("生日请柬",
                    new GreetingClassificationData(
                            "「生辰有约，欢喜共聚」",
                            "岁月如歌，又添一岁美好，在这特别的日子里，诚邀您共享甜蜜时刻，同庆生辰之喜。让我们把酒言欢，共度良宵见证我又一个成长的年轮。"
                    )
            ),
            TuplesKt.to("升学谢师",
                    new GreetingClassificationData(
                            "「桃李心香，师恩难忘」",
                            "三尺讲台谆谆教诲，今朝捷报声声传喜。\n诚邀恩师拨冗莅临，共享金榜之喜，同谢师恩如山。"
                    )
            ),
            TuplesKt.to("开业邀请",
                    new GreetingClassificationData(
                            "「鸿业始开，共启新章」",
                            "初心如磐，匠心筑梦今以热忱启幕，诚邀您莅临指导同贺开业之喜，共话未来宏图"
                    )
            )
    );

    /**
     * Returns the shared mutable map itself, which Kotlin's mutableMapOf builds to keep the seven
     * occasions in the order written. Any change made through it is seen by every later caller,
     * and a key that is not one of the exact names gives null from get.
     */
    public final @NotNull Map<String, GreetingClassificationData> getDataMap() {
        return dataMap;
    }
}
