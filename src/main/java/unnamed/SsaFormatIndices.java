/*
 * Locates the start, end, style and text columns of an SSA "Format:" line by position and records
 * the total field count. parseFormat strips the prefix, splits on commas, and trims and lowercases
 * each name. It returns null when start, end or text is absent.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

import com.google.android.exoplayer2.util.Assertions;
import com.google.common.base.Ascii;

/**
 * SSA "Format:" 行中各字段的索引。
 */
public final class SsaFormatIndices {
    /**
     * These are zero-based column positions; styleIndex may hold C.INDEX_UNSET.
     */
    public final int startIndex;
    public final int endIndex;
    public final int styleIndex;
    public final int textIndex;
    /**
     * This counts every comma-separated entry, including names the parser ignores.
     */
    public final int fieldCount;

    public SsaFormatIndices(int start, int end, int style, int text, int fields) {
        this.startIndex = start;
        this.endIndex = end;
        this.styleIndex = style;
        this.textIndex = text;
        this.fieldCount = fields;
    }

    /**
     * 解析以 "Format:" 开头、描述 SSA 字段格式的行。
     */
    @Nullable
    public static SsaFormatIndices parseFormat(String formatLine) {
        // The prefix check is case-sensitive, and any other line fails with
        // IllegalArgumentException.
        Assertions.checkArgument(formatLine.startsWith("Format:"));
        // Example: "Format: Layer, Start, End, Style, Text" gives start 1, end 2, style 3, text 4
        // and fieldCount 5.
        String[] formatValues = TextUtils.split(formatLine.substring("Format:".length()), ",");
        int startIndex = C.INDEX_UNSET;
        int endIndex = C.INDEX_UNSET;
        int styleIndex = C.INDEX_UNSET;
        int textIndex = C.INDEX_UNSET;
        for (int i = 0; i < formatValues.length; i++) {
            // Trimming and lowercasing let " Start" match "start", and a name that repeats
            // overwrites the earlier index.
            switch (Ascii.toLowerCase(formatValues[i].trim())) {
                case "start":
                    startIndex = i;
                    break;
                case "end":
                    endIndex = i;
                    break;
                case "style":
                    styleIndex = i;
                    break;
                case "text":
                    textIndex = i;
                    break;
                default:
                    break;
            }
        }

        // Style is optional, so only these three columns are required.
        if (startIndex == C.INDEX_UNSET
                || endIndex == C.INDEX_UNSET
                || textIndex == C.INDEX_UNSET) {
            return null;
        }

        return new SsaFormatIndices(startIndex, endIndex, styleIndex, textIndex, formatValues.length);
    }
}
