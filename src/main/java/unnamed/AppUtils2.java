package unnamed;

import android.app.Application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's service registry: modules register their implementations (account, login, pay, ...)
 * and the SDK asks for them by interface. A service no module registered is null; the account
 * settings (AccountConfig) are always there.
 */
public final class AppUtils2 {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();
    private static volatile Application application;

    private AppUtils2() {
    }

    public static void init(Application app) {
        application = app;
        SERVICES.putIfAbsent(AccountConfig.class, new AccountConfig());
    }

    public static Application getApplication() {
        return application;
    }

    public static <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null && type == AccountConfig.class) {
            service = new AccountConfig();
            SERVICES.put(type, service);
        }
        return (T) service;
    }

    public static <T> T get(Class<T> type) {
        return getService(type);
    }
}
