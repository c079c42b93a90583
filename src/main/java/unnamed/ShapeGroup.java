/*
 * Holds a named, possibly hidden list of content models as one shape group. It turns itself into a
 * ContentGroup for a given drawable and layer.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.Arrays;
import java.util.List;

public class ShapeGroup implements ContentModel {

  public final String name;
  public final List<ContentModel> items;
  public final boolean hidden;

  public ShapeGroup(String name, List<ContentModel> items, boolean hidden) {
    this.name = name;
    this.items = items;
    this.hidden = hidden;
  }

  @Override public Content toContent(LottieDrawable drawable, BaseLayer layer) {
    // Each call builds a new ContentGroup from this model. The model keeps only name, items and
    // hidden, so it holds no drawing state.
    return new ContentGroup(drawable, layer, this);
  }

  public String getName() {
    return name;
  }

  public List<ContentModel> getItems() {
    return items;
  }

  public boolean isHidden() {
    return hidden;
  }

  @Override public String toString() {
    // Prints the items through their own toString values, so a group with no items shows Shapes:
    // [].
    return "ShapeGroup{" + "name='" + name + "' Shapes: " + Arrays.toString(items.toArray()) +
        '}';
  }
}
