package com.torrerix.component.view;

import org.jetbrains.annotations.NotNull;

public final class FortuneCaculateSecondViewKt {
    // Year 4 is a Rat year, so the twelve-year cycle is counted from there.
    @NotNull
    public static final String getZodiac(int $this$zodiac) {
        // Example: 2024 gives 2020 % 12 = 4, the dragon. Years below 4 give a negative remainder
        // in Java and land on the default, the Chinese word for unknown.
        int index = ($this$zodiac - 4) % 12;
        switch (index) {
            case 0:
                return "鼠";
            case 1:
                return "牛";
            case 2:
                return "虎";
            case 3:
                return "兔";
            case 4:
                return "龙";
            case 5:
                return "蛇";
            case 6:
                return "马";
            case 7:
                return "羊";
            case 8:
                return "猴";
            case 9:
                return "鸡";
            case 10:
                return "狗";
            case 11:
                return "猪";
            default:
                return "未知";
        }
    }
}
