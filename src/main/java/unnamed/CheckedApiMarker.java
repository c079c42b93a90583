/*
 * Empty marker interface whose return values must be checked and whose parameters default to
 * non-null.
 */
package unnamed;

import com.google.errorprone.annotations.CheckReturnValue;

import javax.annotation.ParametersAreNonnullByDefault;

@CheckReturnValue
@ParametersAreNonnullByDefault
public interface CheckedApiMarker {}
