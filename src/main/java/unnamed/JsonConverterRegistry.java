/*
 * Turns an object into JSON text. toJsonCompatible asks each registered converter in turn for a
 * JSON-compatible form. toJson then quotes simple values, wraps collections in a JSONArray and
 * maps in a JSONObject.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class JsonConverterRegistry {

    /**
     * List order is priority order: the first converter that supports the class and returns
     * non-null wins, so an entry added later only handles what earlier ones decline.
     */
    public static List<JsonConverter> converters = new ArrayList<>();

    static {
        converters.add(new StringJsonConverter());
        converters.add(new NumberJsonConverter());
        converters.add(new BooleanJsonConverter());
        converters.add(new ArrayJsonConverter());
        converters.add(new MapJsonConverter());
        converters.add(new DateJsonConverter());
        converters.add(new EnumJsonConverter());
    }

    /**
     * 将PoJo转换为Json字符串
     *
     * @param object PoJo
     * @return json字符串
     */
    public static String toJson(Object object) {
        if (null == object) return null;

        // 任意容器 -> JSONArray/JSONObject
        Object result = toJsonCompatible(object);

        // result is never null here, because toJsonCompatible either returns a non-null value or
        // throws.
        if (ValueTypeChecker.isSimpleValueType(result.getClass())) {
            return org.json.JSONObject.quote(result.toString());
        }

        if (Collection.class.isAssignableFrom(result.getClass())) {
            return new org.json.JSONArray((List<?>) result).toString();
        }

        if (Map.class.isAssignableFrom(result.getClass())) {
            return new org.json.JSONObject((Map<?, ?>) result).toString();
        }

        throw new IllegalArgumentException("Unsupported Class : " + result.getClass());
    }

    /**
     * 将PoJo转换成JSONArray/JSONObject
     */
    public static Object toJsonCompatible(Object obj) {
        if (null == obj) return null;

        for (JsonConverter converter : converters) {
            if (converter.supports(obj.getClass())) {
                Object result = converter.convert(obj);
                // A null return counts as a decline and lets the next converter in the list try
                // the same object.
                if (result != null) return result;
            }
        }

        // Reached when no converter supports the class, or every supporting one returned null.
        throw new IllegalArgumentException("Unsupported Class : " + obj.getClass());
    }
}
