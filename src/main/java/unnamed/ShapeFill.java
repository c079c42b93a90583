/*
 * Holds the fixed settings of one shape fill and turns them into drawable content for a Lottie
 * layer. toContent delegates to createContent, which hands this model itself to a new FillContent,
 * so the fill reads its settings from these fields. Color and opacity may be absent.
 */
package unnamed;

import android.graphics.Path;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

public class ShapeFill implements ContentModel {
    public final Path.FillType fillType;
    /**
     * Null when the fill has no color, so readers must check before using it.
     */
    @Nullable
    public final AnimatableColorValue color;
    public final boolean fillEnabled;
    public final String name;
    @Nullable
    public final AnimatableIntegerValue opacity;
    public final boolean hidden;

    public ShapeFill(String name, boolean fillEnabled, Path.FillType fillType, @Nullable AnimatableColorValue color, @Nullable AnimatableIntegerValue opacity, boolean hidden) {
        this.name = name;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.hidden = hidden;
    }

    @Override
    public Content toContent(LottieDrawable drawable, BaseLayer layer) {
        return createContent(drawable, layer);
    }

    /**
     * Builds a new FillContent on each call; nothing is cached between calls.
     */
    public Content createContent(LottieDrawable drawable, BaseLayer layer) {
        return new FillContent(drawable, layer, this);
    }

    public boolean isHidden() {
        return this.hidden;
    }

    @Override
    public String toString() {
        // Prints only fillEnabled; the color label is left without a value.
        return "ShapeFill{color=, fillEnabled=" + this.fillEnabled + '}';
    }

    public Path.FillType getFillType() {
        return this.fillType;
    }

    @Nullable
    public AnimatableColorValue getColor() {
        return this.color;
    }

    public String getName() {
        return this.name;
    }

    @Nullable
    public AnimatableIntegerValue getOpacity() {
        return this.opacity;
    }
}
