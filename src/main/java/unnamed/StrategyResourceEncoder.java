package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

/**
 * Besides encoding, it picks the Glide EncodeStrategy for the given options.
 */
public interface StrategyResourceEncoder<T> extends DataEncoder<ResourceHolder<T>> {

    /**
     * Returns the {@link EncodeStrategy} that should be used for the given options.
     */
    @NonNull
    EncodeStrategy getEncodeStrategy(@NonNull EncodeOptions options);
}
