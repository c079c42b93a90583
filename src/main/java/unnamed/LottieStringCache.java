/*
 * Memoizes string lookups for a Lottie animation view or drawable. get returns a cached value or
 * computes one with translate, which here returns its input unchanged. Every change to the map
 * through put, remove or clear invalidates the attached view or drawable so it redraws with the
 * new strings.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import java.util.HashMap;
import java.util.Map;

public class LottieStringCache
{
    public final Map<String, String> cache;
    public boolean cacheEnabled;
    
    /**
     * Each constructor attaches at most one redraw target; this one attaches none, so changes here
     * invalidate nothing.
     */
    @VisibleForTesting
    public LottieStringCache() {
        this.cache = new HashMap<String, String>();
        this.cacheEnabled = true;
        this.animationView = null;
        this.drawable = null;
    }
    
    public LottieStringCache(final LottieAnimationView lottieAnimationView) {
        this.cache = new HashMap<String, String>();
        this.cacheEnabled = true;
        this.animationView = lottieAnimationView;
        this.drawable = null;
    }
    
    public LottieStringCache(final LottieDrawable lottieDrawable) {
        this.cache = new HashMap<String, String>();
        this.cacheEnabled = true;
        this.drawable = lottieDrawable;
        this.animationView = null;
    }
    
    public final String translate(final String s) {
        return s;
    }
    
    @Nullable
    public final LottieAnimationView animationView;
    @Nullable
    public final LottieDrawable drawable;
    
    public void setCacheEnabled(final boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }
    
    public void put(final String s, final String s2) {
        this.cache.put(s, s2);
        this.invalidateViews();
    }
    
    public final void invalidateViews() {
        if (this.animationView != null) {
            this.animationView.invalidate();
        }
        if (this.drawable != null) {
            this.drawable.invalidateSelf();
        }
    }
    
    public final String get(final String s) {
        // With caching disabled the map is neither read nor written, though entries stored earlier
        // stay in it. For example, put("a","b") then get("a") returns "b" while caching is
        // enabled, but "a" once it is disabled.
        if (this.cacheEnabled && this.cache.containsKey(s)) {
            return this.cache.get(s);
        }
        final String translate = this.translate(s);
        if (this.cacheEnabled) {
            this.cache.put(s, translate);
        }
        return translate;
    }
    
    public void clear() {
        this.cache.clear();
        this.invalidateViews();
    }
    
    public void remove(final String s) {
        this.cache.remove(s);
        this.invalidateViews();
    }
}
