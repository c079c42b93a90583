/*
 * Contract for drawing a bitmap onto a canvas with a given paint, plus a setter for bounds.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface BitmapRenderer {
    void draw(Canvas canvas, Paint paint, Bitmap bitmap);
    void setBounds(Rect bounds);
}
