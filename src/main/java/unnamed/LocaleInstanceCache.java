/*
 * Keeps exactly one LocalizedBundle per locale and class, creating it lazily the first time it is
 * requested.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 按 locale instance 存储的缓存实例。缓存的实例需继承 {@link LocalizedBundle}。
 */
public class LocaleInstanceCache {

    /**
     * Maps each locale to a map from class to its loaded bundle.
     */
    public static final Map<Locale, Map<Class, LocalizedBundle>> instances
            = new HashMap<>();

    public static void clearInstances() {
        instances.clear();
    }

    /**
     * 获取指定类型和 locale 的实例。这里保证每个类型和 locale 只有一个实例存在。
     * 目标类需继承 {@link LocalizedBundle}。该函数是线程安全的。<br/>
     * @param locale 指定的 locale
     * @param clazz 指定的类型。
     * @param <T> 返回的实例类型。需继承 {@link LocalizedBundle}
     * @return 获得的实例。
     */
    public static synchronized <T extends LocalizedBundle> T getInstance(Locale locale, Class<T> clazz) {
        try {
            Map<Class, LocalizedBundle> map = instances.get(locale);
            if (map == null) {
                map = new HashMap<>();
                instances.put(locale, map);
            }
            LocalizedBundle result = map.get(clazz);
            if (result == null) {
                // The class needs an accessible no-argument constructor; any reflection failure is
                // rethrown as an Error.
                result = clazz.getDeclaredConstructor().newInstance();
                // The bundle is loaded before it is stored, so if loadBundle throws, nothing is
                // cached for that class.
                result.loadBundle(locale);
                map.put(clazz, result);
            }
            // The entry under clazz was created from clazz, so the cast matches.
            return (T) result;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new Error(e);
        } catch (InvocationTargetException ex) {
            throw new Error(ex);
        } catch (NoSuchMethodException ex) {
            throw new Error(ex);
        }
    }
}
