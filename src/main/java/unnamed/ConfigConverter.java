/*
 * Converts protobuf-style response messages into the SDK's own config objects. toGlobalConfig
 * builds an AdConfig from the global response and hands each nested message or list to its own
 * static converter. toPositionConfig builds a PositionConfigBean for one ad position and converts
 * each rule in its two rule lists through toPositionConfigItem. None of the converters keeps
 * state, and each returns null for a null input.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.pb.AdConfigProto;
import com.talratra.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfigConverter {

    /**
     * 解析全局配置结构体
     */
    public static AdConfig toGlobalConfig(GlobalConfigBeanPb.Resp resp) {
        if (resp == null) {
            return null;
        }
        AdConfig globalConfig = new AdConfig();
        globalConfig.appSourceConfig = resp.getAppSourceConfig();
        globalConfig.userMustang = resp.getUserMustang();
        globalConfig.projectId = resp.getProjectId();
        // The three price values are stored as the decimal text of the numbers, not as numbers.
        globalConfig.wiPrice = String.valueOf(resp.getWiPrice());
        globalConfig.newVersionWinPrice = String.valueOf(resp.getNewVersionWinPrice());
        globalConfig.faPrice = String.valueOf(resp.getFaPrice());
        globalConfig.uploadRate = resp.getUploadRate();
        globalConfig.uploadMissPositionList = resp.getUploadMissPositionList();
        // These lists are assigned as the getters return them. Elsewhere in this class, lists are
        // wrapped in a new ArrayList.
        globalConfig.disabledPositions = resp.getClosePositionListList();
        globalConfig.filterEventList = resp.getFilterEventListList();
        globalConfig.biddingCacheExpireMinutes = resp.getBidCacheTime();
        globalConfig.positionAdTypeConfigs = toPositionAdTypeConfigs(resp.getPositionAdTypeConfigsList());
        globalConfig.impressionLimits = toImpressionLimits(resp.getImpressionLimitsList());
        globalConfig.reqFreqConfig = toAdReqFreqConfig(resp.getAdReqFreqConfigDto());
        // Base and high pools go through the same converter, so both lists have the same element
        // shape.
        globalConfig.basePoolConfigs = toPoolConfigs(resp.getBasePoolConfigListList());
        globalConfig.highPoolConfigs = toPoolConfigs(resp.getHighPoolConfigListList());
        globalConfig.ip = resp.getIp();
        globalConfig.ksMediaId = resp.getKsMediaId();
        globalConfig.riskShowConfig = toRiskShowConfig(resp.getRiskShowEcpm());
        globalConfig.bidCacheLimit = resp.getBidCacheLimit();
        globalConfig.presetStrategyTimeout = resp.getPresetStrategyTimeout();
        globalConfig.waterfallDropNum = resp.getWaterfallDropNum();
        // Nested messages become nested config objects through dedicated converters rather than
        // being stored as raw messages.
        globalConfig.waterfallParallel = toWaterfallParallelConfig(resp.getWaterfallParallelNum());
        return globalConfig;
    }

    public static AdConfig.RiskShowConfig toRiskShowConfig(GlobalConfigBeanPb.RiskShowVo riskShowEcpm) {
        if (riskShowEcpm == null) {
            return null;
        }
        AdConfig.RiskShowConfig riskShowConfig = new AdConfig.RiskShowConfig();
        // Only the single riskEcpm value is carried over.
        riskShowConfig.riskEcpm = riskShowEcpm.getRiskEcpm();
        return riskShowConfig;
    }

    public static List<AdConfig.ImpressionLimit> toImpressionLimits(List<GlobalConfigBeanPb.ImpressionLimitVO> impressionLimitsList) {
        if (impressionLimitsList == null) {
            return null;
        }
        List<AdConfig.ImpressionLimit> impressionLimits = new ArrayList<>();
        // Produces one ImpressionLimit per input entry, in input order. Each entry's platform
        // limits are converted by toPlatformLimits, so every position type holds its own list of
        // limits.
        for (GlobalConfigBeanPb.ImpressionLimitVO impressionLimitVO : impressionLimitsList) {
            AdConfig.ImpressionLimit impressionLimit = new AdConfig.ImpressionLimit();
            impressionLimit.adPositionType = impressionLimitVO.getAdPositionType();
            impressionLimit.platformLimits = toPlatformLimits(impressionLimitVO.getPlatformLimitsList());
            impressionLimits.add(impressionLimit);
        }
        return impressionLimits;
    }

    public static AdConfig.WaterfallParallelConfig toWaterfallParallelConfig(GlobalConfigBeanPb.WaterfallParallel parallelConfig) {
        if (parallelConfig == null) {
            return null;
        }
        AdConfig.WaterfallParallelConfig config = new AdConfig.WaterfallParallelConfig();
        config.csjParallelNum = parallelConfig.getCsjParallelNum();
        config.gdtParallelNum = parallelConfig.getGdtParallelNum();
        config.baiduParallelNum = parallelConfig.getBaiduParallelNum();
        config.ksParallelNum = parallelConfig.getKsParallelNum();
        config.elsePlatformParallelNum = parallelConfig.getElsePlatformParallelNum();
        return config;
    }

    public static List<AdConfig.PlacementConfig> toRepeatNotShowConfigs(List<GlobalConfigBeanPb.PlatformAdReqRepeatNotShowConfigDto> repeatNotShowConfigsList) {
        // Unlike the other list converters, this one also returns null for an empty input.
        // AdReqFreqConfig.placements can therefore be null even when the response carried the
        // field.
        if (repeatNotShowConfigsList == null || repeatNotShowConfigsList.size() == 0) {
            return null;
        }
        List<AdConfig.PlacementConfig> repeatNotShowConfigs = new ArrayList<>();
        for (GlobalConfigBeanPb.PlatformAdReqRepeatNotShowConfigDto placementConfig : repeatNotShowConfigsList) {
            AdConfig.PlacementConfig config = new AdConfig.PlacementConfig();
            // limitBid is stored as bidEnabled and platform as source.
            config.bidEnabled = placementConfig.getLimitBid();
            config.source = placementConfig.getPlatform();
            // A new ArrayList is made per entry, so changes to adTypes never reach the response's
            // list.
            config.adTypes = new ArrayList<>(placementConfig.getAdPositionTypeListList());
            repeatNotShowConfigs.add(config);
        }
        return repeatNotShowConfigs;

    }

    public static List<AdConfig.PlatformLimit> toPlatformLimits(List<GlobalConfigBeanPb.PlatformLimitVO> platformLimitsList) {
        if (platformLimitsList == null) {
            return null;
        }
        List<AdConfig.PlatformLimit> platformLimits = new ArrayList<>();
        // Each entry's bidding flag, platform and time are copied as they are. An empty input
        // gives an empty list.
        for (GlobalConfigBeanPb.PlatformLimitVO platformLimitVO : platformLimitsList) {
            AdConfig.PlatformLimit platformLimit = new AdConfig.PlatformLimit();
            platformLimit.limitedBidding = platformLimitVO.getLimitedBidding();
            platformLimit.limitedPlatform = platformLimitVO.getLimitedPlatform();
            platformLimit.limitedTime = platformLimitVO.getLimitedTime();
            platformLimits.add(platformLimit);
        }
        return platformLimits;
    }

    public static PositionConfigBean.PositionConfigItem toPositionConfigItem(AdConfigProto.AdConfigResp.AdRuleConfig adConfig) {
        if (adConfig == null) {
            return null;
        }
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        //广告id
        if (!TextUtils.isEmpty(adConfig.getAdId())) {
            item.setAdId(adConfig.getAdId());
        }
        //广告名称
        if (!TextUtils.isEmpty(adConfig.getAdName())) {
            item.setAdName(adConfig.getAdName());
        }
        //广告平台
        if (!TextUtils.isEmpty(adConfig.getAdPlatform())) {
            item.setAdPlatform(adConfig.getAdPlatform());
        }
        //广告风格
        if (adConfig.getAdStyle() != 0) {
            item.setAdStyle(adConfig.getAdStyle());
        }
        //广告类型
        item.setAdType(adConfig.getAdType());
        //广告类型名称
        if (!TextUtils.isEmpty(adConfig.getAdTypeName())) {
            item.setAdTypeName(adConfig.getAdTypeName());
        }
        //是否开启分享
        item.setOpenShare(adConfig.getOpenShare());
        // Names change across the mapping: outSort becomes priorityS, inSort becomes weight, and
        // ecpm becomes thirdEcpm.
        item.setPriorityS(adConfig.getOutSort());
        item.setProperty(adConfig.getProperty());
        item.setRevealEcpm(adConfig.getRevealEcpm());
        item.setShakeStatus(adConfig.getShakeStatus());
        item.setThirdEcpm(adConfig.getEcpm());
        //是否使用icon
        item.setUseIcon(adConfig.getUseIcon());
        item.setWeight(adConfig.getInSort());

        return item;
    }

    public static PositionConfigBean toPositionConfig(AdConfigProto.AdConfigResp resp) {
        if (resp == null) {
            return null;
        }
        PositionConfigBean bean = new PositionConfigBean();

        //广告详情信息
        if (resp.getConfigsList() != null && resp.getConfigsList().size() > 0) {
            ArrayList<PositionConfigBean.PositionConfigItem> adConfigs = new ArrayList<>();
            for (AdConfigProto.AdConfigResp.AdRuleConfig ruleConfig : resp.getConfigsList()) {
                adConfigs.add(toPositionConfigItem(ruleConfig));
            }
            bean.setAdConfig(adConfigs);
        }

        //广告位类型
        bean.setAdPositionType(resp.getAdPositionType());
        //广告位类型名称
        if (!TextUtils.isEmpty(resp.getAdPositionTypeName())) {
            bean.setAdPositionTypeName(resp.getAdPositionTypeName());
        }

        //广告位名称
        if (!TextUtils.isEmpty(resp.getAdPosName())) {
            bean.setAdPosName(resp.getAdPosName());
        }
        //人群标签
        if (!TextUtils.isEmpty(resp.getCrowdId())) {
            // crowdId feeds both setAudienceId here and setCrowdId further down.
            bean.setAudienceId(resp.getCrowdId());
        }
        //竞价广告信息
        if (resp.getBidConfigsList() != null && resp.getBidConfigsList().size() > 0) {
            ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = new ArrayList<>();
            for (AdConfigProto.AdConfigResp.AdRuleConfig ruleConfig : resp.getBidConfigsList()) {
                bidConfigs.add(toPositionConfigItem(ruleConfig));
            }
            bean.setBidConfigs(bidConfigs);
        }
        // cacheAfterShow is stored as cacheEmptyAutoPush, and priceRatioStatus as
        // cacheNotEmptyAutoBidding.
        bean.setCacheEmptyAutoPush(resp.getCacheAfterShow());
        bean.setCacheNotEmptyAutoBidding(resp.getPriceRatioStatus());
        //三方广告位id
        if (!TextUtils.isEmpty(resp.getCpAdPosId())) {
            bean.setCpAdPosId(resp.getCpAdPosId());
        }
        //广告位id
        bean.setAdPosId(resp.getAdPosId());
        //人群标签id
		if (!TextUtils.isEmpty(resp.getCrowdId())) {
            bean.setCrowdId(resp.getCrowdId());
        }
        //是否支持缓存
        bean.setEnableCache(resp.getSupportCacheStatus());
        //广告位缓存是否支持高价池功能
        bean.setEnableCacheHighEcpmAdPool(resp.getHighStatus());
        //间隔时间
        bean.setIntervalTime((int) resp.getIntervalTime());
        //限制哪个广告不展示
        if (resp.getLimitAdIdList() != null && resp.getLimitAdIdList().size() > 0) {
            // The two limit lists are copied into new lists, and only when they have entries.
            bean.setLimitAdId(new ArrayList<>(resp.getLimitAdIdList()));
        }
        //限制哪个平台不展示
        if (resp.getLimitPlatformList() != null && resp.getLimitPlatformList().size() > 0) {
            bean.setLimitPlatform(new ArrayList<>(resp.getLimitPlatformList()));
        }
        //策略限制条件
        if (!TextUtils.isEmpty(resp.getLimitStg())) {
            bean.setLimitStg(resp.getLimitStg());
        }
        //模块Id
        if (resp.getModuleId() != 0) {
            // A moduleId of 0 counts as unset. Any other value is stored as its decimal string,
            // for example 42 becomes "42".
            bean.setModuleId(String.valueOf(resp.getModuleId()));
        }
        //模块名称
        if (!TextUtils.isEmpty(resp.getModuleName())) {
            bean.setModuleName(resp.getModuleName());
        }
        //是否静音
        bean.setMuted(resp.getMuted());
        //策略id
        if (!TextUtils.isEmpty(resp.getStgId())) {
            bean.setStgId(resp.getStgId());
        }
        //策略名称
        if (!TextUtils.isEmpty(resp.getStgName())) {
            bean.setStgName(resp.getStgName());
        }
        bean.setUsePreStg(resp.getUsePreStg());
        // 虚拟广告位id
        if (!TextUtils.isEmpty(resp.getVrAdPosId())) {
            bean.setVAdPosId(resp.getVrAdPosId());
        }
        //虚拟广告位名称
        if (!TextUtils.isEmpty(resp.getVrAdPosName())) {
            bean.setVadPosName(resp.getVrAdPosName());
        }
        //算法策略
        bean.setAlgStrategy(resp.getAlgStrategy());
        //预测ecpm
        if (resp.getPredictEcpmMapMap() != null && resp.getPredictEcpmMapCount() > 0) {
            // The predict map is copied into a HashMap only when it has at least one entry.
            bean.setPredictEcpmMap(new HashMap<>(resp.getPredictEcpmMapMap()));
        }
        //预测id
        bean.setPredictId(resp.getPredictId());
        //填充广告目标数量，最小为1
        bean.setFillAdTargetNum(Math.max(1, resp.getFillAdTargetNum()));
        // The fill target above is clamped to at least 1: 0 or a negative number becomes 1, and 3
        // stays 3. Renames from here on: bidShowTargetEcpm becomes bidEcpmLimit,
        // strategyAudienceType becomes autoStrategyType, and realTimeBidType becomes
        // bidStrategyType.
        bean.setBidEcpmLimit(resp.getBidShowTargetEcpm());
        bean.setAutoStrategyType(resp.getStrategyAudienceType());
        bean.setAutoStrategyId(resp.getAutoStrategyId());
        bean.setIp(resp.getIp());
        bean.setBidStrategyType(resp.getRealTimeBidType());

        return bean;
    }

	/**
	 * Copies the request-frequency settings. Nested lists go through toHighPriceRecycleFields and
	 * toRepeatNotShowConfigs, and plain lists are copied into new ArrayLists.
	 */
	public static AdConfig.AdReqFreqConfig toAdReqFreqConfig(GlobalConfigBeanPb.AdReqFreqConfigDto adReqFreqConfigDto) {
        if (adReqFreqConfigDto == null) {
            return null;
        }
        AdConfig.AdReqFreqConfig adReqFreqConfig = new AdConfig.AdReqFreqConfig();
        adReqFreqConfig.fillSkipRate = adReqFreqConfigDto.getFillSkipRate();
        adReqFreqConfig.fillAudienceList = new ArrayList<>(adReqFreqConfigDto.getFillAudienceList());
        adReqFreqConfig.freqTime = adReqFreqConfigDto.getFreqTime();
        adReqFreqConfig.freqAdIdCeil = adReqFreqConfigDto.getFreqAdIdCeil();
        adReqFreqConfig.shareEcpm = adReqFreqConfigDto.getShareEcpm();
        adReqFreqConfig.shareStatus = adReqFreqConfigDto.getShareStatus();
        adReqFreqConfig.mergeStatus = adReqFreqConfigDto.getMergeStatus();
        adReqFreqConfig.firstUnshowRecycleStatus = adReqFreqConfigDto.getFirstUnshowRecycleStatus();
        adReqFreqConfig.highPriceFields = toHighPriceRecycleFields(adReqFreqConfigDto.getHighPriceUnShowRecycleFieldsList());
        adReqFreqConfig.highPriceCacheTime = adReqFreqConfigDto.getHighPriceCacheTime();
        adReqFreqConfig.highPriceBackendNotify = adReqFreqConfigDto.getHighPriceBackendNotify();
        adReqFreqConfig.highPriceUnshowRecycleStatus = adReqFreqConfigDto.getHighPriceUnshowRecycleStatus();
        adReqFreqConfig.bidCacheStatus = adReqFreqConfigDto.getBidCacheStatus();
        // This list is assigned only when the response has entries. Otherwise the field keeps the
        // value AdReqFreqConfig gives it.
        if (adReqFreqConfigDto.getUnusedSharePoolPositionListCount() > 0) {
            adReqFreqConfig.unusedSharePoolPositionList = new ArrayList<>(adReqFreqConfigDto.getUnusedSharePoolPositionListList());
        }
        adReqFreqConfig.clientBid = adReqFreqConfigDto.getClientBid();
        // placements is null when the response's list is empty; see toRepeatNotShowConfigs.
        adReqFreqConfig.placements = toRepeatNotShowConfigs(adReqFreqConfigDto.getAdReqRepeatNotShowConfigListList());
        adReqFreqConfig.clientBidPlatforms = new ArrayList<>(adReqFreqConfigDto.getClientBidPlatformsList());
        adReqFreqConfig.replaceToMeteor = adReqFreqConfigDto.getReplaceToMeteor();
        return adReqFreqConfig;
    }

    public static List<AdConfig.PositionAdTypeConfig> toPositionAdTypeConfigs(List<GlobalConfigBeanPb.PositionAdTypeConfig> positionAdTypeConfigsList) {
        if (positionAdTypeConfigsList == null) {
            return null;
        }
        List<AdConfig.PositionAdTypeConfig> configs = new ArrayList<>();
        for (GlobalConfigBeanPb.PositionAdTypeConfig positionAdTypeConfig : positionAdTypeConfigsList) {
            // Each entry starts from create(). expireTime and loadTimeout are overridden only by
            // positive values, so 0 or a negative value keeps the defaults from create().
            AdConfig.PositionAdTypeConfig config = AdConfig.PositionAdTypeConfig.create();
            try {
                // The ad type string must parse as an int: "3" sets both typeId and typeIndex to
                // 3. A value such as "abc" throws a RuntimeException that wraps the
                // NumberFormatException, and no list is returned at all.
                config.typeId = config.typeIndex = Integer.parseInt(positionAdTypeConfig.getAdType());
            } catch (NumberFormatException e) {
                throw new RuntimeException(e);
            }
            if (positionAdTypeConfig.getExpireTime() > 0) {
                config.expireTime = positionAdTypeConfig.getExpireTime();
            }
            if (positionAdTypeConfig.getOverTime() > 0) {
                // The response's overTime is stored as loadTimeout.
                config.loadTimeout = positionAdTypeConfig.getOverTime();
            }
            configs.add(config);
        }
        return configs;
    }

    public static List<AdConfig.HighPriceRecycleField> toHighPriceRecycleFields(List<GlobalConfigBeanPb.HighPriceUnShowRecycleField> highPriceUnShowRecycleFieldsList) {
        if (highPriceUnShowRecycleFieldsList == null) {
            return null;
        }
        List<AdConfig.HighPriceRecycleField> highPriceRecycleFields = new ArrayList<>();
        for (GlobalConfigBeanPb.HighPriceUnShowRecycleField field : highPriceUnShowRecycleFieldsList) {
            AdConfig.HighPriceRecycleField highPriceRecycleField = new AdConfig.HighPriceRecycleField();
            // ecpm is stored as minEcpm and positionType as adType, one field per entry.
            highPriceRecycleField.minEcpm = field.getEcpm();
            highPriceRecycleField.adType = field.getPositionType();
            highPriceRecycleFields.add(highPriceRecycleField);
        }
        return highPriceRecycleFields;
    }

    public static List<AdConfig.PoolConfig> toPoolConfigs(List<GlobalConfigBeanPb.PoolConfig> poolConfigList) {
        if (poolConfigList == null) {
            return null;
        }
        List<AdConfig.PoolConfig> poolConfigs = new ArrayList<>();
        for (GlobalConfigBeanPb.PoolConfig poolConfig : poolConfigList) {
            AdConfig.PoolConfig config = new AdConfig.PoolConfig();
            // Each pool keeps its ad type, pool id and position id list as returned.
            config.adPositionType = poolConfig.getAdType();
            config.poolId = poolConfig.getPoolId();
            config.positionIds = poolConfig.getPositionIdList();
            poolConfigs.add(config);
        }
        return poolConfigs;
    }
}
