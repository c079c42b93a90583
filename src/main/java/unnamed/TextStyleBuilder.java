package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Holds text plus optional styling (colours, icon, background, typeface, padding, gravity) and a
 * caller-supplied tag. Each setter returns the same instance so calls can be chained. Any value
 * that is never set keeps its default: 0 for the ints, and null for the drawables and the
 * typeface.
 */
public class TextStyleBuilder {
    public Drawable icon = null;
    public int textColor = 0;
    public CharSequence text;
    public int titleColor = 0;
    public int descColor = 0;
    public int buttonColor = 0;
    public Drawable background = null;
    public Typeface typeface;
    public int padding = 0;
    public int gravity = 0;
    public int linkColor = 0;

    public Object tag;

    /**
     * Only the text and the tag come from the constructor. Every other value has to be set
     * afterwards, either through a setter or directly, since all fields are public.
     */
    public TextStyleBuilder(CharSequence text, Object tag) {
        this.text = text;
        this.tag = tag;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Setters only store the value, without copying or checking it, and return this. For example,
     * new TextStyleBuilder(t, tag).setIcon(d).setPadding(8) leaves icon as d and padding as 8.
     */
    public TextStyleBuilder setIcon(Drawable drawable) {
        this.icon = drawable;

        return this;
    }

    public int getPadding() {
        return padding;
    }

    public TextStyleBuilder setTitleColor(int color) {
        this.titleColor = color;

        return this;
    }

    public TextStyleBuilder setDescColor(int color) {
        this.descColor = color;

        return this;
    }

    public TextStyleBuilder setLinkColor(int color) {
        this.linkColor = color;

        return this;
    }

    public TextStyleBuilder setButtonColor(int color) {
        this.buttonColor = color;

        return this;
    }

    public TextStyleBuilder setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public TextStyleBuilder setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public CharSequence getText() {
        return text;
    }

    public TextStyleBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public int getLinkColor() {
        return linkColor;
    }

    public int getButtonColor() {
        return buttonColor;
    }

    /**
     * textColor is kept separate from the title, description, button and link colours. Setting it
     * does not change any of them.
     */
    public TextStyleBuilder setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getDescColor() {
        return descColor;
    }

    public Drawable getBackground() {
        return background;
    }

    public TextStyleBuilder setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public int getGravity() {
        return gravity;
    }

    /**
     * The tag is stored exactly as passed in and can be any object, including null. It has no
     * effect on any of the styling values.
     */
    public Object getTag() {
        return tag;
    }
}
