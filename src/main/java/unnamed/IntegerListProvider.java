/*
 * Supplies integer keyframe lists to animation code by building an IntegerValueAnimation over the
 * frames held by ListValueProvider.
 */
package unnamed;

import java.util.List;

public class IntegerListProvider extends ListValueProvider<Integer, Integer> {

    public IntegerListProvider(List<ValueFrame<Integer>> value) {
        super(value);
    }

    @Override
    public ValueAnimation<Integer, Integer> createAnimation() {
        return new IntegerValueAnimation(frames);
    }

}
