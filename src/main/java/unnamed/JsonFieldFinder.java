/*
 * Searches the fields a class declares for a JSONObject that holds either "sdk_proto_type" or
 * "adCachedTime", and returns the first such object found on the given instance. canHandle
 * classifies classes by canonical name and handle does the search. Messages go to AdReflector's
 * log.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * 在类的声明字段中查找包含指定键的JSONObject
 */
public class JsonFieldFinder implements ValueHandler<JSONObject> {

    /**
     * 变量名
     */
    public static final String[] FIELD_KEYS = {"sdk_proto_type", "adCachedTime"};

    public static final Class<?> JSON_CLASS = JSONObject.class;

    /**
     * 需要处理的包名前缀
     */
    public static final String[] HANDLED_PACKAGE_PREFIXES = {
            "com.qq.e.ads",
            "com.qq.e.comm.plugin",
    };


    /**
     * 跳过的类名的一部分
     */
    public static final String[] SKIP_NAME_PARTS = {
            "Application",
            "ClassLoader",
            "Plugin",
            "Enum",
    };


    private void log(String msg) {
        AdReflector.log(msg);
    }

    /**
     * Stops at the first key found. opt gives null only for a missing key, so a key mapped to
     * JSONObject.NULL still counts. A null object gives false.
     */
    private boolean hasAnyKey(JSONObject object) {
        if (object != null) {
            boolean isMatch = false;

            for (String key : FIELD_KEYS) {
                isMatch |= object.opt(key) != null;
                if (isMatch) {
                    break;
                }
            }
            return isMatch;
        }

        return false;
    }

    public final JSONObject findJsonField(Field[] fields, Object obj) throws Exception {
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                Class<?> fieldClass = field.getType();
                // The identity comparison matches only fields declared exactly as JSONObject. A
                // field typed as Object or as a subclass is skipped even if it holds a JSONObject.
                if (fieldClass == JSON_CLASS) {

                    field.setAccessible(true);

                    log("变量：" + field.getName());
                    // The first matching field in getDeclaredFields order is returned, and the JDK
                    // does not specify that order.
                    JSONObject jsonObject = (JSONObject) field.get(obj);
                    if (hasAnyKey(jsonObject)) {
                        return jsonObject;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean canHandle(Class<?> clazz) {
        // Returns false only for a class whose canonical name starts with one of the prefixes and
        // contains none of the skip parts. A null name, as anonymous and local classes have, gives
        // true. Matching is case-sensitive: com.qq.e.ads.FooPlugin gives true, but the lowercase
        // "plugin" in com.qq.e.comm.plugin does not trigger a skip.
        String name = clazz.getCanonicalName();

        if (TextUtils.isEmpty(name)) {
            return true;
        }

        for (String namePart : SKIP_NAME_PARTS) {
            if (name.contains(namePart)) {
                //需要跳过的类，不处理
                return true;
            }
        }

        for (String packagePrefix : HANDLED_PACKAGE_PREFIXES) {
            if (name.startsWith(packagePrefix)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public JSONObject handle(Object object, Class<?> clazz) throws Exception {
        // Only clazz's own fields are searched, not those of its superclasses. Values are read
        // from object, so for instance fields object must be an instance of clazz.
        Field[] fields = clazz.getDeclaredFields();

        JSONObject jsonObject = findJsonField(fields, object);

        if (jsonObject != null) {
            log("类：" + clazz.getCanonicalName() + " 找到匹配的变量：");
            return jsonObject;
        }
        return null;
    }
}
