/*
 * Keeps one instance per requested type in a concurrent map keyed by class, so lookups and
 * registrations may come from any thread. init must run before getApplication is useful. It stores
 * the application and fills the map with the account settings and the pay and user services.
 */
package unnamed;

import android.app.Application;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's service registry: modules register their implementations (account, login, pay, ...)
 * and the SDK asks for them by interface. A service no module registered is null; a service that
 * is a class of its own (the account settings AccountConfig, the pay and sign-in services) is made
 * on first request. The pay module (UserPayManager) registers as the in-app purchase service, the
 * account module (UserSessionManager) as the user service.
 */
public final class AppUtils2 {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();
    private static volatile Application application;

    private AppUtils2() {
    }

    public static void init(Application app) {
        application = app;
        // putIfAbsent keeps an AccountConfig that an earlier call already made, while the pay and
        // user services are replaced on every init.
        SERVICES.putIfAbsent(AccountConfig.class, new AccountConfig());
        SERVICES.put(FunctionInnerBuy.class, new UserPayManager(app));
        SERVICES.put(UserApi.class, new UserSessionManager(app));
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
        // Only concrete classes are made on demand; an interface with no registration gives null.
        // Creation needs an accessible no-argument constructor. A class without one, or whose
        // constructor throws, gives null and is not stored.
        if (service == null && !type.isInterface()) {
            try {
                // If two threads race, putIfAbsent keeps the first instance and the re-read below
                // returns it to both. Each type ends with one stored instance, though a second may
                // be built and dropped.
                SERVICES.putIfAbsent(type, type.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                return null;
            }
            service = SERVICES.get(type);
        }
        return (T) service;
    }

    public static <T> T get(Class<T> type) {
        return getService(type);
    }
}
