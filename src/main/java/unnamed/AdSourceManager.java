/*
 * Keeps one shared manager that turns configured app ids into named ad source objects and tracks
 * which of them registered successfully. The constructor calls registerDefaultSources, which
 * registers a fixed list from SdkParams, optionally preloads, and then adds custom sources.
 * initSources later adds sources from remotely delivered id configs, skipping names already in
 * loadedSourceNames. Registration flows registerSource → hasEmptyId → addSource → createSource,
 * which tries PlatformRegistry, then CustomSourceRegistry, then a FailedAdSource placeholder.
 * Initializing a source is a separate, later step: initSource, loadSourceWithCallback and
 * preloadSources re-check isInitialized while locking on the source name string.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdSdkVersions;
import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 初始化 adconfig下发的source
 * 1、动态初始化source，并捕获并处于异常
 * 2、外部可查询source是否加载成功
 */
public class AdSourceManager {
    /**
     * Assigned once by init; getInstance throws until that has happened.
     */
    public static AdSourceManager instance;
    /**
     * Static map from a config name to a source class; initSources uses presence here to choose
     * reflective instantiation over registerSource.
     */
    public static final Map<String, Class<? extends AdSource>> sourceClasses = new HashMap<>();
    /**
     * Static and keyed by AdSourceInfo.name; a later registration under the same name replaces the
     * earlier one.
     */
    public static final Map<String, AdSourceInfo> sourceInfos = new HashMap<>();

    /**
     * Names that preloadSources tries when preloading is enabled.
     */
    public final String[] preloadSourceNames = {"CSJ"};

    /**
     * 增加预加载Flag
     */
    public boolean preloadDone = false;


    public SdkParams config;

    /**
     * Keyed by the name passed to addSource, or by getSourceName() of a reflectively built
     * instance; a failed lookup still leaves a FailedAdSource here.
     */
    public Map<String, AdSource> sources;
    /**
     * Upper-cased names of sources that registered successfully; used to skip re-registration, so
     * names differing only in case count as the same source.
     */
    public Set<String> loadedSourceNames;

    public AdSourceManager(SdkParams config) {
        this.config = config;
        // Must exist before registerDefaultSources runs, since registerSource writes to it.
        this.loadedSourceNames = new HashSet<>();
        registerDefaultSources();
    }

    /**
     * Double-checked creation: only the first call's config is used, and later calls return the
     * existing instance and ignore their argument.
     */
    public static AdSourceManager init(SdkParams config) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(config);
                }
            }
        }

        return instance;
    }

    //======================SourceManager 内部方法 start=========================

    public static AdSourceManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("SourceManager is not initialized!");
        }
        return instance;
    }

    /**
     * 供初始化回调中转结果
     */
    public static void dispatchCallback(AdSourceManager manager, SourceCallback callback, boolean succeeded, String message) {
        // Routes the result through invokeCallback, so a null callback is dropped.
        manager.invokeCallback(callback, succeeded, message);
    }


    @Nullable
    public static AdSourceInfo getSourceInfo(String sourceName) {
        return sourceInfos.get(sourceName);
    }

    public static void registerSourceInfo(AdSourceInfo sourceInfo) {
        if (sourceInfo == null || TextUtils.isEmpty(sourceInfo.name)) {
            return;
        }
        sourceInfos.put(sourceInfo.name, sourceInfo);
    }

    public AdSource getSource(String adPlatformId) {
        return sources.get(adPlatformId);
    }

    /**
     * @return 获取加载成功的SourceNames
     */
    public Set<String> getLoadedSourceNames() {
        // Read-only view backed by the live set, so it reflects sources registered later.
        return Collections.unmodifiableSet(loadedSourceNames);
    }


    /**
     * 根据下发配置初始化尚未加载的广告源
     */
    public void initSources() {
        // Each config entry's non-empty ids are gathered in the order appId, appKey, appSecret;
        // for example, appId "a", an empty appKey and appSecret "s" yield ["a", "s"]. Because
        // empty values are dropped, hasEmptyId never rejects this list, and even an empty list
        // passes.
        Map<String, AdSourceIDConfig> sourceMap = AdConfigManager.getInstance().getSourceIdConfigs();
        Set<String> keys = sourceMap.keySet();
        for (String name : keys) {
            AdSourceIDConfig idConfig = sourceMap.get(name);

            // The skip test uses the map key, while registration below is keyed by
            // idConfig.platform.
            if (!loadedSourceNames.contains(name.toUpperCase()) && idConfig != null) {
                List<String> ids = new ArrayList<>();
                if (!TextUtils.isEmpty(idConfig.appId)) {
                    ids.add(idConfig.appId);
                }
                if (!TextUtils.isEmpty(idConfig.appKey)) {
                    ids.add(idConfig.appKey);
                }
                if (!TextUtils.isEmpty(idConfig.appSecret)) {
                    ids.add(idConfig.appSecret);
                }
                String[] sourceIds = ids.toArray(new String[0]);

                if (AdSdkFacade.isAppConfigDebug()) {
                    AdLogger.debug("ygsdk_AD_SOURCE", "开始动态初始化 adSource : " + name + " " + idConfig.toString());
                    AdLogger.debug("ygsdk_AD_SOURCE", "开始动态初始化 adSource : " + name + " " + Arrays.toString(sourceIds));
                }
                // Names that have a class in sourceClasses are built reflectively; all others go
                // through the registry lookup in createSource.
                if (sourceClasses.containsKey(name)) {
                    AdLogger.debug("ygsdk_AD_SOURCE", "非组件化广告源");
                    instantiateSource(idConfig.platform, sourceIds);
                } else {
                    AdLogger.debug("ygsdk_AD_SOURCE", "组件化的广告源");
                    registerSource(idConfig.platform, sourceIds);
                }


            } else {
                AdLogger.debug("ygsdk_AD_SOURCE", "adSource : " + name + ", 已初始化过，不覆盖 ");
            }
        }


    }


    public void initSource(String sourceName) {
        AdSource adSource = getSource(sourceName);
        // No-op when the source is missing or already initialized.
        if (adSource != null && !adSource.isInitialized()) {
            synchronized (sourceName) {
                // Checked again under the lock so that two threads do not both call init; the lock
                // object is the sourceName string passed in.
                if (!adSource.isInitialized()) {
                    adSource.init(AdSdkFacade.getAppContext(), AdSdkFacade.getConfig());
                }
            }
        }
    }


    public void loadSourceWithCallback(String sourceName, SourceCallback callback) {
        AdSource currentSource = getSource(sourceName);
        // Three outcomes: a missing source gives false with "no ad sdk import"; an initialized one
        // gives true with an empty message at once; otherwise the result arrives whenever the
        // source calls onInitFinished.
        if (currentSource == null) {
            invokeCallback(callback, false, "no ad sdk import");
            return;
        }
        // 初始化状态检查

        if (currentSource.isInitialized()) {
            invokeCallback(callback, true, "");
            return;
        }
        synchronized (sourceName) {
            // Re-checked because another thread holding this lock may have finished initializing
            // in between.
            if (!currentSource.isInitialized()) {
                currentSource.initWithCallback(AdSdkFacade.getAppContext(), AdSdkFacade.getConfig(), new AdSource.InitCallback() {
                    @Override
                    public void onInitFinished(boolean succeeded, String message) {
                        dispatchCallback(AdSourceManager.this, callback, succeeded, message);
                    }
                });
            } else {
                invokeCallback(callback, true, "");
            }

        }
    }


    public void setSourcesEnabled(boolean override) {
        if (sources == null) {
            AdLogger.warn(null, "未初始化, 设置不生效");
            return;
        }
        // Applies the flag to every entry, FailedAdSource placeholders included.
        for (AdSource adSource : sources.values()) {
            adSource.setEnabled(override);
        }
    }


    public List<AdSource> getAllSources() {
        // Returns a copy, so callers can modify the list without touching sources.
        return new ArrayList<>(sources.values());
    }




    public void preloadSources() {

        // Runs at most once per manager; the flag is set even when a named source is missing, so
        // there is no retry.
        if (preloadDone) {
            return;
        }
        for (String sourceName : preloadSourceNames) {
            AdSource currentSource = getSource(sourceName);
            if (currentSource != null && !currentSource.isInitialized()) {
                synchronized (sourceName) {
                    // Also skips a source whose initialization is already in progress.
                    if (!currentSource.isInitialized() && !currentSource.isInitializing()) {
                        currentSource.init(AdSdkFacade.getAppContext(), AdSdkFacade.getConfig());
                    }
                }

            }
        }
        preloadDone = true;
    }


    public AdSource createSource(String sourceName) {
        // Never returns null. A platform class wins over a custom source of the same name, and
        // when neither exists a FailedAdSource placeholder is returned, which addSource treats as
        // failure.
        AdSource adSource = PlatformRegistry.create(sourceName);
        if (adSource != null) {
            AdLogger.log("ygsdk_AD_LOAD", "add source: " + sourceName, 2);
            return adSource;
        }
        CustomSource customSource = CustomSourceRegistry.get(sourceName);
        if (customSource != null) {
            AdLogger.info("ygsdk_AD_LOAD", "add customSource: " + sourceName);
            return new CustomAdSource(customSource);
        }
        AdLogger.error("ygsdk_AD_LOAD", "配置了" + sourceName + "广告ID,但" + sourceName + "广告相关SDK依赖 不存在====" + sourceName + "广告初始化失败");
        return new FailedAdSource(sourceName);
    }

    //======================SourceManager 内部方法 end=========================

    public final void checkCustomSources() {

        List<CustomSource> customSources = CustomSourceRegistry.getAll();
        for (CustomSource customSource : customSources) {
            final String sourceName = customSource.getSourceName();
            if (!TextUtils.isEmpty(sourceName)) {
                // A name that is already loaded, for example by a default source of the same name,
                // keeps its existing entry. "Empty" is a non-empty placeholder id, so hasEmptyId
                // lets registration through.
                if (!loadedSourceNames.contains(sourceName.toUpperCase())) {
                    registerSource(sourceName, "Empty");
                } else {
                    AdLogger.warn("ygsdk_AD_SOURCE", "");
                }
            } else {
                AdLogger.warn("ygsdk_AD_SOURCE", "自定义广告源：" + customSource.getClass().getCanonicalName() + ", 返回SourceName 不能为空！");
            }
        }

    }

    public final boolean isPreloadEnabled() {
        // 配置为空，不预加载
        if (AdSdkFacade.getConfig() == null) return false;

        // Preloading is off when resolveNatureChannel returns true.
        return !AttributionManager.getInstance().resolveNatureChannel();
    }


    public final void invokeCallback(SourceCallback callback, boolean succeeded, String message) {
        if (callback == null) return;
        callback.onResult(succeeded, message);
    }


    public final void registerDefaultSources() {
        // Reuses and clears an existing map so that a repeat call rebuilds sources;
        // loadedSourceNames is not cleared.
        if (sources == null) {
            sources = new HashMap<>();
        } else {
            sources.clear();
        }
        // Each source is registered only when all its ids are non-empty; one with an app id but an
        // empty app key is skipped entirely, without even a placeholder.
        registerSource("GDT", config.getGdtAppId());
        registerSource("CSJ", config.getCsjAppId());
        registerSource("CSJMediation", config.getCsjMediationAppId());
        registerSource("mobvista", config.getMobvistaAppId(), config.getMobvistaAppKey());
        registerSource("KuaiShou", config.getKuaiShouAppId());
        registerSource("Sigmob", config.getSigmobAppId(), config.getSigmobAppKey());
        registerSource("baidu", config.getBaiduAppId());
        registerSource("Mustang", config.getMustangAppId());
        registerSource("bingomobi", config.getBingomobiAppId());
        registerSource("Umeng", config.getUmengAppId(), config.getUmengAppKey());
        registerSource("OPPO", config.getOppoAppId());
        registerSource("VIVO", config.getVivoAppId());
        // A constant id makes this source always attempted, whatever the config holds.
        registerSource("HUAWEI", "Huawei");
        registerSource("BeiZi", config.getBeiZiAppId());
        registerSource("ZhongJian", config.getZhongJianAppId());
        registerSource("tanx", config.getTanxAppId(), config.getTanxAppKey());
        registerSource("IQIYI", config.getIqiyiAppId());
        registerSource("meteor", config.getMeteorAppId());
        registerSource("FeiSuo", config.getFeiSuoAppId(), config.getFeiSuoAppKey());

        // Comes after registration because preloadSources looks sources up in the map.
        if (isPreloadEnabled()) {
            preloadSources();
        }

        // Runs last, so a custom source only fills names that no default source registered
        // successfully.
        checkCustomSources();
    }


    public final void instantiateSource(String name, String... ids) {
        // Unlike registerSource, a missing class throws, while empty ids or a failed newInstance
        // only log and return; the ids are checked but never passed to the instance.
        Class<? extends AdSource> clazz = sourceClasses.get(name);
        if (clazz == null)
            throw new IllegalArgumentException("sourceClass not found");
        if (hasEmptyId(ids)) {
            AdLogger.warn(null, "check source: " + clazz.getSimpleName() + " ids empty");
            return;
        }
        AdSource adSource = null;
        try {
            adSource = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            AdLogger.warn(null, clazz.getSimpleName() + ".newInstance() failed");
            return;
        }
        if (adSource != null) {
            sources.put(adSource.getSourceName(), adSource);
            loadedSourceNames.add(name.toUpperCase());
            AdLogger.log(null, "add source: " + adSource.getClass().getSimpleName(), 2);
        }
    }

    public final boolean registerSource(String sourceName, String... ids) {

        if (hasEmptyId(ids))
            return false;
        // The result is addSource's, and a false result still leaves the FailedAdSource in
        // sources.
        boolean added = addSource(sourceName);
        // checkSdkVersion either returns true or throws, so in practice only added decides this.
        if (added && checkSdkVersion(sourceName)) {
            // 记录当前加载成功的源
            loadedSourceNames.add(sourceName.toUpperCase());
        }
        return added;
    }


    /**
     * 添加配置广告
     *
     * @return 添加成功返回true, 否则返回false
     */
    public final boolean addSource(String sourceName) {

        AdSource source = createSource(sourceName);
        // Overwrites any entry under the same name.
        sources.put(sourceName, source);
        return !(source instanceof FailedAdSource);

    }

    public final void instantiateAndRegister(String name, Class<? extends AdSource> clazz) {
        // Works like instantiateSource without the class and id checks; a failed newInstance
        // leaves both collections unchanged.
        AdSource source = null;
        try {
            source = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (source != null) {
            sources.put(source.getSourceName(), source);
            loadedSourceNames.add(name.toUpperCase());
        }
    }

    public final boolean hasEmptyId(String... ids) {
        // True only when some element is null or empty; a null or zero-length array counts as
        // having no empty id. Example: ("a", "") gives true, ("a") gives false.
        if (ids != null && ids.length != 0) {
            for (String id : ids) {
                if (TextUtils.isEmpty(id)) {
                    return true;
                }
            }
        }
        return false;
    }


    public final boolean checkSdkVersion(String adTypeName) {
        // The version check runs only under the debug app config; an installed version below the
        // minimum throws with the required version name.
        if (AdSdkFacade.isAppConfigDebug()) {
            AdSdkVersions.SDKVersion version = AdSdkVersions.getCurrentVersion(adTypeName);
            AdSdkVersions.SDKVersion minVersion = AdSdkVersions.getMinVersion(adTypeName);
            if (version != null && version.getVersionCode() < minVersion.getVersionCode()) {
                throw new RuntimeException("请升级" + adTypeName + "广告sdk版本至" + minVersion.getVersionName());
            }
        }
        return true;
    }

}
