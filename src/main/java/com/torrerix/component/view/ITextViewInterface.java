/*
 * Declares only setters, so code holding this type can push text styling into a view but cannot
 * read any value back.
 */
package com.torrerix.component.view;

import android.graphics.Typeface;
import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Text-display properties in setter form, for views driven through this interface.
 */
public interface ITextViewInterface {
    void setEllipsize(@NotNull TextUtils.TruncateAt truncateAt);

    void setGravity(int i);

    void setHint(@NotNull String str);

    void setHintTextColor(int i);

    void setIncludeFontPadding(boolean z);

    void setInputType(int i);

    void setMaxLength(int i);

    void setMaxLines(int i);

    void setTextColor(int i);

    void setTextSize(float f);

    void setTypeface(@NotNull Typeface typeface);
}
