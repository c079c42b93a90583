/*
 * Collects the host's settings in one mutable object. The Builder writes straight into a single
 * SdkParams it creates, build hands back that same object, and the getters read the fields back,
 * several under different names. A field that is never set keeps its declared default, mostly
 * null, false or 0; the exceptions are noted on the fields. Nothing checks for required values or
 * conflicting combinations, so a missing id only appears as null where it is read.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.base.log.LogConfigE;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's configuration, built once by the host (builder()...build()): the ad networks' app
 * ids, the app's identity and channels, privacy and tracking switches, and engine options.
 * netMode is the SDK's operating mode (getAppStatus/getOperateMode read it). The host sets the
 * networks it has; a network without an id is not registered (AdSourceManager).
 */
public class SdkParams {
    /**
     * Defaults to 0 and is read back unchanged by both getNetMode and getOperateMode.
     */
    private int netMode = 0;
    /**
     * Read by both isDebug and isDebugMode, which always agree.
     */
    private boolean debug = false;
    private String xiaomiAppId = null;
    private String gdtAppId = null;
    private String csjAppId = null;
    private String csjMediationAppId = null;
    private String baiduAppId = null;
    /**
     * Written by both setPrdid and setProductId, so whichever of the two is called last wins.
     */
    private String prdId = null;
    private String policyPageUrl = null;
    private String agreementPageUrl = null;
    /**
     * Set before build by setChannel and afterwards by setChannelValue; getChannelCode returns
     * whichever was written last.
     */
    private String channel = null;
    private String activityChannel = null;
    private String appName = null;
    private String appPackageName = null;
    private String appVersion = null;
    private int appVersionCode = 0;
    private int appPversionCode = 0;
    private String wxAppId = null;
    private String wxSecret = null;
    private String mobvistaAppId = null;
    private String mobvistaAppKey = null;
    private String bingomobiAppId = null;
    private String kuaiShouAppId = null;
    private String kuaiShouAppKey = null;
    private String kuaiShouAppWebKey = null;
    private String sigmobAppId = null;
    private String sigmobAppKey = null;
    private String iqiyiAppId = null;
    /**
     * Returned by getUmengAppId.
     */
    private String umAppKey = null;
    /**
     * Returned by getUmengAppKey.
     */
    private String umAppSecret = null;
    private boolean needInitOaid = false;
    /**
     * Returned by getPrimaryChannel.
     */
    private String yingyongbaoChannel = null;
    /**
     * Returned by getSecondaryChannel.
     */
    private String xiaomiChannel = null;
    /**
     * Null unless the host supplies a list; the list is stored as given, without a copy.
     */
    private List<String> privacyDelayCallbackChannels = null;
    private boolean needRequestImei = false;
    private boolean enableInnerTrack = false;
    /**
     * Returned by both getAppKey and getMustangAppId, so the two getters always agree.
     */
    private String mustangAppKey = null;
    private String mustangSecurityKey = null;
    private String oppoAppId = null;
    private String vivoAppId = null;
    private String splashSlogan = null;
    private String beiZiAppId = null;
    private String zhongJianAppId = null;
    /**
     * Returned by isLocationEnabled.
     */
    private boolean enableLocationAttribution = false;
    private boolean useTtCustomImei = false;
    private String shuMengAppKey = null;
    /**
     * Has no explicit default, so it is null until set. Because it also has a plain setter on
     * SdkParams, it can be replaced after build.
     */
    private ShuMengCallback shuMengCallback;
    private String csjGameAppId = null;
    private String csjGameMinimumAdId = null;
    private String tanxAppId = null;
    private String tanxAppKey = null;
    private boolean useLocalAndroid = false;
    private boolean canWriteLogFile = false;
    private int maxAdCacheMinute = 0;
    /**
     * Returned by isSubPackage.
     */
    private boolean supportGroupPackages = false;
    private boolean enableProductId = false;
    private String listenUsageTimeActivityFullName = null;
    private boolean enableAidRiskManagement = false;
    private Class<? extends Activity> mainActivityClass = null;
    private String companyName = null;
    private String privacyCategory = null;
    private boolean privacySupportExit = false;
    private boolean enableAdClickStatisticsInstall = false;
    private int privacyMode = 0;
    private List<String> privacyActivityChannel = null;
    private int privacyDialogStyle = 0;
    private boolean existsLoginModule = false;
    private boolean enableMTrack = false;
    /**
     * Returned by isDefaultMode.
     */
    private boolean privacyPureMode = false;
    private Class<? extends ThirdPartyStatistics> thirdPartyStatisticsClass = null;
    private ArpuBaseListener privacyPolicyListener = null;
    private String oceanAppId = null;
    private AdHeartbeat heartbeatController = null;
    private boolean autoInit = false;
    private String gdtAttributeSecretId = null;
    private String gdtAttributeSecretKey = null;
    private String meteorAppId = null;
    private String feiSuoAppId = null;
    private String feiSuoAppKey = null;
    private String baiduEcpmKey = null;
    /**
     * Starts as an empty string rather than null. getExtraParam returns null only if the host
     * passed null to setExtraParam.
     */
    private String extraParam = "";
    /**
     * Like extraParam, it starts as an empty string and becomes null only when null is passed
     * explicitly.
     */
    private String appParam = "";
    private String deviceId = null;
    private boolean asyncLoad = false;
    private boolean postEnabled = false;
    /**
     * The only negative default here; it stays -1 unless setHeartbeatInterval is called.
     */
    private int heartbeatInterval = -1;
    private List<CustomSource> customSources = null;
    private NatureChecker natureChecker = null;
    /**
     * Starts as an empty array, so getLogConfigs is non-null unless setLogConfigs received null.
     */
    private LogConfigE[] logConfigs = new LogConfigE[0];
    /** Values the SDK caches at run time (cleared by AdSdkFacade.clearCache). */
    private final Map<String, Object> cacheHolder = new ConcurrentHashMap<>();

    /**
     * Each call creates a fresh SdkParams, so separate builders never share state.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the live map, not a copy. As a ConcurrentHashMap it can be used from several
     * threads, but it rejects null keys and null values.
     */
    public Map<String, Object> getCacheHolder() {
        return cacheHolder;
    }

    /** A channel given after init replaces the configured one. */
    public void setChannelValue(String channel) {
        this.channel = channel;
    }

    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }

    /** The heartbeat runs when the host gave a heartbeat controller. */
    public boolean isNeedHeartbeat() {
        return heartbeatController != null;
    }

    public int getNetMode() {
        return netMode;
    }

    /**
     * Returns the same field as getNetMode.
     */
    public int getOperateMode() {
        return netMode;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Returns the same field as isDebug.
     */
    public boolean isDebugMode() {
        return debug;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public String getCsjAppId() {
        return csjAppId;
    }

    public String getCsjMediationAppId() {
        return csjMediationAppId;
    }

    public String getBaiduAppId() {
        return baiduAppId;
    }

    public String getPrdId() {
        return prdId;
    }

    /**
     * Returns the value given to setPolicyPageUrl.
     */
    public String getPolicyUrl() {
        return policyPageUrl;
    }

    public String getAgreementPageUrl() {
        return agreementPageUrl;
    }

    /**
     * Returns the builder's channel, or the later setChannelValue value if that came after it.
     */
    public String getChannelCode() {
        return channel;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public int getAppPversionCode() {
        return appPversionCode;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getMobvistaAppId() {
        return mobvistaAppId;
    }

    public String getMobvistaAppKey() {
        return mobvistaAppKey;
    }

    public String getBingomobiAppId() {
        return bingomobiAppId;
    }

    public String getKuaiShouAppId() {
        return kuaiShouAppId;
    }

    public String getKuaiShouAppKey() {
        return kuaiShouAppKey;
    }

    public String getKuaiShouAppWebKey() {
        return kuaiShouAppWebKey;
    }

    public String getSigmobAppId() {
        return sigmobAppId;
    }

    public String getSigmobAppKey() {
        return sigmobAppKey;
    }

    public String getIqiyiAppId() {
        return iqiyiAppId;
    }

    /**
     * Returns the value given to setUmAppKey.
     */
    public String getUmengAppId() {
        return umAppKey;
    }

    /**
     * Returns the value given to setUmAppSecret.
     */
    public String getUmengAppKey() {
        return umAppSecret;
    }

    public boolean isNeedInitOaid() {
        return needInitOaid;
    }

    /**
     * Returns the value given to setYingyongbaoChannel.
     */
    public String getPrimaryChannel() {
        return yingyongbaoChannel;
    }

    /**
     * Returns the value given to setXiaomiChannel.
     */
    public String getSecondaryChannel() {
        return xiaomiChannel;
    }

    /**
     * Returns the host's own list, or null. Later changes the host makes to that list show through
     * here.
     */
    public List<String> getPrivacyDelayCallbackChannels() {
        return privacyDelayCallbackChannels;
    }

    public boolean isNeedRequestImei() {
        return needRequestImei;
    }

    public boolean isEnableInnerTrack() {
        return enableInnerTrack;
    }

    /**
     * Returns the same value as getMustangAppId: both read the key set by setMustangAppKey.
     */
    public String getAppKey() {
        return mustangAppKey;
    }

    public String getMustangAppId() {
        return mustangAppKey;
    }

    public String getMustangSecurityKey() {
        return mustangSecurityKey;
    }

    public String getOppoAppId() {
        return oppoAppId;
    }

    public String getVivoAppId() {
        return vivoAppId;
    }

    public String getSplashSlogan() {
        return splashSlogan;
    }

    public String getBeiZiAppId() {
        return beiZiAppId;
    }

    public String getZhongJianAppId() {
        return zhongJianAppId;
    }

    /**
     * Returns the value given to setEnableLocationAttribution.
     */
    public boolean isLocationEnabled() {
        return enableLocationAttribution;
    }

    public String getShuMengAppKey() {
        return shuMengAppKey;
    }

    public String getTanxAppId() {
        return tanxAppId;
    }

    public String getTanxAppKey() {
        return tanxAppKey;
    }

    public boolean isUseLocalAndroid() {
        return useLocalAndroid;
    }

    /** Told the ShuMeng device-id SDK's result (SceneAdExt wraps it to query the device state). */
    public ShuMengCallback getShuMengCallback() {
        return shuMengCallback;
    }

    /**
     * One of three setters on SdkParams itself, with setChannelValue and setActivityChannel. This
     * is how the callback can be changed on an already-built object.
     */
    public void setShuMengCallback(ShuMengCallback shuMengCallback) {
        this.shuMengCallback = shuMengCallback;
    }

    public boolean isCanWriteLogFile() {
        return canWriteLogFile;
    }

    public int getMaxAdCacheMinute() {
        return maxAdCacheMinute;
    }

    /**
     * Returns the value given to setSupportGroupPackages.
     */
    public boolean isSubPackage() {
        return supportGroupPackages;
    }

    public boolean isEnableProductId() {
        return enableProductId;
    }

    public Class<? extends Activity> getMainActivityClass() {
        return mainActivityClass;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getPrivacyMode() {
        return privacyMode;
    }

    public boolean isEnableMTrack() {
        return enableMTrack;
    }

    /**
     * Returns the value given to setPrivacyPureMode.
     */
    public boolean isDefaultMode() {
        return privacyPureMode;
    }

    public Class<? extends ThirdPartyStatistics> getThirdPartyStatisticsClass() {
        return thirdPartyStatisticsClass;
    }

    public ArpuBaseListener getPrivacyPolicyListener() {
        return privacyPolicyListener;
    }

    public AdHeartbeat getHeartbeatController() {
        return heartbeatController;
    }

    public boolean isAutoInit() {
        return autoInit;
    }

    public String getMeteorAppId() {
        return meteorAppId;
    }

    public String getFeiSuoAppId() {
        return feiSuoAppId;
    }

    public String getFeiSuoAppKey() {
        return feiSuoAppKey;
    }

    public String getBaiduEcpmKey() {
        return baiduEcpmKey;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public String getAppParam() {
        return appParam;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isAsyncLoad() {
        return asyncLoad;
    }

    public boolean isPostEnabled() {
        return postEnabled;
    }

    /**
     * Returns -1 when the host never set an interval.
     */
    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    /**
     * May be null; it returns the host's list instance itself.
     */
    public List<CustomSource> getCustomSources() {
        return customSources;
    }

    public NatureChecker getNatureChecker() {
        return natureChecker;
    }

    /**
     * Non-null unless setLogConfigs was given null; the array is returned as stored, not copied.
     */
    public LogConfigE[] getLogConfigs() {
        return logConfigs;
    }

    @Override
    public String toString() {
        // Prints only netMode, debug, prdId, channel, appName and four network ids; every other
        // setting is left out of the text.
        return "SdkParams{netMode=" + netMode + ", debug=" + debug + ", prdId=" + prdId + ", channel=" + channel
                + ", appName=" + appName + ", baiduAppId=" + baiduAppId + ", gdtAppId=" + gdtAppId
                + ", csjAppId=" + csjAppId + ", kuaiShouAppId=" + kuaiShouAppId + "}";
    }

    /**
     * Every setter writes into the one SdkParams this builder owns and returns the builder for
     * chaining. Calling the same setter twice keeps the last value.
     */
    public static class Builder {
        private final SdkParams params = new SdkParams();

        public Builder setNetMode(int netMode) {
            params.netMode = netMode;
            return this;
        }

        public Builder setDebug(boolean debug) {
            params.debug = debug;
            return this;
        }

        public Builder setXiaomiAppId(String xiaomiAppId) {
            params.xiaomiAppId = xiaomiAppId;
            return this;
        }

        public Builder setGdtAppId(String gdtAppId) {
            params.gdtAppId = gdtAppId;
            return this;
        }

        public Builder setCsjAppId(String csjAppId) {
            params.csjAppId = csjAppId;
            return this;
        }

        public Builder setCsjMediationAppId(String csjMediationAppId) {
            params.csjMediationAppId = csjMediationAppId;
            return this;
        }

        public Builder setBaiduAppId(String baiduAppId) {
            params.baiduAppId = baiduAppId;
            return this;
        }

        /**
         * Writes the same field as setProductId.
         */
        public Builder setPrdid(String prdId) {
            params.prdId = prdId;
            return this;
        }

        /**
         * Same effect as setPrdid; using both means the later call decides prdId.
         */
        public Builder setProductId(String prdId) {
            params.prdId = prdId;
            return this;
        }

        public Builder setPolicyPageUrl(String policyPageUrl) {
            params.policyPageUrl = policyPageUrl;
            return this;
        }

        public Builder setAgreementPageUrl(String agreementPageUrl) {
            params.agreementPageUrl = agreementPageUrl;
            return this;
        }

        /**
         * Sets the starting channel; setChannelValue on the built object can replace it later.
         */
        public Builder setChannel(String channel) {
            params.channel = channel;
            return this;
        }

        public Builder setActivityChannel(String activityChannel) {
            params.activityChannel = activityChannel;
            return this;
        }

        public Builder setAppName(String appName) {
            params.appName = appName;
            return this;
        }

        public Builder setAppPackageName(String appPackageName) {
            params.appPackageName = appPackageName;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            params.appVersion = appVersion;
            return this;
        }

        public Builder setAppVersionCode(int appVersionCode) {
            params.appVersionCode = appVersionCode;
            return this;
        }

        public Builder setAppPversionCode(int appPversionCode) {
            params.appPversionCode = appPversionCode;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            params.wxAppId = wxAppId;
            return this;
        }

        public Builder setWxSecret(String wxSecret) {
            params.wxSecret = wxSecret;
            return this;
        }

        public Builder setMobvistaAppId(String mobvistaAppId) {
            params.mobvistaAppId = mobvistaAppId;
            return this;
        }

        public Builder setMobvistaAppKey(String mobvistaAppKey) {
            params.mobvistaAppKey = mobvistaAppKey;
            return this;
        }

        public Builder setBingomobiAppId(String bingomobiAppId) {
            params.bingomobiAppId = bingomobiAppId;
            return this;
        }

        public Builder setKuaiShouAppId(String kuaiShouAppId) {
            params.kuaiShouAppId = kuaiShouAppId;
            return this;
        }

        public Builder setKuaiShouAppKey(String kuaiShouAppKey) {
            params.kuaiShouAppKey = kuaiShouAppKey;
            return this;
        }

        public Builder setKuaiShouAppWebKey(String kuaiShouAppWebKey) {
            params.kuaiShouAppWebKey = kuaiShouAppWebKey;
            return this;
        }

        public Builder setSigmobAppId(String sigmobAppId) {
            params.sigmobAppId = sigmobAppId;
            return this;
        }

        public Builder setSigmobAppKey(String sigmobAppKey) {
            params.sigmobAppKey = sigmobAppKey;
            return this;
        }

        public Builder setIqiyiAppId(String iqiyiAppId) {
            params.iqiyiAppId = iqiyiAppId;
            return this;
        }

        /**
         * Read back through getUmengAppId.
         */
        public Builder setUmAppKey(String umAppKey) {
            params.umAppKey = umAppKey;
            return this;
        }

        /**
         * Read back through getUmengAppKey.
         */
        public Builder setUmAppSecret(String umAppSecret) {
            params.umAppSecret = umAppSecret;
            return this;
        }

        public Builder setNeedInitOaid(boolean needInitOaid) {
            params.needInitOaid = needInitOaid;
            return this;
        }

        public Builder setYingyongbaoChannel(String yingyongbaoChannel) {
            params.yingyongbaoChannel = yingyongbaoChannel;
            return this;
        }

        public Builder setXiaomiChannel(String xiaomiChannel) {
            params.xiaomiChannel = xiaomiChannel;
            return this;
        }

        /**
         * Stores the list reference as given; no copy is taken.
         */
        public Builder setPrivacyDelayCallbackChannels(List<String> privacyDelayCallbackChannels) {
            params.privacyDelayCallbackChannels = privacyDelayCallbackChannels;
            return this;
        }

        public Builder setNeedRequestImei(boolean needRequestImei) {
            params.needRequestImei = needRequestImei;
            return this;
        }

        public Builder setEnableInnerTrack(boolean enableInnerTrack) {
            params.enableInnerTrack = enableInnerTrack;
            return this;
        }

        /**
         * Read back through both getAppKey and getMustangAppId.
         */
        public Builder setMustangAppKey(String mustangAppKey) {
            params.mustangAppKey = mustangAppKey;
            return this;
        }

        public Builder setMustangSecurityKey(String mustangSecurityKey) {
            params.mustangSecurityKey = mustangSecurityKey;
            return this;
        }

        public Builder setOppoAppId(String oppoAppId) {
            params.oppoAppId = oppoAppId;
            return this;
        }

        public Builder setVivoAppId(String vivoAppId) {
            params.vivoAppId = vivoAppId;
            return this;
        }

        public Builder setSplashSlogan(String splashSlogan) {
            params.splashSlogan = splashSlogan;
            return this;
        }

        public Builder setBeiZiAppId(String beiZiAppId) {
            params.beiZiAppId = beiZiAppId;
            return this;
        }

        public Builder setZhongJianAppId(String zhongJianAppId) {
            params.zhongJianAppId = zhongJianAppId;
            return this;
        }

        public Builder setEnableLocationAttribution(boolean enableLocationAttribution) {
            params.enableLocationAttribution = enableLocationAttribution;
            return this;
        }

        public Builder setUseTtCustomImei(boolean useTtCustomImei) {
            params.useTtCustomImei = useTtCustomImei;
            return this;
        }

        public Builder setShuMengAppKey(String shuMengAppKey) {
            params.shuMengAppKey = shuMengAppKey;
            return this;
        }

        public Builder setCsjGameAppId(String csjGameAppId) {
            params.csjGameAppId = csjGameAppId;
            return this;
        }

        public Builder setCsjGameMinimumAdId(String csjGameMinimumAdId) {
            params.csjGameMinimumAdId = csjGameMinimumAdId;
            return this;
        }

        public Builder setTanxAppId(String tanxAppId) {
            params.tanxAppId = tanxAppId;
            return this;
        }

        public Builder setTanxAppKey(String tanxAppKey) {
            params.tanxAppKey = tanxAppKey;
            return this;
        }

        public Builder setUseLocalAndroid(boolean useLocalAndroid) {
            params.useLocalAndroid = useLocalAndroid;
            return this;
        }

        public Builder setCanWriteLogFile(boolean canWriteLogFile) {
            params.canWriteLogFile = canWriteLogFile;
            return this;
        }

        public Builder setMaxAdCacheMinute(int maxAdCacheMinute) {
            params.maxAdCacheMinute = maxAdCacheMinute;
            return this;
        }

        public Builder setSupportGroupPackages(boolean supportGroupPackages) {
            params.supportGroupPackages = supportGroupPackages;
            return this;
        }

        public Builder setEnableProductId(boolean enableProductId) {
            params.enableProductId = enableProductId;
            return this;
        }

        public Builder setListenUsageTimeActivityFullName(String listenUsageTimeActivityFullName) {
            params.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;
            return this;
        }

        public Builder setEnableAidRiskManagement(boolean enableAidRiskManagement) {
            params.enableAidRiskManagement = enableAidRiskManagement;
            return this;
        }

        /**
         * Only the class is stored; nothing is instantiated here.
         */
        public Builder setMainActivityClass(Class<? extends Activity> mainActivityClass) {
            params.mainActivityClass = mainActivityClass;
            return this;
        }

        public Builder setCompanyName(String companyName) {
            params.companyName = companyName;
            return this;
        }

        public Builder setPrivacyCategory(String privacyCategory) {
            params.privacyCategory = privacyCategory;
            return this;
        }

        public Builder setPrivacySupportExit(boolean privacySupportExit) {
            params.privacySupportExit = privacySupportExit;
            return this;
        }

        public Builder setEnableAdClickStatisticsInstall(boolean enableAdClickStatisticsInstall) {
            params.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
            return this;
        }

        public Builder setPrivacyMode(int privacyMode) {
            params.privacyMode = privacyMode;
            return this;
        }

        public Builder setPrivacyActivityChannel(List<String> privacyActivityChannel) {
            params.privacyActivityChannel = privacyActivityChannel;
            return this;
        }

        public Builder setPrivacyDialogStyle(int privacyDialogStyle) {
            params.privacyDialogStyle = privacyDialogStyle;
            return this;
        }

        public Builder setExistsLoginModule(boolean existsLoginModule) {
            params.existsLoginModule = existsLoginModule;
            return this;
        }

        public Builder setEnableMTrack(boolean enableMTrack) {
            params.enableMTrack = enableMTrack;
            return this;
        }

        public Builder setPrivacyPureMode(boolean privacyPureMode) {
            params.privacyPureMode = privacyPureMode;
            return this;
        }

        /**
         * Stores the class only; no instance is created by the builder.
         */
        public Builder setThirdPartyStatisticsClass(Class<? extends ThirdPartyStatistics> thirdPartyStatisticsClass) {
            params.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
            return this;
        }

        public Builder setPrivacyPolicyListener(ArpuBaseListener privacyPolicyListener) {
            params.privacyPolicyListener = privacyPolicyListener;
            return this;
        }

        public Builder setOceanAppId(String oceanAppId) {
            params.oceanAppId = oceanAppId;
            return this;
        }

        public Builder setHeartbeatController(AdHeartbeat heartbeatController) {
            params.heartbeatController = heartbeatController;
            return this;
        }

        public Builder setAutoInit(boolean autoInit) {
            params.autoInit = autoInit;
            return this;
        }

        public Builder setGdtAttributeSecretId(String gdtAttributeSecretId) {
            params.gdtAttributeSecretId = gdtAttributeSecretId;
            return this;
        }

        public Builder setGdtAttributeSecretKey(String gdtAttributeSecretKey) {
            params.gdtAttributeSecretKey = gdtAttributeSecretKey;
            return this;
        }

        public Builder setMeteorAppId(String meteorAppId) {
            params.meteorAppId = meteorAppId;
            return this;
        }

        public Builder setFeiSuoAppId(String feiSuoAppId) {
            params.feiSuoAppId = feiSuoAppId;
            return this;
        }

        public Builder setFeiSuoAppKey(String feiSuoAppKey) {
            params.feiSuoAppKey = feiSuoAppKey;
            return this;
        }

        public Builder setBaiduEcpmKey(String baiduEcpmKey) {
            params.baiduEcpmKey = baiduEcpmKey;
            return this;
        }

        /**
         * Passing null replaces the empty-string default with null.
         */
        public Builder setExtraParam(String extraParam) {
            params.extraParam = extraParam;
            return this;
        }

        /**
         * Passing null replaces the empty-string default with null, the same as setExtraParam.
         */
        public Builder setAppParam(String appParam) {
            params.appParam = appParam;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            params.deviceId = deviceId;
            return this;
        }

        public Builder setAsyncLoad(boolean asyncLoad) {
            params.asyncLoad = asyncLoad;
            return this;
        }

        public Builder setPostEnabled(boolean postEnabled) {
            params.postEnabled = postEnabled;
            return this;
        }

        /**
         * Replaces the -1 default with whatever number is given; no range is checked.
         */
        public Builder setHeartbeatInterval(int heartbeatInterval) {
            params.heartbeatInterval = heartbeatInterval;
            return this;
        }

        /**
         * Stores the host's list reference, so later changes to that list show in the built
         * params.
         */
        public Builder setCustomSources(List<CustomSource> customSources) {
            params.customSources = customSources;
            return this;
        }

        public Builder setNatureChecker(NatureChecker natureChecker) {
            params.natureChecker = natureChecker;
            return this;
        }

        /**
         * Passing null replaces the empty-array default, after which getLogConfigs returns null.
         */
        public Builder setLogConfigs(LogConfigE[] logConfigs) {
            params.logConfigs = logConfigs;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy. Setters called after build still change
         * the built object, and a second build returns the same object.
         */
        public SdkParams build() {
            return params;
        }

        @Override
        public String toString() {
            // Shows the same summary as SdkParams.toString for the object under construction.
            return params.toString();
        }
    }
}
