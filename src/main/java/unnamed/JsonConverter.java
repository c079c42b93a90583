/*
 * Declares a two-step converter: supports is asked with a value's class, and convert then turns
 * the value into a String, Number, Boolean, List or Map. The array, collection and map converters
 * send each element back through JsonConverterRegistry.toJsonCompatible, so nested structures are
 * converted all the way down. Numbers and booleans come back as the same object.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Turns a value of a class it supports into what org.json takes (JsonConverterRegistry). */
public interface JsonConverter {
    boolean supports(Class<?> type);

    Object convert(Object value);
}

class StringJsonConverter implements JsonConverter {
    public boolean supports(Class<?> type) {
        // A Character becomes a one-character string, and a StringBuilder or any other
        // CharSequence becomes its current text.
        return CharSequence.class.isAssignableFrom(type) || type == Character.class;
    }

    public Object convert(Object value) {
        return value.toString();
    }
}

class NumberJsonConverter implements JsonConverter {
    public boolean supports(Class<?> type) {
        // Every Number subclass, e.g. Integer or BigDecimal, matches, and the same object is
        // returned; primitive classes such as int.class do not match.
        return Number.class.isAssignableFrom(type);
    }

    public Object convert(Object value) {
        return value;
    }
}

class BooleanJsonConverter implements JsonConverter {
    public boolean supports(Class<?> type) {
        // Only Boolean.class matches; the primitive boolean.class does not.
        return type == Boolean.class;
    }

    public Object convert(Object value) {
        return value;
    }
}

/** Arrays and collections become a list of their converted elements. */
class ArrayJsonConverter implements JsonConverter {
    public boolean supports(Class<?> type) {
        // Primitive arrays match too, since int[] is an array class; Array.get boxes their
        // elements.
        return type.isArray() || Collection.class.isAssignableFrom(type);
    }

    public Object convert(Object value) {
        List<Object> list = new ArrayList<>();
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) list.add(JsonConverterRegistry.toJsonCompatible(item));
        } else {
            // e.g. int[]{1, 2} yields a list holding Integer 1 and Integer 2, each converted
            // again.
            for (int i = 0; i < Array.getLength(value); i++) list.add(JsonConverterRegistry.toJsonCompatible(Array.get(value, i)));
        }
        return list;
    }
}

/** A map becomes a map of its keys as text to its converted values. */
class MapJsonConverter implements JsonConverter {
    public boolean supports(Class<?> type) {
        return Map.class.isAssignableFrom(type);
    }

    public Object convert(Object value) {
        // LinkedHashMap keeps the source map's iteration order. Keys go through String.valueOf, so
        // a null key becomes "null", and keys with the same text collapse into one, the later
        // value winning.
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            map.put(String.valueOf(entry.getKey()), JsonConverterRegistry.toJsonCompatible(entry.getValue()));
        }
        return map;
    }
}

/** A date becomes its milliseconds since the epoch. */
class DateJsonConverter implements JsonConverter {
    public boolean supports(Class<?> type) {
        return Date.class.isAssignableFrom(type);
    }

    public Object convert(Object value) {
        // e.g. new Date(0) gives 0L.
        return ((Date) value).getTime();
    }
}

/** An enum constant becomes its name. */
class EnumJsonConverter implements JsonConverter {
    public boolean supports(Class<?> type) {
        return Enum.class.isAssignableFrom(type);
    }

    public Object convert(Object value) {
        // name() ignores any toString override, so the constant's declared name is written.
        return ((Enum<?>) value).name();
    }
}
