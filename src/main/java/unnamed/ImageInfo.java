/*
 * Holds an image's fixed size and three text fields, plus a bitmap that can be attached or cleared
 * later; the bitmap is the only field that can change after construction.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public class ImageInfo {

    public final int width;
    public final int height;
    public final String title;
    public final String subtitle;
    public final String description;
    /**
     * Null from construction until setBitmap is called, so readers must null-check getBitmap.
     */
    @Nullable
    public Bitmap bitmap;

    /**
     * Restricted to library scope, so code outside the library receives instances rather than
     * creating them.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public ImageInfo(int width, int height, String title, String subtitle, String description) {
        this.width = width;
        this.height = height;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
    }

    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return width;
    }

    public void setBitmap(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public int getHeight() {
        return height;
    }

    public String getTitle() {
        return title;
    }
}
