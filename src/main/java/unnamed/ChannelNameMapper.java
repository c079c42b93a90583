/*
 * Translates a channel key into an ad platform display name by exact, case-sensitive comparison
 * against five known keys, returning null for anything else.
 */
package unnamed;

import java.util.Objects;

/**
 * 将 channel 值映射成'广告平台名称'
 */
public class ChannelNameMapper {

    public static String mapChannelName(String inputChannel) {
        // Objects.equals lets a null inputChannel pass every check and reach the final null
        // without an exception; "GDT" or "Pangle" would not match either.
        if (Objects.equals(inputChannel, "gdt")) {
            return "GDT";
        }
        if (Objects.equals(inputChannel, "pangle")) {
            return "CSJ";
        }
        if (Objects.equals(inputChannel, "baidu")) {
            return "baidu";
        }
        if (Objects.equals(inputChannel, "sigmob")) {
            return "Sigmob";
        }
        if (Objects.equals(inputChannel, "ks")) {
            return "KuaiShou";
        }
        return null;
    }
}
