package unnamed;

import com.google.errorprone.annotations.CheckReturnValue;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Marker interface whose return values are to be checked and whose parameters are non-null by default.
 */
@CheckReturnValue
@ParametersAreNonnullByDefault
public interface CheckedNonnullApi {}
