/*
 * Glide ImageView target that lets subclasses turn a loaded resource into a Drawable. When the
 * view's layout params give a positive width and height, the Drawable is wrapped to that fixed
 * size before it is shown.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.FixedSizeDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
public abstract class ImageDrawableTarget<T> extends ImageViewTarget<T> {
    public ImageDrawableTarget(ImageView view) {
        super(view);
    }

    @Deprecated
    public ImageDrawableTarget(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);
    }

    public abstract Drawable createDrawable(T var);

    @Override
    public void setResource(@Nullable T var) {
        ViewGroup.LayoutParams params = ((ImageView) view).getLayoutParams();
        Drawable drawable = createDrawable(var);
        // Wrap the drawable to the fixed size of the view's layout params
        if (params != null && params.width > 0 && params.height > 0) {
            // MATCH_PARENT and WRAP_CONTENT are negative, so only explicit sizes get here; for
            // example, 200x100 params give a 200x100 drawable.
            drawable = new FixedSizeDrawable(drawable, params.width, params.height);
        }
        ((ImageView) view).setImageDrawable(drawable);
    }
}
