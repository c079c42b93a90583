/*
 * Turns registered source info into live objects. create builds a fresh AdSource from its sdkClass
 * on every call, getPlatform reads the running source from AdSourceManager.instance, and
 * createAdLoader goes through a factory for each source. Factories are made on first use from
 * loaderFactoryClass and cached in a concurrent map, so later loaders of the same source reuse one
 * factory. Every failure (an unregistered source, a missing class, a reflection error) gives null,
 * and reflection errors are also logged.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The networks registered by their startup initializers (AdSourceManager.registerSourceInfo):
 * creates a network's AdSource from its sdkClass and its loaders through its loaderFactoryClass.
 */
public final class PlatformRegistry {
    private static final Map<String, AdLoaderFactory> FACTORIES = new ConcurrentHashMap<>();

    private PlatformRegistry() {
    }

    /** The registered network's source, or null when no initializer registered it. */
    public static AdSource create(String sourceName) {
        AdSourceInfo info = AdSourceManager.getSourceInfo(sourceName);
        if (info == null || info.sdkClass == null) {
            return null;
        }
        try {
            // newInstance needs an accessible no-argument constructor; any exception it throws is
            // logged and gives null.
            return info.sdkClass.newInstance();
        } catch (Exception e) {
            AdLogger.error("ygsdk_AD_SOURCE", sourceName + " 的SDK类无法创建：" + e);
            return null;
        }
    }

    /** The network's running source (once the sources were created), or null. */
    public static AdSource getPlatform(String sourceName) {
        AdSourceManager manager = AdSourceManager.instance;
        // Until AdSourceManager.instance is set, every lookup answers null.
        return manager != null ? manager.getSource(sourceName) : null;
    }

    public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                          AdEventListener listener, AdLoadStrategy strategy, String physicalPosId) {
        if (adSource == null) {
            return null;
        }
        AdLoaderFactory factory = factory(adSource.getSourceName());
        // A source with no factory gives a null loader, which callers must handle.
        return factory != null ? factory.createLoader(context, adSource, item, listener, strategy, physicalPosId) : null;
    }

    private static AdLoaderFactory factory(String sourceName) {
        AdLoaderFactory factory = FACTORIES.get(sourceName);
        if (factory != null) {
            return factory;
        }
        AdSourceInfo info = AdSourceManager.getSourceInfo(sourceName);
        if (info == null || info.loaderFactoryClass == null) {
            return null;
        }
        try {
            factory = info.loaderFactoryClass.newInstance();
            // Only a factory that was created successfully is cached, so a failing source is
            // retried, and logged again, on each call.
            FACTORIES.put(sourceName, factory);
            return factory;
        } catch (Exception e) {
            AdLogger.error("ygsdk_AD_SOURCE", sourceName + " 的加载器工厂无法创建：" + e);
            return null;
        }
    }
}
