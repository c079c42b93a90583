/*
 * Contract for writing a map of ParamKey values into a StringBuilder.
 */
package unnamed;

import java.util.Map;

public interface ParamAppender
{
    void appendParams(final StringBuilder builder, final Map<ParamKey, String> params);
}
