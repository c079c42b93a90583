/*
 * Supplies a map of header names to values for the given argument, or null when there are none.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Map;

public interface HeaderProvider {
    @Nullable
    Map<? extends String, ? extends String> getHeaders(com.bytedance.xj.hf.w url);
}
