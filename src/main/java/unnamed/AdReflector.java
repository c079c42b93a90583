/*
 * Finds the JSONObject of advertiser details inside a network's ad object, with one rule per
 * network. The "GDT" network goes through one shared searcher. Every other network goes through a
 * walk over the ad's declared fields, from its own class up through its parents.
 */
package unnamed;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * Reads a network's advertiser details off its ad object by reflection. A GDT ad: the JSONObject
 * holding the ad's keys, searched in GDT's own classes (JsonFieldFinder, ReflectivePathSearcher);
 * another network's: the first JSONObject held in a field of the ad's class or its parents. An ad
 * that holds none (a stand-in's) gives null.
 */
public final class AdReflector {
    private AdReflector() {
    }

    /** The reflective search's log (ReflectivePathSearcher, JsonFieldFinder). */
    public static void log(String msg) {
        AdLogger.debug("ygsdk_DEBUGGING", msg);
    }

    /** GDT's ads: JsonFieldFinder's search along a reflection path, cached per ad class (depth ours). */
    private static final ReflectivePathSearcher GDT_SEARCHER = new ReflectivePathSearcher(5);

    /**
     * A null ad skips both branches and gives null. In the walk, a subclass's fields come before
     * its parents' fields. Within a class the order is whatever getDeclaredFields returns, which
     * the JVM leaves unspecified. Null fields are passed over, and a field that cannot be made
     * accessible or read is logged and the next one tried.
     */
    public static Object reflect(String network, Object ad) {
        if ("GDT".equals(network) && ad != null) {
            return GDT_SEARCHER.search(ad, new JsonFieldFinder());
        }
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
