package unnamed;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * Reads a network's advertiser details off its ad object by reflection: the first JSONObject
 * held in a field of the ad's class or its parents. An ad that holds none (a stand-in's) gives
 * null.
 */
public final class AdReflector {
    private AdReflector() {
    }

    public static Object reflect(String network, Object ad) {
        for (Class<?> type = ad != null ? ad.getClass() : null; type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (JSONObject.class.isAssignableFrom(field.getType())) {
                    try {
                        field.setAccessible(true);
                        Object value = field.get(ad);
                        if (value != null) {
                            return value;
                        }
                    } catch (Throwable t) {
                        AdLogger.debug("ygsdk_DEBUGGING", network + " ad info not readable: " + t);
                    }
                }
            }
        }
        return null;
    }
}
