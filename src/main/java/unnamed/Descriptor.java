/*
 * Describes a Lottie-animated value: its keyframe animation, its keyframes of type K, and a static
 * flag.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public interface Descriptor<K, A> {


    BaseKeyframeAnimation<K, A> getTree();


    boolean isStatic();


    List<Keyframe<K>> getChildren();
}
