/*
 * Holds the statistics gathered for one ad request in public mutable fields with matching
 * accessors, on top of the fields inherited from MediaInfo. createFromPositionConfig seeds a new
 * bean from a PositionConfigBean: position ids and names go into inherited slots, and strategy,
 * module, limit and prediction data go into fields declared here. Other code then fills in prices,
 * timestamps, cache-pool comparison data and bidding data through the setters as the request moves
 * on. The duration methods only read the stored timestamps, and the elapsed-show methods compare
 * startShowTime with SystemClock.uptimeMillis(). equals, hashCode, toString and copy each list
 * their fields by hand, so a new field has to be added to each of them before it takes part in
 * those operations.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Extends MediaInfo and reuses its title, year, album, author, duration and genre slots to carry
 * ad-position data. equals and hashCode first defer to MediaInfo's versions, so the inherited
 * fields count toward equality as well.
 */
public class StatisticsAdBean extends MediaInfo {
    /**
     * NONE_VALUE is -1, the same number used as the starting value of stratifyBestWaiting,
     * targetAdWorkerHashCode and autoStrategyTypeConfig. As a double it is also the starting value
     * of the cache-pool and current-pool price fields.
     */
    public static final int NONE_VALUE = -1;
    /**
     * CODE_TWO, CODE_THREE and CODE_FOUR are plain ints 2, 3 and 4. Each one equals the LEVEL_*
     * constant with the same number, so a value stored under one name matches the other names too.
     */
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FOUR = 4;
    /**
     * KIND_ONE, KIND_ONE_B and KIND_ONE_C all equal 1, so a comparison against any one of them
     * accepts the same value and the three cannot be told apart at run time. Because they are
     * compile-time constants, two of them used as case labels in one switch would be rejected as
     * duplicate labels.
     */
    public static final int KIND_ONE = 1;
    public static final int KIND_ONE_B = 1;
    public static final int KIND_ONE_C = 1;
    /**
     * KIND_FOUR and STATE_FOUR both equal 4. This is the same value as CODE_FOUR and LEVEL_FOUR_B.
     */
    public static final int KIND_FOUR = 4;
    public static final int STATE_FOUR = 4;
    /**
     * The LEVEL_* constants repeat values: 0 appears three times, 1 twice, 2 four times, 3 three
     * times and 4 once. Distinct names therefore do not mean distinct values, and a switch may not
     * use two names with the same value as separate cases.
     */
    public static final int LEVEL_ZERO = 0;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_ONE_A = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_THREE_B = 3;
    public static final int LEVEL_THREE_C = 3;
    public static final int LEVEL_TWO_B = 2;
    public static final int LEVEL_TWO_C = 2;
    public static final int LEVEL_TWO_D = 2;
    public static final int LEVEL_FOUR_B = 4;
    public static final int LEVEL_ZERO_B = 0;
    public static final int LEVEL_ZERO_C = 0;
    /**
     * Mode strings are plain literals. Compare them with equals rather than ==, because a value
     * read from a server response or a JSON payload is a different String instance from these
     * constants.
     */
    public static final String S2S_MODE = "s2s";
    public static final String C2S_MODE = "c2s";
    public static final String C2C_MODE = "c2c";

    /**
     * Builds a new bean from a position config. The argument must not be null, since its getters
     * are called straight away. Fields that the config does not carry keep the defaults declared
     * below, for example stratifyBestWaiting -1, cachePlacementEcpm -1.0 and
     * targetAdWorkerHashCode -1.
     */
    public static StatisticsAdBean createFromPositionConfig(PositionConfigBean bean) {
        StatisticsAdBean instance = new StatisticsAdBean();
        // The position ids and names are written into inherited MediaInfo slots. CpAdPosId goes to
        // title, VAdPosId to year, VadPosName to album, AdPosName to author, AdPositionType to
        // duration and AdPositionTypeName to genre. Code that reads them back has to use those
        // inherited getters.
        instance.setTitle(bean.getCpAdPosId());
        instance.setYear(bean.getVAdPosId());
        instance.setAlbum(bean.getVadPosName());
        instance.setAuthor(bean.getAdPosName());
        instance.setDuration(bean.getAdPositionType());
        instance.setGenre(bean.getAdPositionTypeName());

        // Strategy id and name, crowd id and module id and name are copied as they stand. Any that
        // is null in the config stays null here.
        instance.setStgId(bean.getStgId());
        instance.setStgName(bean.getStgName());
        instance.setCrowdId(bean.getCrowdId());
        instance.setAdModule(bean.getModuleId());
        instance.setAdModuleName(bean.getModuleName());
        // These overwrite the field defaults of Integer.MAX_VALUE for ecpmLimit and 0 for
        // showLimit. After this call the bean reports whatever limits the config held.
        instance.setEcpmLimit(bean.getEcpmLimit());
        instance.setShowLimit(bean.getShowLimit());

        // The config's cache flag becomes useLocalStg and its preset-cache flag becomes
        // usePresetStrategy. The names differ between the two classes, so keep this mapping in
        // mind when tracing where a flag came from.
        instance.setUseLocalStg(bean.isConfigFromCache());
        instance.setUsePresetStrategy(bean.isUsePresetCache());
        instance.setFetchLocalStgReason(bean.getUseLocalStgReason());
        // isAlgStrategy feeds the predict flag. The prediction map is then flattened into the
        // predictEcpm string by setPredictEcpmMap, so the bean never holds the map itself; a null
        // map leaves predictEcpm as an empty string.
        instance.setPredict(bean.isAlgStrategy());
        instance.setPredictEcpmMap(bean.getPredictEcpmMap());
        instance.setPredictId(bean.getPredictId());
        // Both autoStrategyType and autoStrategyTypeConfig receive the same config value.
        // autoStrategyType can be changed later through its setter while autoStrategyTypeConfig
        // keeps the starting value. Without the second call autoStrategyTypeConfig would stay at
        // its default of -1.
        instance.setAutoStrategyType(bean.getAutoStrategyType());
        instance.setAutoStrategyTypeConfig(bean.getAutoStrategyType());
        return instance;
    }

    /**
     * The TYPE_* strings come in pairs with equal text: TYPE_0 and TYPE_0_ALT are both "0", and
     * the same holds for 1, 2 and 3. Only 4 to 7 have a single name each, so a match on either
     * name of a pair accepts the same input.
     */
    public static final String TYPE_0 = "0";
    public static final String TYPE_0_ALT = "0";
    public static final String TYPE_1 = "1";
    public static final String TYPE_1_ALT = "1";
    public static final String TYPE_2 = "2";
    public static final String TYPE_2_ALT = "2";
    public static final String TYPE_3 = "3";
    public static final String TYPE_3_ALT = "3";
    public static final String TYPE_4 = "4";
    public static final String TYPE_5 = "5";
    public static final String TYPE_6 = "6";
    public static final String TYPE_7 = "7";

    /**
     * stgType is not set by createFromPositionConfig. It stays null until setStgType is called,
     * and equals and hashCode treat that null like any other value.
     */
    public String stgType;
    public String stgId;//匹配策略ID
    public String stgName;//匹配策略名称
    public String crowdId;//人群策略ID
    public String adModule;//广告位所属的moduleId
    public String adModuleName;//广告位所属的moduleName
    public int configResultCode;//配置请求结果的错误码
    public String configResultMessage;//配置请求结果的错误描述
    public String adError;//广告请求结果的错误描述
    public String impressionType;//曝光方式
    /**
     * Starts at -1 rather than 0. A bean built by createFromPositionConfig keeps -1 until
     * setStratifyBestWaiting is called, and hashCode folds -1 to a contribution of 0.
     */
    public long stratifyBestWaiting = -1L;//分层策略：最优平台超时时间
    /**
     * fillCount has no default, so it starts at 0. It is carried through equals, hashCode,
     * toString and copy like the other ints.
     */
    public int fillCount;
    public int unitRequestNum;//当前广告实例请求次数
    public String unitRequestType;//当前广告实例获取类型
    public int impressionOrder;//分层策略中平台请求的次序
    /**
     * sourceId is stored as given. It is one of the String fields that equals compares with
     * String.equals after a null check.
     */
    public String sourceId;
    public String placementId;//广告位id
    public String mediation;//聚合平台
    public String mediationId;//聚合平台id
    public int adType;//广告类型
    public String adStyle;//广告样式
    public String adStyleName;//广告样式的描述
    public String adMode;//广告模式
    public String priority2;//广告优先级
    public int weight;//当前广告源的权重
    public double adEcpm;//广告源返回的价格
    /**
     * Fallback price. getEffectiveEcpm returns it only when adEcpm is exactly 0.0, so it has no
     * effect whenever adEcpm holds any other value.
     */
    public double adEcpmReveal;
    public String advertiser;//广告主
    public String adTitle;//广告标题
    public String adDesc;//广告描述
    public String adIcon;//广告icon
    public String adImage;//广告image
    /**
     * Both request timestamps start at 0, and the duration methods treat any value at or below 0
     * as not yet set. getRequestDuration subtracts startRequestTime from finishRequestTime, so
     * both must come from the same clock.
     */
    public long startRequestTime;//开始请求广告时间
    public long finishRequestTime;//请求广告完成时间
    /**
     * getS2sPriceDuration subtracts startRequestTime from this value. It therefore has to be taken
     * from the same clock as startRequestTime, or the difference means nothing.
     */
    public long s2sRequestPriceTime;
    public long s2sStartRequestMaterialTime;//开始请求素材时间
    public long s2sRequestMaterialTime;//素材请求结束时间
    /**
     * The elapsed-show methods subtract this value from SystemClock.uptimeMillis(). It must be
     * recorded with uptimeMillis too, because a wall-clock value would give a huge negative
     * difference that gets clamped to 0. getRequestToShowDuration and getAdShowCostTime also
     * subtract other timestamps from it.
     */
    public long startShowTime;//开始曝光时间
    /**
     * 广告展示前处理等待的时间
     */
    public Long beforeShowTime;
    /**
     * The cache-pool fields (placement id, source id, session id, price and priority) are set by
     * separate setters. Nothing here ties them together, so a caller has to set all of them to
     * keep a consistent snapshot.
     */
    public String cachePlacementId;//分层策略阶段缓存池的placementId
    public String cacheSourceId;//分层策略阶段缓存池的sourceId
    /** The session of the pooled ad that was compared (set with the other cache* fields). */
    public String cacheSessionId;
    /**
     * Pool prices start at -1.0 rather than 0.0. equals compares them with Double.compare, so -1.0
     * differs from 0.0, and 0.0 differs from -0.0.
     */
    public double cachePlacementEcpm = -1.0;//缓存池的价格
    public String cachePlacementPriority;//分层策略阶段缓存池的优先级
    public String currentPlacementId;//分层策略阶段当前pool的placementId
    public String currentSourceId;//分层策略阶段当前pool的sourceId
    public double currentPlacementEcpm = -1.0;//当前池子的价格
    public String currentPlacementPriority;//分层策略阶段当前pool的优先级
    /**
     * A boxed Double, so null and 0.0 are different states. equals treats null as equal only to
     * null, while copy turns a null here into 0.0.
     */
    public Double promotionPrdEcpm;
    public String adpoolAdposId;
    public String adSdkVersionName;
    public String adSdkPluginVersionName;
    public int adSdkVersionCode;
    //插屏曝光计数
    public int todayImpTimes;
    /**
     * totalImpTimes is a plain int copied and compared like todayImpTimes. No code here increments
     * either counter; both only change through their setters.
     */
    public int totalImpTimes;
    public String aderIds;
    public String adFromId;
    public String adAppName;
    public String adAppDeveloperName;
    public String adAppPackageName;
    public String adReflectionAbnormalClassName;
    /**
     * cacheTake is a long passed through setCacheTake. The value takes part in equals and hashCode
     * through the usual long fold.
     */
    public long cacheTake;
    /**
     * Both ad-pool prices start at -1.0, like the other pool prices. That lets a caller tell an
     * unset price apart from a real price of 0.0.
     */
    public double adPoolCachePlacementEcpm = -1.0;//广告池的价格（缓存的价格）
    public double winAdPoolCachePlacementEcpm = -1.0;//广告池的价格（赢了的广告的价格）
    /**
     * Defaults when no config is applied: showLimit 0 and ecpmLimit Integer.MAX_VALUE. In
     * hashCode, Integer.MAX_VALUE * 59 wraps around silently, which is normal int arithmetic and
     * not an error.
     */
    public int showLimit = 0;
    public int ecpmLimit = Integer.MAX_VALUE;
    public String projectId;//项目id
    public boolean subPackage;
    public boolean sourceRequestUpload;
    /**
     * Although deprecated, csjRequestId still takes part in equals, hashCode, toString and copy.
     * Setting it therefore changes how two beans compare.
     */
    @Deprecated
    public String csjRequestId;
    /**
     * 上报流水号
     */
    public String placementRequestId;
    /**
     * isInstall is written by setInstall and read by isInstall(). The field and the getter share a
     * name, which Java allows because fields and methods live in separate namespaces.
     */
    public boolean isInstall;
    /**
     * Starts at -1, so an unset value is distinguishable from any real hash code except -1 itself.
     * hashCode adds the raw value.
     */
    public int targetAdWorkerHashCode = -1;
    /**
     * The JSONObject is held by reference. copy passes the same instance to the new bean, so
     * changes made through either bean are visible in both.
     */
    public JSONObject eventDataJsonObject;//事件数据对象
    /**
     * cachePoolStrWhenAdShow is an opaque String here. It is compared, hashed and copied like the
     * other strings.
     */
    public String cachePoolStrWhenAdShow;//广告显示时广告池的全部信息
    public int fillType;
    public String fillAdpos;
    public String sourceSessionId;//广告源的sessionId
    /**
     * limitType is an int defaulting to 0, and limitStg is a String defaulting to null. Both are
     * set only through their setters.
     */
    public int limitType;//流量方限制类型
    public String limitStg;
    /**
     * Both limit lists are stored by reference. The setters keep the caller's list, so later
     * changes to that list show through here, and equals compares the lists element by element in
     * order.
     */
    public List<String> limitPlatform;//关闭平台列表
    public List<String> limitAdId;//关闭的广告位
    /**
     * Filled by createFromPositionConfig from the config's isConfigFromCache. usePresetStrategy
     * below comes from the config's isUsePresetCache.
     */
    public boolean useLocalStg;//是否使用了本地策略
    /**
     * 是否使用预设策略
     */
    public boolean usePresetStrategy;
    public String mSessionId;//全局的广告请求session id
    /**
     * isShowWithView is a boxed Boolean with three states: null, true and false. Unboxing it in a
     * condition while it is null throws NullPointerException, and copy replaces null with false.
     */
    public Boolean isShowWithView;
    /**
     * 是否点击
     */
    public Boolean isCilckSame;
    /**
     * isSameResource behaves like isShowWithView: it stays null until set, and copy turns null
     * into false.
     */
    public Boolean isSameResource;
    /**
     * preloadType is an int starting at 0. It is set only through setPreloadType.
     */
    public int preloadType;//预加载
    // 开启分享
    public boolean isOpenShare = AdFeatureConfig.isOpenShareEnabled();
    /**
     * 是否是预测投放
     */
    public boolean isPredict;
    /**
     * 预测上报的 ecpm
     */
    public String predictEcpm;
    /**
     * predictId is copied from the config by createFromPositionConfig. It is compared as a
     * nullable String.
     */
    public String predictId;
    // 广告源的竞价枚举
    public String bidType;
    /**
     * Filled from the config's getUseLocalStgReason by createFromPositionConfig. Otherwise it
     * stays null until setFetchLocalStgReason is called.
     */
    public String fetchLocalStgReason;
    /**
     * isSingleAdOpenShare is independent of isOpenShare and of the global switch in
     * AdFeatureConfig. Its raw value is printed, compared and copied.
     */
    public boolean isSingleAdOpenShare;
    /**
     * 分层策略配置的wtf个数
     */
    public int configWtfFillCount;
    /**
     * bidSourceId and bidSourceIdMax are two separate strings, each with its own setter. Setting
     * one does not update the other.
     */
    public String bidSourceId;
    public String bidSourceIdMax;
    /**
     * bidPrice and bidPriceMax are primitive doubles starting at 0.0. setCachePrice writes
     * cachePrice, not bidPrice, despite its parameter name.
     */
    public double bidPrice;
    public double bidPriceMax;
    /**
     * bidLevel and wtfLevel are ints starting at 0. Each is compared and hashed by value.
     */
    public int bidLevel;
    public int wtfLevel;
    /**
     * Both range strings are only ever built by setBidRange and setWtfRange as "start-end". They
     * are null until one of those setters is called.
     */
    public String bidRange;
    public String wtfRange;
    /**
     * autoStrategyVersion is a String passed through unchanged by its setter and getter.
     */
    public String autoStrategyVersion;
    /**
     * 智能策略 当前分层策略的下发类型
     */
    public int autoStrategyType;
    /**
     * 记录autoStrategyType初始化的值
     */
    public int autoStrategyTypeConfig = -1;
    /**
     * A boxed Double that stays null until setCachePrice is called. copy replaces null with 0.0.
     */
    public Double cachePrice;
    /**
     * autoConfigWtfCount is an int starting at 0, set only through its setter.
     */
    public int autoConfigWtfCount;
    /**
     * A Boolean that starts explicitly as null, so callers can tell "not yet decided" from false.
     * copy turns that null into false.
     */
    public Boolean hasAutoConfig = null;
    /**
     * meteorLossEcpm is a double starting at 0.0, compared with Double.compare and folded into
     * hashCode by its bits. meteorAdSort below is a plain int.
     */
    public double meteorLossEcpm;
    public int meteorAdSort;

    public void setStgType(String stgType) {
        this.stgType = stgType;
    }

    public String getStgType() {
        return stgType;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public String getStgName() {
        return stgName;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setAdModule(String adModule) {
        this.adModule = adModule;
    }

    public String getAdModule() {
        return adModule;
    }

    public void setAdModuleName(String adModuleName) {
        this.adModuleName = adModuleName;
    }

    public String getAdModuleName() {
        return adModuleName;
    }

    public void setConfigResultCode(int configResultCode) {
        this.configResultCode = configResultCode;
    }

    public int getConfigResultCode() {
        return configResultCode;
    }

    public void setConfigResultMessage(String configResultMessage) {
        this.configResultMessage = configResultMessage;
    }

    public String getConfigResultMessage() {
        return configResultMessage;
    }

    public void setAdError(String adError) {
        this.adError = adError;
    }

    public String getAdError() {
        return adError;
    }

    public void setImpressionType(String impressionType) {
        this.impressionType = impressionType;
    }

    public String getImpressionType() {
        return impressionType;
    }

    public void setStratifyBestWaiting(long stratifyBestWaiting) {
        this.stratifyBestWaiting = stratifyBestWaiting;
    }

    public long getStratifyBestWaiting() {
        return stratifyBestWaiting;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public int getFillCount() {
        return fillCount;
    }

    public void setUnitRequestNum(int unitRequestNum) {
        this.unitRequestNum = unitRequestNum;
    }

    public int getUnitRequestNum() {
        return unitRequestNum;
    }

    public void setUnitRequestType(String unitRequestType) {
        this.unitRequestType = unitRequestType;
    }

    public String getUnitRequestType() {
        return unitRequestType;
    }

    public void setImpressionOrder(int impressionOrder) {
        this.impressionOrder = impressionOrder;
    }

    public int getImpressionOrder() {
        return impressionOrder;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setMediation(String mediation) {
        this.mediation = mediation;
    }

    public String getMediation() {
        return mediation;
    }

    public void setMediationId(String mediationId) {
        this.mediationId = mediationId;
    }

    public String getMediationId() {
        return mediationId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdStyle(String adStyle) {
        this.adStyle = adStyle;
    }

    public String getAdStyle() {
        return adStyle;
    }

    public void setAdStyleName(String adStyleName) {
        this.adStyleName = adStyleName;
    }

    public String getAdStyleName() {
        return adStyleName;
    }

    public void setAdMode(String adMode) {
        this.adMode = adMode;
    }

    public String getAdMode() {
        return adMode;
    }

    /**
     * The value is stored in the field priority2. toString prints it under the key "priority", and
     * equals and hashCode reach it only through getPriority.
     */
    public void setPriority(String priority) {
        this.priority2 = priority;
    }

    public String getPriority() {
        return priority2;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }

    public void setAdEcpm(double adEcpm) {
        this.adEcpm = adEcpm;
    }

    public double getAdEcpm() {
        return adEcpm;
    }

    public void setAdEcpmReveal(double adEcpmReveal) {
        this.adEcpmReveal = adEcpmReveal;
    }

    public double getAdEcpmReveal() {
        return adEcpmReveal;
    }

    // adEcpm 为 0 时使用 adEcpmReveal
    public double getEffectiveEcpm() {
        // Returns adEcpm unless it is exactly 0.0, in which case it falls back to adEcpmReveal.
        // For example, adEcpm 0.0 with adEcpmReveal 12.5 gives 12.5, while adEcpm 3.2 gives 3.2
        // whatever adEcpmReveal holds. -0.0 also equals 0.0 under ==, so it falls back too. NaN is
        // not equal to 0.0, so NaN is returned as is.
        double ecpm = getAdEcpm();
        return ecpm == 0.0 ? getAdEcpmReveal() : ecpm;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdIcon(String adIcon) {
        this.adIcon = adIcon;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }

    public String getAdImage() {
        return adImage;
    }

    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    public long getStartRequestTime() {
        return startRequestTime;
    }

    public void setFinishRequestTime(long finishRequestTime) {
        this.finishRequestTime = finishRequestTime;
    }

    public long getFinishRequestTime() {
        return finishRequestTime;
    }

    public void setS2sRequestPriceTime(long s2sRequestPriceTime) {
        this.s2sRequestPriceTime = s2sRequestPriceTime;
    }

    public long getS2sRequestPriceTime() {
        return s2sRequestPriceTime;
    }

    public void setS2sStartRequestMaterialTime(long s2sStartRequestMaterialTime) {
        this.s2sStartRequestMaterialTime = s2sStartRequestMaterialTime;
    }

    public long getS2sStartRequestMaterialTime() {
        return s2sStartRequestMaterialTime;
    }

    public void setS2sRequestMaterialTime(long s2sRequestMaterialTime) {
        this.s2sRequestMaterialTime = s2sRequestMaterialTime;
    }

    public long getS2sRequestMaterialTime() {
        return s2sRequestMaterialTime;
    }

    public void setStartShowTime(long startShowTime) {
        this.startShowTime = startShowTime;
    }

    public long getStartShowTime() {
        return startShowTime;
    }

    /**
     * Takes a primitive long that is autoboxed into the Long field. Once set through this method
     * the field cannot be returned to null, and a value of 0 is stored as 0, not as null.
     */
    public void setBeforeShowTime(long beforeShowTime) {
        this.beforeShowTime = beforeShowTime;
    }

    /**
     * May return null if the setter was never called. Unboxing the result directly into a long
     * throws NullPointerException in that case.
     */
    public Long getBeforeShowTime() {
        return beforeShowTime;
    }

    /**
     * The cache-pool setters each assign a single field. No check is made that the cached and
     * current ids differ or that prices are non-negative.
     */
    public void setCachePlacementId(String cachePlacementId) {
        this.cachePlacementId = cachePlacementId;
    }

    public String getCachePlacementId() {
        return cachePlacementId;
    }

    public void setCacheSourceId(String cacheSourceId) {
        this.cacheSourceId = cacheSourceId;
    }

    public String getCacheSourceId() {
        return cacheSourceId;
    }

    public void setCacheSessionId(String cacheSessionId) {
        this.cacheSessionId = cacheSessionId;
    }

    public String getCacheSessionId() {
        return cacheSessionId;
    }

    public void setCachePlacementEcpm(double cachePlacementEcpm) {
        this.cachePlacementEcpm = cachePlacementEcpm;
    }

    public double getCachePlacementEcpm() {
        return cachePlacementEcpm;
    }

    public void setCachePlacementPriority(String cachePlacementPriority) {
        this.cachePlacementPriority = cachePlacementPriority;
    }

    public String getCachePlacementPriority() {
        return cachePlacementPriority;
    }

    public void setCurrentPlacementId(String currentPlacementId) {
        this.currentPlacementId = currentPlacementId;
    }

    public String getCurrentPlacementId() {
        return currentPlacementId;
    }

    public void setCurrentSourceId(String currentSourceId) {
        this.currentSourceId = currentSourceId;
    }

    public String getCurrentSourceId() {
        return currentSourceId;
    }

    public void setCurrentPlacementEcpm(double currentPlacementEcpm) {
        this.currentPlacementEcpm = currentPlacementEcpm;
    }

    public double getCurrentPlacementEcpm() {
        return currentPlacementEcpm;
    }

    public void setCurrentPlacementPriority(String currentPlacementPriority) {
        this.currentPlacementPriority = currentPlacementPriority;
    }

    public String getCurrentPlacementPriority() {
        return currentPlacementPriority;
    }

    /**
     * Accepts null, which clears the promotion price. toString then prints "null" and hashCode
     * adds the constant 43 for it.
     */
    public void setPromotionPrdEcpm(Double promotionPrdEcpm) {
        this.promotionPrdEcpm = promotionPrdEcpm;
    }

    public Double getPromotionPrdEcpm() {
        return promotionPrdEcpm;
    }

    /**
     * The parameter adPoolAdposId is stored in the field adpoolAdposId, whose name differs only in
     * letter case.
     */
    public void setAdpoolAdposId(String adPoolAdposId) {
        this.adpoolAdposId = adPoolAdposId;
    }

    public String getAdpoolAdposId() {
        return adpoolAdposId;
    }

    public void setAdSdkVersionName(String adSdkVersionName) {
        this.adSdkVersionName = adSdkVersionName;
    }

    public String getAdSdkVersionName() {
        return adSdkVersionName;
    }

    public void setAdSdkPluginVersionName(String adSdkPluginVersionName) {
        this.adSdkPluginVersionName = adSdkPluginVersionName;
    }

    public String getAdSdkPluginVersionName() {
        return adSdkPluginVersionName;
    }

    public void setAdSdkVersionCode(int adSdkVersionCode) {
        this.adSdkVersionCode = adSdkVersionCode;
    }

    public int getAdSdkVersionCode() {
        return adSdkVersionCode;
    }

    public void setTodayImpTimes(int todayImpTimes) {
        this.todayImpTimes = todayImpTimes;
    }

    public int getTodayImpTimes() {
        return todayImpTimes;
    }

    public void setTotalImpTimes(int totalImpTimes) {
        this.totalImpTimes = totalImpTimes;
    }

    public int getTotalImpTimes() {
        return totalImpTimes;
    }

    public void setAderIds(String aderIds) {
        this.aderIds = aderIds;
    }

    public String getAderIds() {
        return aderIds;
    }

    public void setAdFromId(String adFromId) {
        this.adFromId = adFromId;
    }

    public String getAdFromId() {
        return adFromId;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public String getAdAppName() {
        return adAppName;
    }

    public void setAdAppDeveloperName(String adAppDeveloperName) {
        this.adAppDeveloperName = adAppDeveloperName;
    }

    public String getAdAppDeveloperName() {
        return adAppDeveloperName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public String getAdAppPackageName() {
        return adAppPackageName;
    }

    public void setAdReflectionAbnormalClassName(String adReflectionAbnormalClassName) {
        this.adReflectionAbnormalClassName = adReflectionAbnormalClassName;
    }

    public String getAdReflectionAbnormalClassName() {
        return adReflectionAbnormalClassName;
    }

    /**
     * The parameter take is stored as cacheTake. No unit or range check is applied.
     */
    public void setCacheTake(long take) {
        this.cacheTake = take;
    }

    public long getCacheTake() {
        return cacheTake;
    }

    public void setAdPoolCachePlacementEcpm(double adPoolCachePlacementEcpm) {
        this.adPoolCachePlacementEcpm = adPoolCachePlacementEcpm;
    }

    public double getAdPoolCachePlacementEcpm() {
        return adPoolCachePlacementEcpm;
    }

    public void setWinAdPoolCachePlacementEcpm(double winAdPoolCachePlacementEcpm) {
        this.winAdPoolCachePlacementEcpm = winAdPoolCachePlacementEcpm;
    }

    public double getWinAdPoolCachePlacementEcpm() {
        return winAdPoolCachePlacementEcpm;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    public int getShowLimit() {
        return showLimit;
    }

    /**
     * ecpmLimit is an int, so a fractional limit from a caller has to be converted before this
     * call. The starting value is Integer.MAX_VALUE.
     */
    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    public int getEcpmLimit() {
        return ecpmLimit;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setSubPackage(boolean subPackage) {
        this.subPackage = subPackage;
    }

    public boolean isSubPackage() {
        return subPackage;
    }

    public void setSourceRequestUpload(boolean sourceRequestUpload) {
        this.sourceRequestUpload = sourceRequestUpload;
    }

    public boolean isSourceRequestUpload() {
        return sourceRequestUpload;
    }

    /**
     * Still part of equals, hashCode, toString and copy, so setting it changes comparison results
     * despite the deprecation.
     */
    @Deprecated
    public void setCsjRequestId(String csjRequestId) {
        this.csjRequestId = csjRequestId;
    }

    @Deprecated
    public String getCsjRequestId() {
        return csjRequestId;
    }

    public void setPlacementRequestId(String placementRequestId) {
        this.placementRequestId = placementRequestId;
    }

    public String getPlacementRequestId() {
        return placementRequestId;
    }

    /**
     * Writes isInstall. Note that the parameter is named install while the field is named
     * isInstall.
     */
    public void setInstall(boolean install) {
        isInstall = install;
    }

    public boolean isInstall() {
        return isInstall;
    }

    public void setTargetAdWorkerHashCode(int targetAdWorkerHashCode) {
        this.targetAdWorkerHashCode = targetAdWorkerHashCode;
    }

    public int getTargetAdWorkerHashCode() {
        return targetAdWorkerHashCode;
    }

    /**
     * Stores the caller's JSONObject itself, so later changes to that object show up in this bean
     * and in every copy made from it.
     */
    public void setEventDataJsonObject(JSONObject dataJsonObject) {
        this.eventDataJsonObject = dataJsonObject;
    }

    public JSONObject getEventDataJsonObject() {
        return eventDataJsonObject;
    }

    public void setCachePoolStrWhenAdShow(String cachePoolStrWhenAdShow) {
        this.cachePoolStrWhenAdShow = cachePoolStrWhenAdShow;
    }

    public String getCachePoolStrWhenAdShow() {
        return cachePoolStrWhenAdShow;
    }

    public void setFillType(int fillType) {
        this.fillType = fillType;
    }

    public int getFillType() {
        return fillType;
    }

    public void setFillAdpos(String fillAdpos) {
        this.fillAdpos = fillAdpos;
    }

    public String getFillAdpos() {
        return fillAdpos;
    }

    public void setSourceSessionId(String sourceSessionId) {
        this.sourceSessionId = sourceSessionId;
    }

    public String getSourceSessionId() {
        return sourceSessionId;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public String getLimitStg() {
        return limitStg;
    }

    /**
     * The caller's list is stored as is. Passing null is allowed, and null then prints as "null"
     * and hashes as 43.
     */
    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    public List<String> getLimitAdId() {
        return limitAdId;
    }

    public void setUseLocalStg(boolean useLocalStg) {
        this.useLocalStg = useLocalStg;
    }

    public boolean isUseLocalStg() {
        return useLocalStg;
    }

    public void setUsePresetStrategy(boolean usePresetStrategy) {
        this.usePresetStrategy = usePresetStrategy;
    }

    public boolean isUsePresetStrategy() {
        return usePresetStrategy;
    }

    /**
     * The accessor pair uses the prefix M to match the field mSessionId. toString, equals and
     * hashCode all go through getMSessionId.
     */
    public void setMSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }

    public String getMSessionId() {
        return mSessionId;
    }

    /**
     * Accepts null, which stands for "unknown". copy converts null to false, so a copy never keeps
     * this tri-state.
     */
    public void setIsShowWithView(Boolean showWithView) {
        isShowWithView = showWithView;
    }

    public Boolean isShowWithView() {
        return isShowWithView;
    }

    /**
     * isCilckSame follows the same tri-state rule as isShowWithView. copy converts null to false.
     */
    public void setIsCilckSame(Boolean cilckSame) {
        isCilckSame = cilckSame;
    }

    public Boolean isCilckSame() {
        return isCilckSame;
    }

    public void setIsSameResource(Boolean sameResource) {
        isSameResource = sameResource;
    }

    public Boolean isSameResource() {
        return isSameResource;
    }

    public void setPreloadType(int preloadType) {
        this.preloadType = preloadType;
    }

    public int getPreloadType() {
        return preloadType;
    }

    /**
     * Overwrites the value taken from AdFeatureConfig.isOpenShareEnabled() when the bean was
     * constructed. isOpenShare() below returns this raw flag, ignoring the global switch.
     */
    public void setOpenShare(boolean openShare) {
        isOpenShare = openShare;
    }

    public boolean isOpenShare() {
        return isOpenShare;
    }

    // 全局开关关闭时始终视为未开启分享
    public boolean isOpenShareAllowed() {
        // Reads the global switch on every call, so the result can change over the bean's life
        // without any setter running. With the switch off it returns false even when isOpenShare
        // is true. toString, equals and hashCode use this method, not the raw flag.
        if (AdFeatureConfig.isOpenShareEnabled()) {
            return isOpenShare;
        }
        return false;
    }

    /**
     * isPredict is a primitive boolean, filled from the config's isAlgStrategy by
     * createFromPositionConfig.
     */
    public void setPredict(boolean predict) {
        this.isPredict = predict;
    }

    public boolean isPredict() {
        return isPredict;
    }

    // 以 key-value; 的格式拼接预测 ecpm
    public void setPredictEcpmMap(Map<String, Double> predictEcpmMap) {
        // Flattens the map into "key-value;" pairs in the map's iteration order. For example a
        // LinkedHashMap {a=1.5, b=2.0} gives "a-1.5;b-2.0;", and a HashMap may list the pairs in
        // any order. A null map or an empty map gives "", never null. A null value is appended as
        // the text "null".
        StringBuilder mapStr = new StringBuilder();
        if (predictEcpmMap != null) {
            for (Map.Entry<String, Double> entry : predictEcpmMap.entrySet()) {
                mapStr.append(entry.getKey()).append("-").append(entry.getValue()).append(";");
            }
        }
        // The whole previous string is replaced, not appended to. Calling the setter twice keeps
        // only the second map's text.
        this.predictEcpm = mapStr.toString();
    }

    /**
     * Returns the flattened string, not a map. It is null only if setPredictEcpmMap was never
     * called and copy did not assign the field.
     */
    public String getPredictEcpm() {
        return predictEcpm;
    }

    public void setPredictId(String predictId) {
        this.predictId = predictId;
    }

    public String getPredictId() {
        return predictId;
    }

    public void setBidType(String bidType) {
        this.bidType = bidType;
    }

    public String getBidType() {
        return bidType;
    }

    public void setFetchLocalStgReason(String reason) {
        this.fetchLocalStgReason = reason;
    }

    public String getFetchLocalStgReason() {
        return fetchLocalStgReason;
    }

    public void setSingleAdOpenShare(boolean singleAdOpenShare) {
        this.isSingleAdOpenShare = singleAdOpenShare;
    }

    public boolean isSingleAdOpenShare() {
        return isSingleAdOpenShare;
    }

    public void setConfigWtfFillCount(int configWtfFillCount) {
        this.configWtfFillCount = configWtfFillCount;
    }

    public int getConfigWtfFillCount() {
        return configWtfFillCount;
    }

    public void setBidSourceId(String bidSourceId) {
        this.bidSourceId = bidSourceId;
    }

    public String getBidSourceId() {
        return bidSourceId;
    }

    public void setBidSourceIdMax(String bidSourceIdMax) {
        this.bidSourceIdMax = bidSourceIdMax;
    }

    public String getBidSourceIdMax() {
        return bidSourceIdMax;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public void setBidPriceMax(double bidPriceMax) {
        this.bidPriceMax = bidPriceMax;
    }

    public double getBidPriceMax() {
        return bidPriceMax;
    }

    public void setBidLevel(int bidLevel) {
        this.bidLevel = bidLevel;
    }

    public int getBidLevel() {
        return bidLevel;
    }

    public void setWtfLevel(int wtfLevel) {
        this.wtfLevel = wtfLevel;
    }

    public int getWtfLevel() {
        return wtfLevel;
    }

    /**
     * Joins the two ints with a hyphen. For example (3, 7) gives "3-7", and (-1, 5) gives "-1-5",
     * whose leading minus sign makes the text ambiguous to split on "-". There is no check that
     * start is at most end.
     */
    public void setBidRange(int start, int end) {
        this.bidRange = start + "-" + end;
    }

    public String getBidRange() {
        return bidRange;
    }

    /**
     * Same format as setBidRange. For example (0, 2) gives "0-2".
     */
    public void setWtfRange(int start, int end) {
        this.wtfRange = start + "-" + end;
    }

    public String getWtfRange() {
        return wtfRange;
    }

    public void setAutoStrategyVersion(String autoStrategyVersion) {
        this.autoStrategyVersion = autoStrategyVersion;
    }

    public String getAutoStrategyVersion() {
        return autoStrategyVersion;
    }

    /**
     * autoStrategyType is the current value and may be changed any number of times.
     * autoStrategyTypeConfig is set separately and is only filled by createFromPositionConfig and
     * copy.
     */
    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }

    public int getAutoStrategyType() {
        return autoStrategyType;
    }

    /**
     * Starts at -1. A bean not built through createFromPositionConfig keeps -1 here unless this
     * setter is called.
     */
    public void setAutoStrategyTypeConfig(int autoStrategyTypeConfig) {
        this.autoStrategyTypeConfig = autoStrategyTypeConfig;
    }

    public int getAutoStrategyTypeConfig() {
        return autoStrategyTypeConfig;
    }

    /**
     * 缓存的 Unit 当前的 bidPrice
     *
     * @param bidPrice bidPrice
     */
    public void setCachePrice(Double bidPrice) {
        // Stores into cachePrice despite the parameter name bidPrice. The bidPrice field is left
        // unchanged. Passing null clears the cached price.
        this.cachePrice = bidPrice;
    }

    public Double getCachePrice() {
        return cachePrice;
    }

    public void setAutoConfigWtfCount(int autoConfigWtfCount) {
        this.autoConfigWtfCount = autoConfigWtfCount;
    }

    public int getAutoConfigWtfCount() {
        return autoConfigWtfCount;
    }

    /**
     * Accepts null, which restores the "not decided" state that the field starts in.
     */
    public void setHasAutoConfig(Boolean hasAutoConfig) {
        this.hasAutoConfig = hasAutoConfig;
    }

    public Boolean getHasAutoConfig() {
        return hasAutoConfig;
    }

    public void setMeteorLossEcpm(double meteorLossEcpm) {
        this.meteorLossEcpm = meteorLossEcpm;
    }

    public double getMeteorLossEcpm() {
        return meteorLossEcpm;
    }

    public void setMeteorAdSort(int meteorAdSort) {
        this.meteorAdSort = meteorAdSort;
    }

    public int getMeteorAdSort() {
        return meteorAdSort;
    }

    /**
     * Returns the milliseconds since startShowTime, measured with SystemClock.uptimeMillis(). An
     * unset start time (0 or below) gives 0, and a negative difference is clamped to 0. For
     * example a start of 1000 with uptimeMillis at 4500 gives 3500. uptimeMillis stops while the
     * device is in deep sleep, so sleep time is not counted.
     */
    public long getShowElapsedMillis() {
        if (startShowTime <= 0) {
            return 0L;
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        return Math.max(0L, uptimeMillis - startShowTime);
    }

    /**
     * Computes exactly the same value as getShowElapsedMillis, with the same 0 guard and clamp. It
     * reads the clock again, so two calls give slightly different results.
     */
    public long getShowElapsedTime() {
        if (startShowTime <= 0) {
            return 0L;
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        return Math.max(0L, uptimeMillis - startShowTime);
    }

    /**
     * Same computation as getShowElapsedMillis. A start of 2000 with uptimeMillis at 1500 gives
     * -500, which is clamped to 0.
     */
    public long getTimeSinceShowStart() {
        if (startShowTime <= 0) {
            return 0L;
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        return Math.max(0L, uptimeMillis - startShowTime);
    }

    /**
     * Same computation as the other three elapsed-show methods. Each call takes a fresh
     * uptimeMillis reading.
     */
    public long getShowingDuration() {
        if (startShowTime <= 0) {
            return 0L;
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        return Math.max(0L, uptimeMillis - startShowTime);
    }

    /**
     * Returns finishRequestTime minus startRequestTime, or 0 if the start is unset. A start of
     * 2000 with a finish of 2600 gives 600. If the finish is still 0 the difference is -2000,
     * which is clamped to 0.
     */
    public long getRequestDuration() {
        if (startRequestTime <= 0) {
            return 0;
        }
        return Math.max(0, finishRequestTime - startRequestTime);
    }

    /**
     * Measures from the request start to the s2s price time. A start of 5000 with a price time of
     * 5300 gives 300. If the price time is unset, the negative result is clamped to 0.
     */
    public long getS2sPriceDuration() {
        if (startRequestTime <= 0) {
            return 0;
        }
        return Math.max(0, s2sRequestPriceTime - startRequestTime);
    }

    /**
     * The guard checks finishRequestTime, not startShowTime. With a finish of 8000 and a show
     * start of 8450 the result is 450. If startShowTime is still 0 the difference is negative and
     * is clamped to 0.
     */
    public long getRequestToShowDuration() {
        if (finishRequestTime <= 0) {
            return 0;
        }
        return Math.max(0, startShowTime - finishRequestTime);
    }

    /**
     * Returns the time from beforeShowTime to startShowTime, and writes a log line through
     * AdLogger on every call that gets past the guard.
     */
    public long getAdShowCostTime(){
        // The null check must come before beforeShowTime > 0, because that comparison unboxes the
        // Long. A missing or non-positive value on either side returns 0 without logging. For
        // example a beforeShowTime of 5000 and a startShowTime of 5120 give 120 and log that
        // number.
        if(beforeShowTime != null && beforeShowTime > 0 && startShowTime > 0){
            long costTime = Math.max(0, this.startShowTime-beforeShowTime);
            AdLogger.log(null, "计算广告从调用展示[" + beforeShowTime + "]到展示完成["+startShowTime+"]所耗时间为："+costTime+ " ms");
            return costTime;
        }
        return 0;
    }

    /**
     * Measures the s2s material request from its start time to its end time. A start of 900 and an
     * end of 1250 give 350, and an unset start gives 0.
     */
    public long getS2sMaterialDuration() {
        if (s2sStartRequestMaterialTime <= 0) {
            return 0;
        }
        return Math.max(0, s2sRequestMaterialTime - s2sStartRequestMaterialTime);
    }

    @Override
    public String toString() {
        // Builds the text through the getters, so computed values appear instead of raw fields.
        // isOpenShare is printed as isOpenShareAllowed(), and priority comes from priority2. Lists
        // and the JSONObject print through their own toString, and nulls print as "null". Fields
        // inherited from MediaInfo are not included.
        return "StatisticsAdBean("
                + "stgType=" + getStgType()
                + ", stgId=" + getStgId()
                + ", stgName=" + getStgName()
                + ", crowdId=" + getCrowdId()
                + ", adModule=" + getAdModule()
                + ", adModuleName=" + getAdModuleName()
                + ", configResultCode=" + getConfigResultCode()
                + ", configResultMessage=" + getConfigResultMessage()
                + ", adError=" + getAdError()
                + ", impressionType=" + getImpressionType()
                + ", stratifyBestWaiting=" + getStratifyBestWaiting()
                + ", fillCount=" + getFillCount()
                + ", unitRequestNum=" + getUnitRequestNum()
                + ", unitRequestType=" + getUnitRequestType()
                + ", impressionOrder=" + getImpressionOrder()
                + ", sourceId=" + getSourceId()
                + ", placementId=" + getPlacementId()
                + ", mediation=" + getMediation()
                + ", mediationId=" + getMediationId()
                + ", adType=" + getAdType()
                + ", adStyle=" + getAdStyle()
                + ", adStyleName=" + getAdStyleName()
                + ", adMode=" + getAdMode()
                + ", priority=" + getPriority()
                + ", weight=" + getWeight()
                + ", adEcpm=" + getAdEcpm()
                + ", adEcpmReveal=" + getAdEcpmReveal()
                + ", advertiser=" + getAdvertiser()
                + ", adTitle=" + getAdTitle()
                + ", adDesc=" + getAdDesc()
                + ", adIcon=" + getAdIcon()
                + ", adImage=" + getAdImage()
                + ", startRequestTime=" + getStartRequestTime()
                + ", finishRequestTime=" + getFinishRequestTime()
                + ", s2sRequestPriceTime=" + getS2sRequestPriceTime()
                + ", s2sStartRequestMaterialTime=" + getS2sStartRequestMaterialTime()
                + ", s2sRequestMaterialTime=" + getS2sRequestMaterialTime()
                + ", startShowTime=" + getStartShowTime()
                + ", beforeShowTime=" + getBeforeShowTime()
                + ", cachePlacementId=" + getCachePlacementId()
                + ", cacheSourceId=" + getCacheSourceId()
                + ", cachePlacementEcpm=" + getCachePlacementEcpm()
                + ", cachePlacementPriority=" + getCachePlacementPriority()
                + ", currentPlacementId=" + getCurrentPlacementId()
                + ", currentSourceId=" + getCurrentSourceId()
                + ", currentPlacementEcpm=" + getCurrentPlacementEcpm()
                + ", currentPlacementPriority=" + getCurrentPlacementPriority()
                + ", promotionPrdEcpm=" + getPromotionPrdEcpm()
                + ", adpoolAdposId=" + getAdpoolAdposId()
                + ", adSdkVersionName=" + getAdSdkVersionName()
                + ", adSdkPluginVersionName=" + getAdSdkPluginVersionName()
                + ", adSdkVersionCode=" + getAdSdkVersionCode()
                + ", todayImpTimes=" + getTodayImpTimes()
                + ", totalImpTimes=" + getTotalImpTimes()
                + ", aderIds=" + getAderIds()
                + ", adFromId=" + getAdFromId()
                + ", adAppName=" + getAdAppName()
                + ", adAppDeveloperName=" + getAdAppDeveloperName()
                + ", adAppPackageName=" + getAdAppPackageName()
                + ", adReflectionAbnormalClassName=" + getAdReflectionAbnormalClassName()
                + ", cacheTake=" + getCacheTake()
                + ", adPoolCachePlacementEcpm=" + getAdPoolCachePlacementEcpm()
                + ", winAdPoolCachePlacementEcpm=" + getWinAdPoolCachePlacementEcpm()
                + ", showLimit=" + getShowLimit()
                + ", ecpmLimit=" + getEcpmLimit()
                + ", projectId=" + getProjectId()
                + ", isSubPackage=" + isSubPackage()
                + ", isSourceRequestUpload=" + isSourceRequestUpload()
                + ", csjRequestId=" + getCsjRequestId()
                + ", placementRequestId=" + getPlacementRequestId()
                + ", isInstall=" + isInstall()
                + ", targetAdWorkerHashCode=" + getTargetAdWorkerHashCode()
                + ", eventDataJsonObject=" + getEventDataJsonObject()
                + ", cachePoolStrWhenAdShow=" + getCachePoolStrWhenAdShow()
                + ", fillType=" + getFillType()
                + ", fillAdpos=" + getFillAdpos()
                + ", sourceSessionId=" + getSourceSessionId()
                + ", limitType=" + getLimitType()
                + ", limitStg=" + getLimitStg()
                + ", limitPlatform=" + getLimitPlatform()
                + ", limitAdId=" + getLimitAdId()
                + ", isUseLocalStg=" + isUseLocalStg()
                + ", isUsePresetStrategy=" + isUsePresetStrategy()
                + ", mSessionId=" + getMSessionId()
                + ", isShowWithView=" + isShowWithView()
                + ", isCilckSame=" + isCilckSame()
                + ", isSameResource=" + isSameResource()
                + ", preloadType=" + getPreloadType()
                + ", isOpenShare=" + isOpenShareAllowed()
                + ", isPredict=" + isPredict()
                + ", predictEcpm=" + getPredictEcpm()
                + ", predictId=" + getPredictId()
                + ", bidType=" + getBidType()
                + ", fetchLocalStgReason=" + getFetchLocalStgReason()
                + ", isSingleAdOpenShare=" + isSingleAdOpenShare()
                + ", configWtfFillCount=" + getConfigWtfFillCount()
                + ", bidSourceId=" + getBidSourceId()
                + ", bidSourceIdMax=" + getBidSourceIdMax()
                + ", bidPrice=" + getBidPrice()
                + ", bidPriceMax=" + getBidPriceMax()
                + ", bidLevel=" + getBidLevel()
                + ", wtfLevel=" + getWtfLevel()
                + ", bidRange=" + getBidRange()
                + ", wtfRange=" + getWtfRange()
                + ", autoStrategyVersion=" + getAutoStrategyVersion()
                + ", autoStrategyType=" + getAutoStrategyType()
                + ", autoStrategyTypeConfig=" + getAutoStrategyTypeConfig()
                + ", cachePrice=" + getCachePrice()
                + ", autoConfigWtfCount=" + getAutoConfigWtfCount()
                + ", hasAutoConfig=" + getHasAutoConfig()
                + ", meteorLossEcpm=" + getMeteorLossEcpm()
                + ", meteorAdSort=" + getMeteorAdSort()
                + ")";
    }


    /**
     * Compares in a fixed order: identity first, then type, then canEqual, then MediaInfo's
     * equals, then primitives, and finally boxed and reference fields. The method returns at the
     * first difference found.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof StatisticsAdBean)) {
            return false;
        }
        StatisticsAdBean other = (StatisticsAdBean) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual to
        // require its own type therefore refuses a plain StatisticsAdBean, which keeps equals
        // symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        // Passes o to MediaInfo.equals, so two beans with equal fields of their own but different
        // inherited slots (title, year and so on) are unequal.
        if (!super.equals(o)) {
            return false;
        }
        // Ints, longs and booleans are compared with != because they have no null state to handle.
        if (this.getConfigResultCode() != other.getConfigResultCode()) {
            return false;
        }
        if (this.getStratifyBestWaiting() != other.getStratifyBestWaiting()) {
            return false;
        }
        if (this.getFillCount() != other.getFillCount()) {
            return false;
        }
        if (this.getUnitRequestNum() != other.getUnitRequestNum()) {
            return false;
        }
        if (this.getImpressionOrder() != other.getImpressionOrder()) {
            return false;
        }
        if (this.getAdType() != other.getAdType()) {
            return false;
        }
        if (this.getWeight() != other.getWeight()) {
            return false;
        }
        // Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0.
        // This matches Double.doubleToLongBits in hashCode and keeps the two methods consistent.
        if (Double.compare(this.getAdEcpm(), other.getAdEcpm()) != 0) {
            return false;
        }
        if (Double.compare(this.getAdEcpmReveal(), other.getAdEcpmReveal()) != 0) {
            return false;
        }
        if (this.getStartRequestTime() != other.getStartRequestTime()) {
            return false;
        }
        if (this.getFinishRequestTime() != other.getFinishRequestTime()) {
            return false;
        }
        if (this.getS2sRequestPriceTime() != other.getS2sRequestPriceTime()) {
            return false;
        }
        if (this.getS2sStartRequestMaterialTime()
                != other.getS2sStartRequestMaterialTime()) {
            return false;
        }
        if (this.getS2sRequestMaterialTime() != other.getS2sRequestMaterialTime()) {
            return false;
        }
        if (this.getStartShowTime() != other.getStartShowTime()) {
            return false;
        }
        if (Double.compare(this.getCachePlacementEcpm(), other.getCachePlacementEcpm()) != 0) {
            return false;
        }
        if (Double.compare(this.getCurrentPlacementEcpm(), other.getCurrentPlacementEcpm()) != 0) {
            return false;
        }
        if (this.getAdSdkVersionCode() != other.getAdSdkVersionCode()) {
            return false;
        }
        if (this.getTodayImpTimes() != other.getTodayImpTimes()) {
            return false;
        }
        if (this.getTotalImpTimes() != other.getTotalImpTimes()) {
            return false;
        }
        if (this.getCacheTake() != other.getCacheTake()) {
            return false;
        }
        if (Double.compare(this.getAdPoolCachePlacementEcpm(),
                other.getAdPoolCachePlacementEcpm()) != 0) {
            return false;
        }
        if (Double.compare(this.getWinAdPoolCachePlacementEcpm(),
                other.getWinAdPoolCachePlacementEcpm()) != 0) {
            return false;
        }
        if (this.getShowLimit() != other.getShowLimit()) {
            return false;
        }
        if (this.getEcpmLimit() != other.getEcpmLimit()) {
            return false;
        }
        if (this.isSubPackage() != other.isSubPackage()) {
            return false;
        }
        if (this.isSourceRequestUpload() != other.isSourceRequestUpload()) {
            return false;
        }
        if (this.isInstall() != other.isInstall()) {
            return false;
        }
        if (this.getTargetAdWorkerHashCode() != other.getTargetAdWorkerHashCode()) {
            return false;
        }
        if (this.getFillType() != other.getFillType()) {
            return false;
        }
        if (this.getLimitType() != other.getLimitType()) {
            return false;
        }
        if (this.isUseLocalStg() != other.isUseLocalStg()) {
            return false;
        }
        if (this.isUsePresetStrategy() != other.isUsePresetStrategy()) {
            return false;
        }
        if (this.getPreloadType() != other.getPreloadType()) {
            return false;
        }
        // Compares the switched value, not the raw isOpenShare field. While the global switch is
        // off, this check always passes, even if the raw flags differ.
        if (this.isOpenShareAllowed() != other.isOpenShareAllowed()) {
            return false;
        }
        if (this.isPredict() != other.isPredict()) {
            return false;
        }
        if (this.isSingleAdOpenShare() != other.isSingleAdOpenShare()) {
            return false;
        }
        if (this.getConfigWtfFillCount() != other.getConfigWtfFillCount()) {
            return false;
        }
        if (Double.compare(this.getBidPrice(), other.getBidPrice()) != 0) {
            return false;
        }
        if (Double.compare(this.getBidPriceMax(), other.getBidPriceMax()) != 0) {
            return false;
        }
        if (this.getBidLevel() != other.getBidLevel()) {
            return false;
        }
        if (this.getWtfLevel() != other.getWtfLevel()) {
            return false;
        }
        if (this.getAutoStrategyType() != other.getAutoStrategyType()) {
            return false;
        }
        if (this.getAutoStrategyTypeConfig() != other.getAutoStrategyTypeConfig()) {
            return false;
        }
        if (this.getAutoConfigWtfCount() != other.getAutoConfigWtfCount()) {
            return false;
        }
        if (Double.compare(this.getMeteorLossEcpm(), other.getMeteorLossEcpm()) != 0) {
            return false;
        }
        if (this.getMeteorAdSort() != other.getMeteorAdSort()) {
            return false;
        }
        // From here on boxed and reference fields are compared: null matches only null, and
        // otherwise the field type's own equals decides. beforeShowTime is compared as a Long, so
        // 0L and null differ.
        Object this$beforeShowTime = this.getBeforeShowTime();
        Object other$beforeShowTime = other.getBeforeShowTime();
        if (this$beforeShowTime == null) {
            if (other$beforeShowTime != null) {
                return false;
            }
        } else if (!this$beforeShowTime.equals(other$beforeShowTime)) {
            return false;
        }
        Object this$promotionPrdEcpm = this.getPromotionPrdEcpm();
        Object other$promotionPrdEcpm = other.getPromotionPrdEcpm();
        if (this$promotionPrdEcpm == null) {
            if (other$promotionPrdEcpm != null) {
                return false;
            }
        } else if (!this$promotionPrdEcpm.equals(other$promotionPrdEcpm)) {
            return false;
        }
        Object this$isShowWithView = this.isShowWithView();
        Object other$isShowWithView = other.isShowWithView();
        if (this$isShowWithView == null) {
            if (other$isShowWithView != null) {
                return false;
            }
        } else if (!this$isShowWithView.equals(other$isShowWithView)) {
            return false;
        }
        Object this$isCilckSame = this.isCilckSame();
        Object other$isCilckSame = other.isCilckSame();
        if (this$isCilckSame == null) {
            if (other$isCilckSame != null) {
                return false;
            }
        } else if (!this$isCilckSame.equals(other$isCilckSame)) {
            return false;
        }
        Object this$isSameResource = this.isSameResource();
        Object other$isSameResource = other.isSameResource();
        if (this$isSameResource == null) {
            if (other$isSameResource != null) {
                return false;
            }
        } else if (!this$isSameResource.equals(other$isSameResource)) {
            return false;
        }
        Object this$cachePrice = this.getCachePrice();
        Object other$cachePrice = other.getCachePrice();
        if (this$cachePrice == null) {
            if (other$cachePrice != null) {
                return false;
            }
        } else if (!this$cachePrice.equals(other$cachePrice)) {
            return false;
        }
        Object this$hasAutoConfig = this.getHasAutoConfig();
        Object other$hasAutoConfig = other.getHasAutoConfig();
        if (this$hasAutoConfig == null) {
            if (other$hasAutoConfig != null) {
                return false;
            }
        } else if (!this$hasAutoConfig.equals(other$hasAutoConfig)) {
            return false;
        }
        Object this$stgType = this.getStgType();
        Object other$stgType = other.getStgType();
        if (this$stgType == null) {
            if (other$stgType != null) {
                return false;
            }
        } else if (!this$stgType.equals(other$stgType)) {
            return false;
        }
        Object this$stgId = this.getStgId();
        Object other$stgId = other.getStgId();
        if (this$stgId == null) {
            if (other$stgId != null) {
                return false;
            }
        } else if (!this$stgId.equals(other$stgId)) {
            return false;
        }
        Object this$stgName = this.getStgName();
        Object other$stgName = other.getStgName();
        if (this$stgName == null) {
            if (other$stgName != null) {
                return false;
            }
        } else if (!this$stgName.equals(other$stgName)) {
            return false;
        }
        Object this$crowdId = this.getCrowdId();
        Object other$crowdId = other.getCrowdId();
        if (this$crowdId == null) {
            if (other$crowdId != null) {
                return false;
            }
        } else if (!this$crowdId.equals(other$crowdId)) {
            return false;
        }
        Object this$adModule = this.getAdModule();
        Object other$adModule = other.getAdModule();
        if (this$adModule == null) {
            if (other$adModule != null) {
                return false;
            }
        } else if (!this$adModule.equals(other$adModule)) {
            return false;
        }
        Object this$adModuleName = this.getAdModuleName();
        Object other$adModuleName = other.getAdModuleName();
        if (this$adModuleName == null) {
            if (other$adModuleName != null) {
                return false;
            }
        } else if (!this$adModuleName.equals(other$adModuleName)) {
            return false;
        }
        Object this$configResultMessage = this.getConfigResultMessage();
        Object other$configResultMessage = other.getConfigResultMessage();
        if (this$configResultMessage == null) {
            if (other$configResultMessage != null) {
                return false;
            }
        } else if (!this$configResultMessage.equals(other$configResultMessage)) {
            return false;
        }
        Object this$adError = this.getAdError();
        Object other$adError = other.getAdError();
        if (this$adError == null) {
            if (other$adError != null) {
                return false;
            }
        } else if (!this$adError.equals(other$adError)) {
            return false;
        }
        Object this$impressionType = this.getImpressionType();
        Object other$impressionType = other.getImpressionType();
        if (this$impressionType == null) {
            if (other$impressionType != null) {
                return false;
            }
        } else if (!this$impressionType.equals(other$impressionType)) {
            return false;
        }
        Object this$unitRequestType = this.getUnitRequestType();
        Object other$unitRequestType = other.getUnitRequestType();
        if (this$unitRequestType == null) {
            if (other$unitRequestType != null) {
                return false;
            }
        } else if (!this$unitRequestType.equals(other$unitRequestType)) {
            return false;
        }
        Object this$sourceId = this.getSourceId();
        Object other$sourceId = other.getSourceId();
        if (this$sourceId == null) {
            if (other$sourceId != null) {
                return false;
            }
        } else if (!this$sourceId.equals(other$sourceId)) {
            return false;
        }
        Object this$placementId = this.getPlacementId();
        Object other$placementId = other.getPlacementId();
        if (this$placementId == null) {
            if (other$placementId != null) {
                return false;
            }
        } else if (!this$placementId.equals(other$placementId)) {
            return false;
        }
        Object this$mediation = this.getMediation();
        Object other$mediation = other.getMediation();
        if (this$mediation == null) {
            if (other$mediation != null) {
                return false;
            }
        } else if (!this$mediation.equals(other$mediation)) {
            return false;
        }
        Object this$mediationId = this.getMediationId();
        Object other$mediationId = other.getMediationId();
        if (this$mediationId == null) {
            if (other$mediationId != null) {
                return false;
            }
        } else if (!this$mediationId.equals(other$mediationId)) {
            return false;
        }
        Object this$adStyle = this.getAdStyle();
        Object other$adStyle = other.getAdStyle();
        if (this$adStyle == null) {
            if (other$adStyle != null) {
                return false;
            }
        } else if (!this$adStyle.equals(other$adStyle)) {
            return false;
        }
        Object this$adStyleName = this.getAdStyleName();
        Object other$adStyleName = other.getAdStyleName();
        if (this$adStyleName == null) {
            if (other$adStyleName != null) {
                return false;
            }
        } else if (!this$adStyleName.equals(other$adStyleName)) {
            return false;
        }
        Object this$adMode = this.getAdMode();
        Object other$adMode = other.getAdMode();
        if (this$adMode == null) {
            if (other$adMode != null) {
                return false;
            }
        } else if (!this$adMode.equals(other$adMode)) {
            return false;
        }
        Object this$priority = this.getPriority();
        Object other$priority = other.getPriority();
        if (this$priority == null) {
            if (other$priority != null) {
                return false;
            }
        } else if (!this$priority.equals(other$priority)) {
            return false;
        }
        Object this$advertiser = this.getAdvertiser();
        Object other$advertiser = other.getAdvertiser();
        if (this$advertiser == null) {
            if (other$advertiser != null) {
                return false;
            }
        } else if (!this$advertiser.equals(other$advertiser)) {
            return false;
        }
        Object this$adTitle = this.getAdTitle();
        Object other$adTitle = other.getAdTitle();
        if (this$adTitle == null) {
            if (other$adTitle != null) {
                return false;
            }
        } else if (!this$adTitle.equals(other$adTitle)) {
            return false;
        }
        Object this$adDesc = this.getAdDesc();
        Object other$adDesc = other.getAdDesc();
        if (this$adDesc == null) {
            if (other$adDesc != null) {
                return false;
            }
        } else if (!this$adDesc.equals(other$adDesc)) {
            return false;
        }
        Object this$adIcon = this.getAdIcon();
        Object other$adIcon = other.getAdIcon();
        if (this$adIcon == null) {
            if (other$adIcon != null) {
                return false;
            }
        } else if (!this$adIcon.equals(other$adIcon)) {
            return false;
        }
        Object this$adImage = this.getAdImage();
        Object other$adImage = other.getAdImage();
        if (this$adImage == null) {
            if (other$adImage != null) {
                return false;
            }
        } else if (!this$adImage.equals(other$adImage)) {
            return false;
        }
        Object this$cachePlacementId = this.getCachePlacementId();
        Object other$cachePlacementId = other.getCachePlacementId();
        if (this$cachePlacementId == null) {
            if (other$cachePlacementId != null) {
                return false;
            }
        } else if (!this$cachePlacementId.equals(other$cachePlacementId)) {
            return false;
        }
        Object this$cacheSourceId = this.getCacheSourceId();
        Object other$cacheSourceId = other.getCacheSourceId();
        if (this$cacheSourceId == null) {
            if (other$cacheSourceId != null) {
                return false;
            }
        } else if (!this$cacheSourceId.equals(other$cacheSourceId)) {
            return false;
        }
        Object this$cachePlacementPriority = this.getCachePlacementPriority();
        Object other$cachePlacementPriority = other.getCachePlacementPriority();
        if (this$cachePlacementPriority == null) {
            if (other$cachePlacementPriority != null) {
                return false;
            }
        } else if (!this$cachePlacementPriority.equals(other$cachePlacementPriority)) {
            return false;
        }
        Object this$currentPlacementId = this.getCurrentPlacementId();
        Object other$currentPlacementId = other.getCurrentPlacementId();
        if (this$currentPlacementId == null) {
            if (other$currentPlacementId != null) {
                return false;
            }
        } else if (!this$currentPlacementId.equals(other$currentPlacementId)) {
            return false;
        }
        Object this$currentSourceId = this.getCurrentSourceId();
        Object other$currentSourceId = other.getCurrentSourceId();
        if (this$currentSourceId == null) {
            if (other$currentSourceId != null) {
                return false;
            }
        } else if (!this$currentSourceId.equals(other$currentSourceId)) {
            return false;
        }
        Object this$currentPlacementPriority = this.getCurrentPlacementPriority();
        Object other$currentPlacementPriority = other.getCurrentPlacementPriority();
        if (this$currentPlacementPriority == null) {
            if (other$currentPlacementPriority != null) {
                return false;
            }
        } else if (!this$currentPlacementPriority.equals(other$currentPlacementPriority)) {
            return false;
        }
        Object this$adpoolAdposId = this.getAdpoolAdposId();
        Object other$adpoolAdposId = other.getAdpoolAdposId();
        if (this$adpoolAdposId == null) {
            if (other$adpoolAdposId != null) {
                return false;
            }
        } else if (!this$adpoolAdposId.equals(other$adpoolAdposId)) {
            return false;
        }
        Object this$adSdkVersionName = this.getAdSdkVersionName();
        Object other$adSdkVersionName = other.getAdSdkVersionName();
        if (this$adSdkVersionName == null) {
            if (other$adSdkVersionName != null) {
                return false;
            }
        } else if (!this$adSdkVersionName.equals(other$adSdkVersionName)) {
            return false;
        }
        Object this$adSdkPluginVersionName = this.getAdSdkPluginVersionName();
        Object other$adSdkPluginVersionName = other.getAdSdkPluginVersionName();
        if (this$adSdkPluginVersionName == null) {
            if (other$adSdkPluginVersionName != null) {
                return false;
            }
        } else if (!this$adSdkPluginVersionName.equals(other$adSdkPluginVersionName)) {
            return false;
        }
        Object this$aderIds = this.getAderIds();
        Object other$aderIds = other.getAderIds();
        if (this$aderIds == null) {
            if (other$aderIds != null) {
                return false;
            }
        } else if (!this$aderIds.equals(other$aderIds)) {
            return false;
        }
        Object this$adFromId = this.getAdFromId();
        Object other$adFromId = other.getAdFromId();
        if (this$adFromId == null) {
            if (other$adFromId != null) {
                return false;
            }
        } else if (!this$adFromId.equals(other$adFromId)) {
            return false;
        }
        Object this$adAppName = this.getAdAppName();
        Object other$adAppName = other.getAdAppName();
        if (this$adAppName == null) {
            if (other$adAppName != null) {
                return false;
            }
        } else if (!this$adAppName.equals(other$adAppName)) {
            return false;
        }
        Object this$adAppDeveloperName = this.getAdAppDeveloperName();
        Object other$adAppDeveloperName = other.getAdAppDeveloperName();
        if (this$adAppDeveloperName == null) {
            if (other$adAppDeveloperName != null) {
                return false;
            }
        } else if (!this$adAppDeveloperName.equals(other$adAppDeveloperName)) {
            return false;
        }
        Object this$adAppPackageName = this.getAdAppPackageName();
        Object other$adAppPackageName = other.getAdAppPackageName();
        if (this$adAppPackageName == null) {
            if (other$adAppPackageName != null) {
                return false;
            }
        } else if (!this$adAppPackageName.equals(other$adAppPackageName)) {
            return false;
        }
        Object this$adReflectionAbnormalClassName = this.getAdReflectionAbnormalClassName();
        Object other$adReflectionAbnormalClassName =
                other.getAdReflectionAbnormalClassName();
        if (this$adReflectionAbnormalClassName == null) {
            if (other$adReflectionAbnormalClassName != null) {
                return false;
            }
        } else if (!this$adReflectionAbnormalClassName.equals(
                other$adReflectionAbnormalClassName)) {
            return false;
        }
        Object this$projectId = this.getProjectId();
        Object other$projectId = other.getProjectId();
        if (this$projectId == null) {
            if (other$projectId != null) {
                return false;
            }
        } else if (!this$projectId.equals(other$projectId)) {
            return false;
        }
        Object this$csjRequestId = this.getCsjRequestId();
        Object other$csjRequestId = other.getCsjRequestId();
        if (this$csjRequestId == null) {
            if (other$csjRequestId != null) {
                return false;
            }
        } else if (!this$csjRequestId.equals(other$csjRequestId)) {
            return false;
        }
        Object this$placementRequestId = this.getPlacementRequestId();
        Object other$placementRequestId = other.getPlacementRequestId();
        if (this$placementRequestId == null) {
            if (other$placementRequestId != null) {
                return false;
            }
        } else if (!this$placementRequestId.equals(other$placementRequestId)) {
            return false;
        }
        // The JSONObject instances are compared through JSONObject.equals after the null check.
        Object this$eventDataJsonObject = this.getEventDataJsonObject();
        Object other$eventDataJsonObject = other.getEventDataJsonObject();
        if (this$eventDataJsonObject == null) {
            if (other$eventDataJsonObject != null) {
                return false;
            }
        } else if (!this$eventDataJsonObject.equals(other$eventDataJsonObject)) {
            return false;
        }
        Object this$cachePoolStrWhenAdShow = this.getCachePoolStrWhenAdShow();
        Object other$cachePoolStrWhenAdShow = other.getCachePoolStrWhenAdShow();
        if (this$cachePoolStrWhenAdShow == null) {
            if (other$cachePoolStrWhenAdShow != null) {
                return false;
            }
        } else if (!this$cachePoolStrWhenAdShow.equals(other$cachePoolStrWhenAdShow)) {
            return false;
        }
        Object this$fillAdpos = this.getFillAdpos();
        Object other$fillAdpos = other.getFillAdpos();
        if (this$fillAdpos == null) {
            if (other$fillAdpos != null) {
                return false;
            }
        } else if (!this$fillAdpos.equals(other$fillAdpos)) {
            return false;
        }
        Object this$sourceSessionId = this.getSourceSessionId();
        Object other$sourceSessionId = other.getSourceSessionId();
        if (this$sourceSessionId == null) {
            if (other$sourceSessionId != null) {
                return false;
            }
        } else if (!this$sourceSessionId.equals(other$sourceSessionId)) {
            return false;
        }
        Object this$limitStg = this.getLimitStg();
        Object other$limitStg = other.getLimitStg();
        if (this$limitStg == null) {
            if (other$limitStg != null) {
                return false;
            }
        } else if (!this$limitStg.equals(other$limitStg)) {
            return false;
        }
        // Lists are compared with List.equals, which requires the same elements in the same order.
        // For example [a, b] and [b, a] are unequal.
        Object this$limitPlatform = this.getLimitPlatform();
        Object other$limitPlatform = other.getLimitPlatform();
        if (this$limitPlatform == null) {
            if (other$limitPlatform != null) {
                return false;
            }
        } else if (!this$limitPlatform.equals(other$limitPlatform)) {
            return false;
        }
        Object this$limitAdId = this.getLimitAdId();
        Object other$limitAdId = other.getLimitAdId();
        if (this$limitAdId == null) {
            if (other$limitAdId != null) {
                return false;
            }
        } else if (!this$limitAdId.equals(other$limitAdId)) {
            return false;
        }
        Object this$mSessionId = this.getMSessionId();
        Object other$mSessionId = other.getMSessionId();
        if (this$mSessionId == null) {
            if (other$mSessionId != null) {
                return false;
            }
        } else if (!this$mSessionId.equals(other$mSessionId)) {
            return false;
        }
        Object this$predictEcpm = this.getPredictEcpm();
        Object other$predictEcpm = other.getPredictEcpm();
        if (this$predictEcpm == null) {
            if (other$predictEcpm != null) {
                return false;
            }
        } else if (!this$predictEcpm.equals(other$predictEcpm)) {
            return false;
        }
        Object this$predictId = this.getPredictId();
        Object other$predictId = other.getPredictId();
        if (this$predictId == null) {
            if (other$predictId != null) {
                return false;
            }
        } else if (!this$predictId.equals(other$predictId)) {
            return false;
        }
        Object this$bidType = this.getBidType();
        Object other$bidType = other.getBidType();
        if (this$bidType == null) {
            if (other$bidType != null) {
                return false;
            }
        } else if (!this$bidType.equals(other$bidType)) {
            return false;
        }
        Object this$fetchLocalStgReason = this.getFetchLocalStgReason();
        Object other$fetchLocalStgReason = other.getFetchLocalStgReason();
        if (this$fetchLocalStgReason == null) {
            if (other$fetchLocalStgReason != null) {
                return false;
            }
        } else if (!this$fetchLocalStgReason.equals(other$fetchLocalStgReason)) {
            return false;
        }
        Object this$bidSourceId = this.getBidSourceId();
        Object other$bidSourceId = other.getBidSourceId();
        if (this$bidSourceId == null) {
            if (other$bidSourceId != null) {
                return false;
            }
        } else if (!this$bidSourceId.equals(other$bidSourceId)) {
            return false;
        }
        Object this$bidSourceIdMax = this.getBidSourceIdMax();
        Object other$bidSourceIdMax = other.getBidSourceIdMax();
        if (this$bidSourceIdMax == null) {
            if (other$bidSourceIdMax != null) {
                return false;
            }
        } else if (!this$bidSourceIdMax.equals(other$bidSourceIdMax)) {
            return false;
        }
        Object this$bidRange = this.getBidRange();
        Object other$bidRange = other.getBidRange();
        if (this$bidRange == null) {
            if (other$bidRange != null) {
                return false;
            }
        } else if (!this$bidRange.equals(other$bidRange)) {
            return false;
        }
        Object this$wtfRange = this.getWtfRange();
        Object other$wtfRange = other.getWtfRange();
        if (this$wtfRange == null) {
            if (other$wtfRange != null) {
                return false;
            }
        } else if (!this$wtfRange.equals(other$wtfRange)) {
            return false;
        }
        Object this$autoStrategyVersion = this.getAutoStrategyVersion();
        Object other$autoStrategyVersion = other.getAutoStrategyVersion();
        if (this$autoStrategyVersion == null) {
            if (other$autoStrategyVersion != null) {
                return false;
            }
        } else if (!this$autoStrategyVersion.equals(other$autoStrategyVersion)) {
            return false;
        }
        // Returns true only after every listed field has matched.
        return true;
    }

    /**
     * Public so that subclasses can override it. An override that returns false for base-class
     * instances keeps equals symmetric across the class hierarchy.
     */
    public boolean canEqual(Object other) {
        return other instanceof StatisticsAdBean;
    }

    /**
     * Mixes fields in the same order equals checks them, multiplying by 59 at each step and
     * starting from MediaInfo's hashCode. int overflow simply wraps around, which is normal for a
     * hash.
     */
    @Override
    public int hashCode() {
        int $result = super.hashCode();

        $result = $result * 59 + this.getConfigResultCode();
        final long $stratifyBestWaiting = this.getStratifyBestWaiting();
        // A long is folded into an int by XORing its high half into its low half. For example -1
        // (all bits set) XOR its upper 32 bits leaves zeros in the low half, so it contributes 0,
        // while 5 contributes 5.
        $result = $result * 59 + (int) ($stratifyBestWaiting ^ ($stratifyBestWaiting >>> 32));
        $result = $result * 59 + this.getFillCount();
        $result = $result * 59 + this.getUnitRequestNum();
        $result = $result * 59 + this.getImpressionOrder();
        $result = $result * 59 + this.getAdType();
        $result = $result * 59 + this.getWeight();
        // Doubles are hashed through doubleToLongBits and the same fold. NaN gives one fixed bit
        // pattern, and 0.0 and -0.0 give different ones, which matches Double.compare in equals.
        final long $adEcpm = Double.doubleToLongBits(this.getAdEcpm());
        $result = $result * 59 + (int) ($adEcpm ^ ($adEcpm >>> 32));
        final long $adEcpmReveal = Double.doubleToLongBits(this.getAdEcpmReveal());
        $result = $result * 59 + (int) ($adEcpmReveal ^ ($adEcpmReveal >>> 32));
        final long $startRequestTime = this.getStartRequestTime();
        $result = $result * 59 + (int) ($startRequestTime ^ ($startRequestTime >>> 32));
        final long $finishRequestTime = this.getFinishRequestTime();
        $result = $result * 59 + (int) ($finishRequestTime ^ ($finishRequestTime >>> 32));
        final long $s2sRequestPriceTime = this.getS2sRequestPriceTime();
        $result = $result * 59 + (int) ($s2sRequestPriceTime ^ ($s2sRequestPriceTime >>> 32));
        final long $s2sStartRequestMaterialTime = this.getS2sStartRequestMaterialTime();
        $result = $result * 59 + (int) ($s2sStartRequestMaterialTime ^ ($s2sStartRequestMaterialTime >>> 32));
        final long $s2sRequestMaterialTime = this.getS2sRequestMaterialTime();
        $result = $result * 59 + (int) ($s2sRequestMaterialTime ^ ($s2sRequestMaterialTime >>> 32));
        final long $startShowTime = this.getStartShowTime();
        $result = $result * 59 + (int) ($startShowTime ^ ($startShowTime >>> 32));
        final long $cachePlacementEcpm = Double.doubleToLongBits(this.getCachePlacementEcpm());
        $result = $result * 59 + (int) ($cachePlacementEcpm ^ ($cachePlacementEcpm >>> 32));
        final long $currentPlacementEcpm = Double.doubleToLongBits(this.getCurrentPlacementEcpm());
        $result = $result * 59 + (int) ($currentPlacementEcpm ^ ($currentPlacementEcpm >>> 32));
        $result = $result * 59 + this.getAdSdkVersionCode();
        $result = $result * 59 + this.getTodayImpTimes();
        $result = $result * 59 + this.getTotalImpTimes();
        final long $cacheTake = this.getCacheTake();
        $result = $result * 59 + (int) ($cacheTake ^ ($cacheTake >>> 32));
        final long $adPoolCachePlacementEcpm = Double.doubleToLongBits(this.getAdPoolCachePlacementEcpm());
        $result = $result * 59 + (int) ($adPoolCachePlacementEcpm ^ ($adPoolCachePlacementEcpm >>> 32));
        final long $winAdPoolCachePlacementEcpm = Double.doubleToLongBits(this.getWinAdPoolCachePlacementEcpm());
        $result = $result * 59 + (int) ($winAdPoolCachePlacementEcpm ^ ($winAdPoolCachePlacementEcpm >>> 32));
        $result = $result * 59 + this.getShowLimit();
        $result = $result * 59 + this.getEcpmLimit();
        // Booleans contribute 79 for true and 97 for false, so a flag change alters the hash even
        // though both values are small.
        $result = $result * 59 + (this.isSubPackage() ? 79 : 97);
        $result = $result * 59 + (this.isSourceRequestUpload() ? 79 : 97);
        $result = $result * 59 + (this.isInstall() ? 79 : 97);
        $result = $result * 59 + this.getTargetAdWorkerHashCode();
        $result = $result * 59 + this.getFillType();
        $result = $result * 59 + this.getLimitType();
        $result = $result * 59 + (this.isUseLocalStg() ? 79 : 97);
        $result = $result * 59 + (this.isUsePresetStrategy() ? 79 : 97);
        $result = $result * 59 + this.getPreloadType();
        // Uses isOpenShareAllowed like equals does, so the hash can change when the global switch
        // flips even though no field of the bean changed.
        $result = $result * 59 + (this.isOpenShareAllowed() ? 79 : 97);
        $result = $result * 59 + (this.isPredict() ? 79 : 97);
        $result = $result * 59 + (this.isSingleAdOpenShare() ? 79 : 97);
        $result = $result * 59 + this.getConfigWtfFillCount();
        final long $bidPrice = Double.doubleToLongBits(this.getBidPrice());
        $result = $result * 59 + (int) ($bidPrice ^ ($bidPrice >>> 32));
        final long $bidPriceMax = Double.doubleToLongBits(this.getBidPriceMax());
        $result = $result * 59 + (int) ($bidPriceMax ^ ($bidPriceMax >>> 32));
        $result = $result * 59 + this.getBidLevel();
        $result = $result * 59 + this.getWtfLevel();
        $result = $result * 59 + this.getAutoStrategyType();
        $result = $result * 59 + this.getAutoStrategyTypeConfig();
        $result = $result * 59 + this.getAutoConfigWtfCount();
        final long $meteorLossEcpm = Double.doubleToLongBits(this.getMeteorLossEcpm());
        $result = $result * 59 + (int) ($meteorLossEcpm ^ ($meteorLossEcpm >>> 32));
        $result = $result * 59 + this.getMeteorAdSort();
        // Boxed and reference fields contribute 43 when null and their own hashCode otherwise. For
        // example a null beforeShowTime and a beforeShowTime of 0L hash differently, which matches
        // equals treating them as different.
        final Object $beforeShowTime = this.getBeforeShowTime();
        $result = $result * 59 + ($beforeShowTime == null ? 43 : $beforeShowTime.hashCode());
        final Object $promotionPrdEcpm = this.getPromotionPrdEcpm();
        $result = $result * 59 + ($promotionPrdEcpm == null ? 43 : $promotionPrdEcpm.hashCode());
        final Object $isShowWithView = this.isShowWithView();
        $result = $result * 59 + ($isShowWithView == null ? 43 : $isShowWithView.hashCode());
        final Object $isCilckSame = this.isCilckSame();
        $result = $result * 59 + ($isCilckSame == null ? 43 : $isCilckSame.hashCode());
        final Object $isSameResource = this.isSameResource();
        $result = $result * 59 + ($isSameResource == null ? 43 : $isSameResource.hashCode());
        final Object $cachePrice = this.getCachePrice();
        $result = $result * 59 + ($cachePrice == null ? 43 : $cachePrice.hashCode());
        final Object $hasAutoConfig = this.getHasAutoConfig();
        $result = $result * 59 + ($hasAutoConfig == null ? 43 : $hasAutoConfig.hashCode());
        final Object $stgType = this.getStgType();
        $result = $result * 59 + ($stgType == null ? 43 : $stgType.hashCode());
        final Object $stgId = this.getStgId();
        $result = $result * 59 + ($stgId == null ? 43 : $stgId.hashCode());
        final Object $stgName = this.getStgName();
        $result = $result * 59 + ($stgName == null ? 43 : $stgName.hashCode());
        final Object $crowdId = this.getCrowdId();
        $result = $result * 59 + ($crowdId == null ? 43 : $crowdId.hashCode());
        final Object $adModule = this.getAdModule();
        $result = $result * 59 + ($adModule == null ? 43 : $adModule.hashCode());
        final Object $adModuleName = this.getAdModuleName();
        $result = $result * 59 + ($adModuleName == null ? 43 : $adModuleName.hashCode());
        final Object $configResultMessage = this.getConfigResultMessage();
        $result = $result * 59 + ($configResultMessage == null ? 43 : $configResultMessage.hashCode());
        final Object $adError = this.getAdError();
        $result = $result * 59 + ($adError == null ? 43 : $adError.hashCode());
        final Object $impressionType = this.getImpressionType();
        $result = $result * 59 + ($impressionType == null ? 43 : $impressionType.hashCode());
        final Object $unitRequestType = this.getUnitRequestType();
        $result = $result * 59 + ($unitRequestType == null ? 43 : $unitRequestType.hashCode());
        final Object $sourceId = this.getSourceId();
        $result = $result * 59 + ($sourceId == null ? 43 : $sourceId.hashCode());
        final Object $placementId = this.getPlacementId();
        $result = $result * 59 + ($placementId == null ? 43 : $placementId.hashCode());
        final Object $mediation = this.getMediation();
        $result = $result * 59 + ($mediation == null ? 43 : $mediation.hashCode());
        final Object $mediationId = this.getMediationId();
        $result = $result * 59 + ($mediationId == null ? 43 : $mediationId.hashCode());
        final Object $adStyle = this.getAdStyle();
        $result = $result * 59 + ($adStyle == null ? 43 : $adStyle.hashCode());
        final Object $adStyleName = this.getAdStyleName();
        $result = $result * 59 + ($adStyleName == null ? 43 : $adStyleName.hashCode());
        final Object $adMode = this.getAdMode();
        $result = $result * 59 + ($adMode == null ? 43 : $adMode.hashCode());
        final Object $priority = this.getPriority();
        $result = $result * 59 + ($priority == null ? 43 : $priority.hashCode());
        final Object $advertiser = this.getAdvertiser();
        $result = $result * 59 + ($advertiser == null ? 43 : $advertiser.hashCode());
        final Object $adTitle = this.getAdTitle();
        $result = $result * 59 + ($adTitle == null ? 43 : $adTitle.hashCode());
        final Object $adDesc = this.getAdDesc();
        $result = $result * 59 + ($adDesc == null ? 43 : $adDesc.hashCode());
        final Object $adIcon = this.getAdIcon();
        $result = $result * 59 + ($adIcon == null ? 43 : $adIcon.hashCode());
        final Object $adImage = this.getAdImage();
        $result = $result * 59 + ($adImage == null ? 43 : $adImage.hashCode());
        final Object $cachePlacementId = this.getCachePlacementId();
        $result = $result * 59 + ($cachePlacementId == null ? 43 : $cachePlacementId.hashCode());
        final Object $cacheSourceId = this.getCacheSourceId();
        $result = $result * 59 + ($cacheSourceId == null ? 43 : $cacheSourceId.hashCode());
        final Object $cachePlacementPriority = this.getCachePlacementPriority();
        $result = $result * 59 + ($cachePlacementPriority == null ? 43 : $cachePlacementPriority.hashCode());
        final Object $currentPlacementId = this.getCurrentPlacementId();
        $result = $result * 59 + ($currentPlacementId == null ? 43 : $currentPlacementId.hashCode());
        final Object $currentSourceId = this.getCurrentSourceId();
        $result = $result * 59 + ($currentSourceId == null ? 43 : $currentSourceId.hashCode());
        final Object $currentPlacementPriority = this.getCurrentPlacementPriority();
        $result = $result * 59 + ($currentPlacementPriority == null ? 43 : $currentPlacementPriority.hashCode());
        final Object $adpoolAdposId = this.getAdpoolAdposId();
        $result = $result * 59 + ($adpoolAdposId == null ? 43 : $adpoolAdposId.hashCode());
        final Object $adSdkVersionName = this.getAdSdkVersionName();
        $result = $result * 59 + ($adSdkVersionName == null ? 43 : $adSdkVersionName.hashCode());
        final Object $adSdkPluginVersionName = this.getAdSdkPluginVersionName();
        $result = $result * 59 + ($adSdkPluginVersionName == null ? 43 : $adSdkPluginVersionName.hashCode());
        final Object $aderIds = this.getAderIds();
        $result = $result * 59 + ($aderIds == null ? 43 : $aderIds.hashCode());
        final Object $adFromId = this.getAdFromId();
        $result = $result * 59 + ($adFromId == null ? 43 : $adFromId.hashCode());
        final Object $adAppName = this.getAdAppName();
        $result = $result * 59 + ($adAppName == null ? 43 : $adAppName.hashCode());
        final Object $adAppDeveloperName = this.getAdAppDeveloperName();
        $result = $result * 59 + ($adAppDeveloperName == null ? 43 : $adAppDeveloperName.hashCode());
        final Object $adAppPackageName = this.getAdAppPackageName();
        $result = $result * 59 + ($adAppPackageName == null ? 43 : $adAppPackageName.hashCode());
        final Object $adReflectionAbnormalClassName = this.getAdReflectionAbnormalClassName();
        $result = $result * 59 + ($adReflectionAbnormalClassName == null ? 43 : $adReflectionAbnormalClassName.hashCode());
        final Object $projectId = this.getProjectId();
        $result = $result * 59 + ($projectId == null ? 43 : $projectId.hashCode());
        final Object $csjRequestId = this.getCsjRequestId();
        $result = $result * 59 + ($csjRequestId == null ? 43 : $csjRequestId.hashCode());
        final Object $placementRequestId = this.getPlacementRequestId();
        $result = $result * 59 + ($placementRequestId == null ? 43 : $placementRequestId.hashCode());
        final Object $eventDataJsonObject = this.getEventDataJsonObject();
        $result = $result * 59 + ($eventDataJsonObject == null ? 43 : $eventDataJsonObject.hashCode());
        final Object $cachePoolStrWhenAdShow = this.getCachePoolStrWhenAdShow();
        $result = $result * 59 + ($cachePoolStrWhenAdShow == null ? 43 : $cachePoolStrWhenAdShow.hashCode());
        final Object $fillAdpos = this.getFillAdpos();
        $result = $result * 59 + ($fillAdpos == null ? 43 : $fillAdpos.hashCode());
        final Object $sourceSessionId = this.getSourceSessionId();
        $result = $result * 59 + ($sourceSessionId == null ? 43 : $sourceSessionId.hashCode());
        final Object $limitStg = this.getLimitStg();
        $result = $result * 59 + ($limitStg == null ? 43 : $limitStg.hashCode());
        final Object $limitPlatform = this.getLimitPlatform();
        $result = $result * 59 + ($limitPlatform == null ? 43 : $limitPlatform.hashCode());
        final Object $limitAdId = this.getLimitAdId();
        $result = $result * 59 + ($limitAdId == null ? 43 : $limitAdId.hashCode());
        final Object $mSessionId = this.getMSessionId();
        $result = $result * 59 + ($mSessionId == null ? 43 : $mSessionId.hashCode());
        final Object $predictEcpm = this.getPredictEcpm();
        $result = $result * 59 + ($predictEcpm == null ? 43 : $predictEcpm.hashCode());
        final Object $predictId = this.getPredictId();
        $result = $result * 59 + ($predictId == null ? 43 : $predictId.hashCode());
        final Object $bidType = this.getBidType();
        $result = $result * 59 + ($bidType == null ? 43 : $bidType.hashCode());
        final Object $fetchLocalStgReason = this.getFetchLocalStgReason();
        $result = $result * 59 + ($fetchLocalStgReason == null ? 43 : $fetchLocalStgReason.hashCode());
        final Object $bidSourceId = this.getBidSourceId();
        $result = $result * 59 + ($bidSourceId == null ? 43 : $bidSourceId.hashCode());
        final Object $bidSourceIdMax = this.getBidSourceIdMax();
        $result = $result * 59 + ($bidSourceIdMax == null ? 43 : $bidSourceIdMax.hashCode());
        final Object $bidRange = this.getBidRange();
        $result = $result * 59 + ($bidRange == null ? 43 : $bidRange.hashCode());
        final Object $wtfRange = this.getWtfRange();
        $result = $result * 59 + ($wtfRange == null ? 43 : $wtfRange.hashCode());
        final Object $autoStrategyVersion = this.getAutoStrategyVersion();
        $result = $result * 59 + ($autoStrategyVersion == null ? 43 : $autoStrategyVersion.hashCode());
        // The result is only stable while the fields stay unchanged. Changing a field after the
        // bean is put into a HashSet or used as a HashMap key leaves it in the wrong bucket.
        return $result;
    }


    /**
     * Builds a new bean field by field. Strings, boxed values, lists and the JSONObject are shared
     * by reference, and only the bean itself is new.
     */
    public StatisticsAdBean copy() {
        StatisticsAdBean copy = new StatisticsAdBean();
        // The inherited MediaInfo slots are copied through their own accessors, including the ones
        // createFromPositionConfig does not set, such as lyricist, track, comment, composer and
        // disc.
        copy.setLyricist(getLyricist());
        copy.setTrack(getTrack());
        copy.setYear(getYear());
        copy.setAlbum(getAlbum());
        copy.setAuthor(getAuthor());
        copy.setDuration(getDuration());
        copy.setGenre(getGenre());
        copy.setComment(getComment());
        copy.setTitle(getTitle());
        copy.setComposer(getComposer());
        copy.setDisc(getDisc());

        copy.setStgType(getStgType());
        copy.setStgId(getStgId());
        copy.setStgName(getStgName());
        copy.setCrowdId(getCrowdId());
        copy.setAdModule(getAdModule());
        copy.setAdModuleName(getAdModuleName());
        copy.setConfigResultCode(getConfigResultCode());
        copy.setConfigResultMessage(getConfigResultMessage());
        copy.setAdError(getAdError());
        copy.setImpressionType(getImpressionType());
        copy.setStratifyBestWaiting(getStratifyBestWaiting());
        copy.setFillCount(getFillCount());
        copy.setUnitRequestNum(getUnitRequestNum());
        copy.setUnitRequestType(getUnitRequestType());
        copy.setImpressionOrder(getImpressionOrder());
        copy.setSourceId(getSourceId());
        copy.setPlacementId(getPlacementId());
        copy.setMediation(getMediation());
        copy.setMediationId(getMediationId());
        copy.setAdType(getAdType());
        copy.setAdStyle(getAdStyle());
        copy.setAdStyleName(getAdStyleName());
        copy.setAdMode(getAdMode());
        copy.setPriority(getPriority());
        copy.setWeight(getWeight());
        copy.setAdEcpm(getAdEcpm());
        copy.setAdEcpmReveal(getAdEcpmReveal());
        copy.setAdvertiser(getAdvertiser());
        copy.setAdTitle(getAdTitle());
        copy.setAdDesc(getAdDesc());
        copy.setAdIcon(getAdIcon());
        copy.setAdImage(getAdImage());
        copy.setStartRequestTime(getStartRequestTime());
        copy.setFinishRequestTime(getFinishRequestTime());
        copy.setS2sRequestPriceTime(getS2sRequestPriceTime());
        copy.setS2sStartRequestMaterialTime(getS2sStartRequestMaterialTime());
        copy.setS2sRequestMaterialTime(getS2sRequestMaterialTime());
        copy.setStartShowTime(getStartShowTime());
        // The ternary widens to long, so a null beforeShowTime becomes 0L in the copy.
        // getAdShowCostTime still returns 0 for it, but the copy then compares unequal to a source
        // whose value was null.
        copy.setBeforeShowTime(getBeforeShowTime() != null ? getBeforeShowTime() : 0);
        copy.setCachePlacementId(getCachePlacementId());
        copy.setCacheSourceId(getCacheSourceId());
        // cacheSessionId is copied along with the other cache fields, through its own setter.
        copy.setCacheSessionId(getCacheSessionId());
        copy.setCachePlacementEcpm(getCachePlacementEcpm());
        copy.setCachePlacementPriority(getCachePlacementPriority());
        copy.setCurrentPlacementId(getCurrentPlacementId());
        copy.setCurrentSourceId(getCurrentSourceId());
        copy.setCurrentPlacementEcpm(getCurrentPlacementEcpm());
        copy.setCurrentPlacementPriority(getCurrentPlacementPriority());
        // Mixing Double with the int 0 makes the ternary a double, so a null promotionPrdEcpm
        // becomes a boxed 0.0 in the copy rather than null.
        copy.setPromotionPrdEcpm(getPromotionPrdEcpm() != null ?getPromotionPrdEcpm() : 0);
        copy.setAdpoolAdposId(getAdpoolAdposId());
        copy.setAdSdkVersionName(getAdSdkVersionName());
        copy.setAdSdkPluginVersionName(getAdSdkPluginVersionName());
        copy.setAdSdkVersionCode(getAdSdkVersionCode());
        copy.setTodayImpTimes(getTodayImpTimes());
        copy.setTotalImpTimes(getTotalImpTimes());
        copy.setAderIds(getAderIds());
        copy.setAdFromId(getAdFromId());
        copy.setAdAppName(getAdAppName());
        copy.setAdAppDeveloperName(getAdAppDeveloperName());
        copy.setAdAppPackageName(getAdAppPackageName());
        copy.setAdReflectionAbnormalClassName(getAdReflectionAbnormalClassName());
        copy.setCacheTake(getCacheTake());
        copy.setAdPoolCachePlacementEcpm(getAdPoolCachePlacementEcpm());
        copy.setWinAdPoolCachePlacementEcpm(getWinAdPoolCachePlacementEcpm());
        copy.setShowLimit(getShowLimit());
        copy.setEcpmLimit(getEcpmLimit());

        copy.setProjectId(getProjectId());
        copy.setSubPackage(isSubPackage());
        copy.setSourceRequestUpload(isSourceRequestUpload());
        copy.setCsjRequestId(getCsjRequestId());
        // Reads the field directly instead of calling getPlacementRequestId. Both give the same
        // value here.
        copy.setPlacementRequestId(placementRequestId);
        copy.setInstall(isInstall());
        copy.setTargetAdWorkerHashCode(getTargetAdWorkerHashCode());
        // The copy receives the same JSONObject and, below, the same limit lists, so changes made
        // through the source or the copy are seen by both.
        copy.setEventDataJsonObject(getEventDataJsonObject());
        copy.setCachePoolStrWhenAdShow(getCachePoolStrWhenAdShow());
        copy.setFillType(getFillType());
        copy.setFillAdpos(getFillAdpos());
        copy.setSourceSessionId(getSourceSessionId());
        copy.setLimitType(getLimitType());
        copy.setLimitStg(getLimitStg());
        copy.setLimitPlatform(getLimitPlatform());
        copy.setLimitAdId(getLimitAdId());
        copy.setUseLocalStg(isUseLocalStg());
        copy.setUsePresetStrategy(isUsePresetStrategy());
        copy.setMSessionId(getMSessionId());
        // Boxed flags that are null become false in the copy, so the copy loses the difference
        // between "unknown" and false.
        copy.setIsShowWithView(isShowWithView() != null ? isShowWithView() : false);
        copy.setIsCilckSame(isCilckSame() != null ? isCilckSame() : false);
        copy.setIsSameResource(isSameResource() != null ? isSameResource() : false);
        copy.setPreloadType(getPreloadType());
        // Copies the raw isOpenShare field, not isOpenShareAllowed(). This overrides the value the
        // copy's constructor took from the global switch, so the copy keeps the source's flag.
        copy.setOpenShare(isOpenShare);
        copy.setPredict(isPredict());
        // Assigned directly because setPredictEcpmMap takes a map and would rebuild the text. The
        // already-flattened string is carried over as is, and null stays null.
        copy.predictEcpm = predictEcpm;
        copy.setPredictId(getPredictId());
        copy.setBidType(getBidType());
        copy.setFetchLocalStgReason(getFetchLocalStgReason());
        copy.setSingleAdOpenShare(isSingleAdOpenShare());
        copy.setConfigWtfFillCount(getConfigWtfFillCount());

        copy.setBidSourceId(getBidSourceId());
        copy.setBidSourceIdMax(getBidSourceIdMax());
        copy.setBidPrice(getBidPrice());
        copy.setBidPriceMax(getBidPriceMax());
        copy.setBidLevel(getBidLevel());
        copy.setWtfLevel(getWtfLevel());
        // The range strings are assigned directly because their setters take two ints. Going
        // through a setter would require splitting the text back into numbers.
        copy.bidRange = bidRange;
        copy.wtfRange = wtfRange;

        copy.setAutoStrategyVersion(getAutoStrategyVersion());
        // Both strategy type fields are copied separately, so the copy keeps any difference
        // between the current value and the recorded starting value.
        copy.setAutoStrategyType(getAutoStrategyType());
        copy.setAutoStrategyTypeConfig(getAutoStrategyTypeConfig());
        // A null cachePrice becomes 0.0 in the copy. A null hasAutoConfig on the next lines
        // becomes false in the same way.
        copy.setCachePrice(getCachePrice() != null ?getCachePrice() : 0d);
        copy.setAutoConfigWtfCount(getAutoConfigWtfCount());
        copy.setHasAutoConfig(getHasAutoConfig() != null ? getHasAutoConfig() :false);

        copy.setMeteorLossEcpm(getMeteorLossEcpm());
        copy.setMeteorAdSort(getMeteorAdSort());

        // The returned bean is independent for primitive fields only. Mutable objects it shares
        // with the source have to be replaced, not edited in place, if the two beans must differ.
        return copy;
    }
}
