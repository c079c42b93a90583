/*
 * Converts text one char at a time through a shared string-to-string map, which starts from a
 * default load and can be extended from a file. convertString maps each char forward by key, and
 * reverseString maps each char back by searching the values. The other helpers test a char against
 * a CJK range or against the map's keys.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.util.Map;
import java.util.Set;

public final class ChineseConverter {

    public static final Map<String, String> CHAR_MAPPING = MappingLoader.loadDefaultMapping();
    public static final String CHINESE_CHAR_REGEX = "[\\u4e00-\\u9fa5]";

    /**
     * 加载自定义映射表
     */
    public static void loadMapping(String mappingFilePath) throws FileNotFoundException {
        // Entries from the file are merged into the shared map, so a key already present takes the
        // file's value and every later conversion sees it.
        CHAR_MAPPING.putAll(MappingLoader.parseMapping(MappingLoader.openFile(mappingFilePath)));
    }

    /**
     * 逆向转换字符串
     */
    public static String reverseString(String text) {
        StringBuilder result = new StringBuilder();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            char reverseChar = reverseChar(c);
            result.append(reverseChar);
        }

        return result.toString();
    }

    /**
     * 是否汉字
     */
    public static boolean isChinese(char c) {
        // True for one explicitly listed character, or for any char in the range U+4E00 to U+9FA5;
        // the regex is compiled again on each call.
        return '〇' == c || String.valueOf(c).matches(CHINESE_CHAR_REGEX);
    }

    /**
     * 转换字符
     */
    public static char convertChar(char text) {
        String t = String.valueOf(text);
        String mapping = CHAR_MAPPING.get(t);
        // Only the first char of a mapped value is used, and chars with no mapping pass through
        // unchanged.
        return mapping != null ? mapping.charAt(0) : text;
    }

    /**
     * 是否包含汉字
     */
    public static boolean containsChinese(String text) {
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            if (isChinese(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 转换字符串
     */
    public static String convertString(String text) {
        StringBuilder result = new StringBuilder();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            char convertedChar = convertChar(c);
            result.append(convertedChar);
        }
        return result.toString();
    }

    /**
     * 反向查找字符
     */
    public static char reverseChar(char c) {
        String target = String.valueOf(c);
        Set<Map.Entry<String, String>> entrySet = CHAR_MAPPING.entrySet();
        // Linear scan over all entries: if several keys map to the same value, the first in the
        // map's iteration order wins, and with no match the char is returned as it is.
        for (Map.Entry<String, String> entry : entrySet) {
            String value = entry.getValue();
            if (value.equals(target)) {
                return entry.getKey().charAt(0);
            }
        }
        return c;
    }

    /**
     * 判断是否有映射
     */
    public static boolean hasMapping(char c) {
        String key = String.valueOf(c);
        return CHAR_MAPPING.containsKey(key);
    }
}
