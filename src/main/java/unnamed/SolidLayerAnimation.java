/*
 * A Lottie layer that fills a solid-colored quadrilateral over its area, using the color from
 * layer.O〇80Oo0O(). The drawing method scales that color's alpha by the layer opacity and the
 * parent alpha, and an optional color filter can be installed through the property callback. The
 * bounds method reports the same area that the drawing method fills.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.Layer;

public class SolidLayerAnimation extends com.airbnb.lottie.model.layer.BaseLayer {

  public final RectF rect = new RectF();
  public final Paint fillPaint = new LayerPaint();
  public final float[] points = new float[8];
  public final Path path = new Path();

  public final Layer layer;
  @Nullable public KeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

  public SolidLayerAnimation(LottieDrawable lottieDrawable, Layer layerModel) {
    super(lottieDrawable, layerModel);
    this.layer = layerModel;
    fillPaint.setAlpha(0);
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setColor(layerModel.O〇80Oo0O());
  }

  @Override
  public void O8〇oO8〇88(RectF outBounds, Matrix parentMatrix, boolean applyParentMatrix) {
    super.O8〇oO8〇88(outBounds, parentMatrix, applyParentMatrix);
    // The bounds are the rectangle from the origin to (layer.o0o8〇(), layer.Oo()). After the base
    // class has filled outBounds, it is mapped through the inherited O〇80Oo0O matrix and then
    // overwrites outBounds.
    rect.set(0, 0, layer.o0o8〇(), layer.Oo());
    O〇80Oo0O.mapRect(rect);
    outBounds.set(rect);
  }

  @Override
  public <T> void 〇O(
      T property, @Nullable ValueCallback<T> callback) {
    super.〇O(property, callback);
    // A null callback for COLOR_FILTER clears the filter animation. Other properties reach only
    // the base class.
    if (property == LottieProperty.COLOR_FILTER) {
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation = new ColorFilterValueCallback<>(callback);
      }
    }
  }


  @Override
  public void 〇O8O00oo〇(
      Canvas canvas, Matrix matrix, int parentAlpha) {
    int alpha = Color.alpha(layer.O〇80Oo0O());
    if (alpha == 0) {
      // Fast exit if the solid color is fully transparent.
      return;
    }

    // Example: a color alpha of 255 with opacity 50 and parentAlpha 255 gives a multiplier of 0.5
    // and a paint alpha of (int) 127.5 = 127. A missing opacity counts as 100.
    float alphaMultiplier =
        alpha
            / 255f
            * (o8o0.getOpacity() == null ? 100 : ((Integer) o8o0.getOpacity().getValue()).intValue()) / 100f;

    int color = (int) (parentAlpha / 255f * alphaMultiplier * 255f);
    fillPaint.setAlpha(color);
    // The filter is applied before the zero check, so the paint carries it even when nothing is
    // drawn.
    if (colorFilterAnimation != null) {
      fillPaint.setColorFilter(colorFilterAnimation.getValue());
    }
    if (color <= 0) {
      return;
    }

    // Each of the four corners is mapped on its own, so a rotating or skewing matrix yields the
    // true quadrilateral, which drawRect could not express.
    points[0] = 0;
    points[1] = 0;
    points[2] = layer.o0o8〇();
    points[3] = 0;
    points[4] = layer.o0o8〇();
    points[5] = layer.Oo();
    points[6] = 0;
    points[7] = layer.Oo();
    matrix.mapPoints(points);
    path.reset();
    path.moveTo(points[0], points[1]);
    path.lineTo(points[2], points[3]);
    path.lineTo(points[4], points[5]);
    path.lineTo(points[6], points[7]);
    path.lineTo(points[0], points[1]);
    path.close();
    canvas.drawPath(path, fillPaint);
  }
}
