/*
 * Finishes one high-eCPM config fetch for HighEcpmPoolManager: it stamps the manager's times,
 * hands a config to BottomAdPoolManager, and answers the caller with the pool items the manager
 * derives from that config.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;

import java.util.List;

/**
 * The answer to a high-eCPM pool config request made because the saved config expired: a new
 * config is taken and saved; on failure the expired one (if any) is used again.
 */
public class HighEcpmConfigLoadCallback implements ConfigCallback<HighEcpmPositionConfigBean> {
    private final HighEcpmPoolManager manager;
    private final ConfigCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback;
    private final HighEcpmPositionConfigBean savedConfig;

    public HighEcpmConfigLoadCallback(HighEcpmPoolManager manager,
                                      ConfigCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback,
                                      HighEcpmPositionConfigBean savedConfig) {
        this.manager = manager;
        this.callback = callback;
        this.savedConfig = savedConfig;
    }

    @Override
    public void onSuccess(HighEcpmPositionConfigBean config) {
        // Both times are stamped on success; on failure only cacheTime is, so configTime still
        // marks the last config actually received.
        manager.configTime = System.currentTimeMillis();
        manager.cacheTime = System.currentTimeMillis();
        // BottomAdPoolManager gets the config before the caller's callback runs, and the config is
        // saved only after both.
        BottomAdPoolManager.getInstance().onConfigLoaded(config);
        callback.onSuccess(manager.getPoolItems(config));
        ConfigHolder.saveHighEcpmConfig(config);
    }

    @Override
    public void onFail(String message) {
        // Stamped on failure as well, so cacheTime records the latest attempt whatever its
        // outcome.
        manager.cacheTime = System.currentTimeMillis();
        // With an expired config in hand the failure is hidden: the caller gets onSuccess with
        // that config's items, and the old config is not saved again.
        if (savedConfig != null) {
            AdLogger.i(HighEcpmPoolManager.LOG_TAG, "高价值广告池配置请求失败，使用过期的缓存配置");
            BottomAdPoolManager.getInstance().onConfigLoaded(savedConfig);
            callback.onSuccess(manager.getPoolItems(savedConfig));
        } else {
            callback.onFail(message);
        }
    }
}
