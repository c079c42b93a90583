/*
 * Image span for text that can be recolored on skin changes and centered against the font.
 * setThemeAttr stores a theme attribute and tints at once, and handle re-tints from the new theme
 * when skins are dispatched. draw positions the drawable itself only for CUSTOM_ALIGNMENT, and
 * getSize reports a width from the drawable bounds, the superclass or a multiple of one
 * character's width.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.qmuiteam.qmui.skin.IQMUISkinHandlerSpan;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;

import org.jetbrains.annotations.NotNull;

public class SkinImageSpan extends ImageSpan implements IQMUISkinHandlerSpan {

  public static final int CUSTOM_ALIGNMENT=-100;

  /**
   * Scaling applies only when above zero; the two-argument constructor passes 0, which also leaves
   * it off.
   */
  public float widthScale=-1.0f;

  public int themeAttrId;
  public int width;

  public boolean useDrawableBounds=false;

  public Drawable drawable;

  public SkinImageSpan(Drawable drawable,int verticalAlignment){
    this(drawable,verticalAlignment,0);
  }

  public SkinImageSpan(@NonNull Drawable drawable,int verticalAlignment,float widthScale){
    // The drawable is mutated so tinting it does not change other drawables sharing its state.
    super(drawable.mutate(),verticalAlignment);
    this.drawable=getDrawable();
    if (widthScale>=0){
      this.widthScale=widthScale;
    }
  }

  @Override
  public void handle(@NotNull View view,@NotNull QMUISkinManager m,int i,@NotNull Resources.Theme t){
    if (themeAttrId != 0){
      QMUIDrawableHelper.setDrawableTintColor(drawable,QMUIResHelper.getAttrColor(t,themeAttrId));
    }
  }

  @Override
  public void draw(Canvas c,CharSequence t,int start,int end,float x,int top,int y,int bottom,Paint p){
    if (mVerticalAlignment == CUSTOM_ALIGNMENT){
      Drawable b=drawable;
      c.save();
      Paint.FontMetricsInt fontMetricsInt=p.getFontMetricsInt();
      int originDrawableHeight=b.getBounds().bottom-b.getBounds().top;
      int fontHeight=fontMetricsInt.bottom-fontMetricsInt.top;
      // Centers the drawable on the font box: with baseline y=100, top=-40, bottom=10 and a
      // 30-pixel drawable, dy=100-40+(50-30)/2=70.
      int dy=y+fontMetricsInt.top+(fontHeight-originDrawableHeight)/2;
      c.translate(x,dy);
      b.draw(c);
      c.restore();
    } else{
      super.draw(c,t,start,end,x,top,y,bottom,p);
    }
  }

  @Override
  public int getSize(Paint paint,CharSequence text,int start,int end,Paint.FontMetricsInt fm){
    if (useDrawableBounds){
      width=getDrawable().getBounds().right;
    } else{
      width=super.getSize(paint,text,start,end,fm);
    }
    if (widthScale>0){
      // Overrides both branches above: a glyph measuring 40 px with scale 1.5 gives width 60.
      width=(int)(paint.measureText("子")*widthScale);
    }
    return width;
  }

  public void setThemeAttr(View view,int attrResId){
    // Stored before the early return so a later handle call can still apply the tint.
    this.themeAttrId = attrResId;
    if (drawable == null || view == null || attrResId == 0){
      return;
    }
    QMUIDrawableHelper.setDrawableTintColor(drawable,QMUISkinHelper.getSkinColor(view,attrResId));
    view.invalidate();
  }

  public void setUseDrawableBounds(boolean useBounds){
    useDrawableBounds=useBounds;
  }

}
