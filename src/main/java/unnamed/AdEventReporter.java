/*
 * Builds analytics events for each stage of the ad pipeline and sends them through one shared
 * instance. The stages are config request, unit and source requests, impression, click, close,
 * reward, download and install, cache and limit decisions, and bid results. Each static report
 * method fills an org.json object from a StatisticsAdBean or AdPosInfo, mostly through the shared
 * put helpers, and then calls uploadEvent or trackEvent. Those two add device and app fields
 * computed once in the constructor, plus per-event network, location and timestamp fields, before
 * handing the result to AnalyticsClient. uploadEvent also forwards impressions and clicks to
 * EventUploader. Source-request events pass an extra filter driven by the static error-code table.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.blankj.utilcode.util.JsonUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.base.beans.UserInfo;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventReporter {
    /**
     * Log tag for debug dumps of event payloads and for the source-request filter messages. It is
     * a mutable public static, so reassigning it changes the tag for every later log line.
     */
    public static String TAG = "ygsdk_AD_STATIST";
    /**
     * Pairs of error code and message that isIgnoredErrorCode treats as matching. For strategy
     * types "3" and "6", sendSourceRequest uploads only results that match an entry here. An empty
     * message accepts any text for that code. A message containing the literal XMILESOR lists
     * several accepted texts. It is a plain mutable HashMap, filled once by the static block
     * below.
     */
    public static final Map<Integer, String> mErrorEvent = new HashMap<>();

    static {
        mErrorEvent.put(310001, "appid不存在");
        mErrorEvent.put(40021, "apk签名SHA1值与媒体平台录入的SHA1不一致");
        mErrorEvent.put(40006, "广告位ID不合法");
        mErrorEvent.put(40004, "视频资源缓存失败");
        mErrorEvent.put(40003, "广告数据为空");
        // The XMILESOR literal splits this value into two accepted messages. isIgnoredErrorCode
        // compares errorMessage against each half exactly.
        mErrorEvent.put(20001, "该代码位设置了底价，此次出价未过底价XMILESOR因屏蔽导致的广告填充不足，请优化平台中该代码位的屏蔽内容。如关键词屏蔽和包名屏蔽是否过多");
        mErrorEvent.put(6000, "未知错误，详细码：102006");
        mErrorEvent.put(5004, "没有广告");
        // The empty value makes code 200 match no matter what message comes with it.
        mErrorEvent.put(200, "");
    }

    /**
     * 上报报错事件
     */
    public static void reportErrorEvent(final ErrorEvent errorEvent) {
        // The ErrorEvent is serialized with fastjson and then re-parsed into an org.json
        // JSONObject, because uploadEvent only accepts that type. If the re-parse fails, the stack
        // trace is printed and no event is sent.
        AdEventReporter.runSafely(() -> {
            String jsonContext = JSON.toJSONString(errorEvent, new SimplePropertyPreFilter(errorEvent.getClass()), new SerializerFeature[0]);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonContext);
                AdEventReporter.getInstance().uploadEvent("sceneadsdk_new_error_event", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Goes through trackEvent rather than uploadEvent, so the event reaches AnalyticsClient only
     * and is never forwarded to EventUploader.
     */
    public static void reportCommonEvent(String eventName, JSONObject jsonObject) {
        AdEventReporter.getInstance().trackEvent(eventName, jsonObject);
    }

    public static void reportCommonError(int errorCode, String errorMessage) {
        // The catch below is empty, so a JSONException while filling the two fields drops the
        // event without any trace.
        AdEventReporter.runSafely(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("result_code", errorCode);
                jsonObject.put("result_info", errorMessage);
                AdEventReporter.reportCommonEvent("common_error_event", jsonObject);
            } catch (JSONException e) {
            }
        });
    }

    public static void onAdEventIgnored(StatisticsAdBean statisticsAdBean) {
    }

    /**
     * The four download and install reporters share one shape. A null bean produces no event;
     * otherwise the payload is the putAdInfo fields plus the bean's extra event data, sent under a
     * fixed event name.
     */
    public static void reportDownloadStart(final StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }
        AdEventReporter.runSafely(() -> {
            JSONObject jsonObject = new JSONObject();
            putAdInfo(statisticsAdBean, jsonObject);
            putExtraInfo(jsonObject, statisticsAdBean);
            AdEventReporter.getInstance().uploadEvent("Mustang_download_start", jsonObject);
        });
    }

    public static void reportDownloadFinish(final StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }
        AdEventReporter.runSafely(() -> {
            JSONObject jsonObject = new JSONObject();
            putAdInfo(statisticsAdBean, jsonObject);
            putExtraInfo(jsonObject, statisticsAdBean);
            AdEventReporter.getInstance().uploadEvent("Mustang_download_finish", jsonObject);
        });
    }

    public static void reportInstallStart(final StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }
        AdEventReporter.runSafely(() -> {
            JSONObject jsonObject = new JSONObject();
            putAdInfo(statisticsAdBean, jsonObject);
            putExtraInfo(jsonObject, statisticsAdBean);
            AdEventReporter.getInstance().uploadEvent("Mustang_install_start", jsonObject);
        });
    }

    public static void reportInstallFinish(final StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }
        AdEventReporter.runSafely(() -> {
            JSONObject jsonObject = new JSONObject();
            putAdInfo(statisticsAdBean, jsonObject);
            putExtraInfo(jsonObject, statisticsAdBean);
            AdEventReporter.getInstance().uploadEvent("Mustang_install_finish", jsonObject);
        });
    }

    /**
     * Unlike the plain install reporters, this one adds request counters, request timing, the
     * showing duration as "take" and the install flag.
     */
    public static void reportInstallSuccess(final StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }
        AdEventReporter.runSafely(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                putAdInfo(statisticsAdBean, jsonObject);
                jsonObject.put("unit_request_num", statisticsAdBean.getUnitRequestNum());
                jsonObject.put("unit_request_type", statisticsAdBean.getUnitRequestType());
                jsonObject.put("start_request_time", statisticsAdBean.getStartRequestTime());
                jsonObject.put("finish_request_time", statisticsAdBean.getFinishRequestTime());
                // adpool_adpos_id is written only when the bean has one, so the key is absent
                // rather than null for beans without a pool position.
                if (statisticsAdBean.getAdpoolAdposId() != null) {
                    jsonObject.put("adpool_adpos_id", statisticsAdBean.getAdpoolAdposId());
                }
                jsonObject.put("take", statisticsAdBean.getShowingDuration());
                jsonObject.put("is_install", statisticsAdBean.isInstall());
                putExtraInfo(jsonObject, statisticsAdBean);
                AdEventReporter.getInstance().uploadEvent("Mustang_install_success", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Here the null check sits inside the runnable, so a null bean still passes through runSafely
     * and then returns without sending anything.
     */
    public static void reportAdClick(final StatisticsAdBean statisticsAdBean) {
        AdEventReporter.runSafely(() -> {
            if (statisticsAdBean == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                putAdInfo(statisticsAdBean, jsonObject);
                jsonObject.put("unit_request_num", statisticsAdBean.getUnitRequestNum());
                jsonObject.put("unit_request_type", statisticsAdBean.getUnitRequestType());
                jsonObject.put("start_request_time", statisticsAdBean.getStartRequestTime());
                jsonObject.put("finish_request_time", statisticsAdBean.getFinishRequestTime());
                if (statisticsAdBean.getAdpoolAdposId() != null) {
                    jsonObject.put("adpool_adpos_id", statisticsAdBean.getAdpoolAdposId());
                }
                jsonObject.put("take", statisticsAdBean.getShowingDuration());
                jsonObject.put("is_install", statisticsAdBean.isInstall());
                // isCilckSame returns a nullable Boolean; null leaves check_click_same_position
                // out of the payload instead of reporting false.
                if (statisticsAdBean.isCilckSame() != null) {
                    jsonObject.put("check_click_same_position", statisticsAdBean.isCilckSame());
                }
                putExtraInfo(jsonObject, statisticsAdBean);
                AdEventReporter.getInstance().uploadEvent("Mustang_ad_click", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * Close carries no adpool id or install flag. Its "take" comes from getShowElapsedTime rather
     * than the showing duration used by click.
     */
    public static void reportAdClose(final StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }
        AdEventReporter.runSafely(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                putAdInfo(statisticsAdBean, jsonObject);
                jsonObject.put("unit_request_num", statisticsAdBean.getUnitRequestNum());
                jsonObject.put("unit_request_type", statisticsAdBean.getUnitRequestType());
                jsonObject.put("start_request_time", statisticsAdBean.getStartRequestTime());
                jsonObject.put("finish_request_time", statisticsAdBean.getFinishRequestTime());
                jsonObject.put("take", statisticsAdBean.getShowElapsedTime());
                if (statisticsAdBean.isCilckSame() != null) {
                    jsonObject.put("check_click_same_position", statisticsAdBean.isCilckSame());
                }
                putExtraInfo(jsonObject, statisticsAdBean);
                AdEventReporter.getInstance().uploadEvent("Mustang_ad_close", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Reward-button clicks report "take" as the time since the show started, from
     * getTimeSinceShowStart.
     */
    public static void reportClickRewarded(final StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }
        AdEventReporter.runSafely(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                putAdInfo(statisticsAdBean, jsonObject);
                jsonObject.put("unit_request_num", statisticsAdBean.getUnitRequestNum());
                jsonObject.put("unit_request_type", statisticsAdBean.getUnitRequestType());
                jsonObject.put("start_request_time", statisticsAdBean.getStartRequestTime());
                jsonObject.put("finish_request_time", statisticsAdBean.getFinishRequestTime());
                jsonObject.put("take", statisticsAdBean.getTimeSinceShowStart());
                putExtraInfo(jsonObject, statisticsAdBean);
                AdEventReporter.getInstance().uploadEvent("Mustang_click_rewarded", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Same payload as reportClickRewarded, plus the optional check_show_with_view flag, which is
     * left out when the bean holds null.
     */
    public static void reportAdRewarded(final StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }
        AdEventReporter.runSafely(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                putAdInfo(statisticsAdBean, jsonObject);
                jsonObject.put("unit_request_num", statisticsAdBean.getUnitRequestNum());
                jsonObject.put("unit_request_type", statisticsAdBean.getUnitRequestType());
                jsonObject.put("start_request_time", statisticsAdBean.getStartRequestTime());
                jsonObject.put("finish_request_time", statisticsAdBean.getFinishRequestTime());
                jsonObject.put("take", statisticsAdBean.getTimeSinceShowStart());
                if (statisticsAdBean.isShowWithView() != null) {
                    jsonObject.put("check_show_with_view", statisticsAdBean.isShowWithView());
                }
                putExtraInfo(jsonObject, statisticsAdBean);
                AdEventReporter.getInstance().uploadEvent("Mustang_ad_rewarded", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Rewarded close measures "take" with getShowElapsedMillis, a different getter from the one
     * used by the plain close event.
     */
    public static void reportRewardedClose(final StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }
        AdEventReporter.runSafely(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                putAdInfo(statisticsAdBean, jsonObject);
                jsonObject.put("unit_request_num", statisticsAdBean.getUnitRequestNum());
                jsonObject.put("unit_request_type", statisticsAdBean.getUnitRequestType());
                jsonObject.put("start_request_time", statisticsAdBean.getStartRequestTime());
                jsonObject.put("finish_request_time", statisticsAdBean.getFinishRequestTime());
                jsonObject.put("take", statisticsAdBean.getShowElapsedMillis());
                putExtraInfo(jsonObject, statisticsAdBean);
                AdEventReporter.getInstance().uploadEvent("Mustang_ad_rewarded_close", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * result_code and result_info come from the AdErrorInfo, while timing comes from the bean.
     * Unlike the other rewarded events, this one has no unit request counters.
     */
    public static void reportRewardedFailure(final StatisticsAdBean statisticsAdBean, final AdErrorInfo adError2) {
        if (statisticsAdBean == null) {
            return;
        }
        AdEventReporter.runSafely(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                putAdInfo(statisticsAdBean, jsonObject);
                jsonObject.put("result_code", adError2.getResultCode());
                jsonObject.put("result_info", adError2.getResultInfo());
                jsonObject.put("start_request_time", statisticsAdBean.getStartRequestTime());
                jsonObject.put("finish_request_time", statisticsAdBean.getFinishRequestTime());
                jsonObject.put("take", statisticsAdBean.getTimeSinceShowStart());
                putExtraInfo(jsonObject, statisticsAdBean);
                AdEventReporter.getInstance().uploadEvent("Mustang_rewarded_failure", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The order of puts decides which value wins, since JSONObject.put replaces existing keys.
     * putExtraInfo and putBidInfo run after the fixed fields, and the meteor eCPM override runs
     * last. Parameter i selects the event name: 200 gives Mustang_ad_impression, any other value
     * gives Mustang_ad_impression_error.
     */
    public static void reportAdImpression(final StatisticsAdBean statisticsAdBean, final AdPosInfo adPosInfo, final int i, final String str) {
        AdEventReporter.runSafely(() -> {
            JSONObject jsonObject;
            if (statisticsAdBean == null) {
                return;
            }
            jsonObject = new JSONObject();
            try {
                putAdInfo(statisticsAdBean, jsonObject);
                jsonObject.put("result_code", i);
                jsonObject.put("result_info", str);
                // cache_pool_status is added only when the bean recorded a non-empty pool
                // description at show time.
                if (!TextUtils.isEmpty(statisticsAdBean.getCachePoolStrWhenAdShow())) {
                    jsonObject.put("cache_pool_status", statisticsAdBean.getCachePoolStrWhenAdShow());
                }
                jsonObject.put("impression_type", statisticsAdBean.getImpressionType());
                jsonObject.put("impression_order", statisticsAdBean.getImpressionOrder());
                jsonObject.put("start_request_time", statisticsAdBean.getStartRequestTime());
                jsonObject.put("finish_request_time", statisticsAdBean.getFinishRequestTime());
                if (statisticsAdBean.getAdpoolAdposId() != null) {
                    jsonObject.put("adpool_adpos_id", statisticsAdBean.getAdpoolAdposId());
                }
                jsonObject.put("take", statisticsAdBean.getRequestToShowDuration());
                // -1 marks "no cached placement eCPM". Every other value, including 0, is
                // reported.
                if (statisticsAdBean.getAdPoolCachePlacementEcpm() != -1) {
                    jsonObject.put("cache_placement_ecpm", statisticsAdBean.getAdPoolCachePlacementEcpm());
                }
                long j = statisticsAdBean.getAdShowCostTime();
                // get_take is written only for a positive show cost time; 0 or a negative value
                // leaves the key out.
                if (j > 0) {
                    jsonObject.put("get_take", j);
                }
                jsonObject.put("is_local_stg", statisticsAdBean.isUseLocalStg());
                if (!TextUtils.isEmpty(statisticsAdBean.getFetchLocalStgReason())) {
                    jsonObject.put("local_reasons", statisticsAdBean.getFetchLocalStgReason());
                }
                // adPosInfo may be null, in which case M_session_id and is_fill are simply
                // skipped.
                if (adPosInfo != null) {
                    if (!TextUtils.isEmpty(adPosInfo.getSessionId())) {
                        jsonObject.put("M_session_id", adPosInfo.getSessionId());
                    }
                    if (adPosInfo.getFill() != null) {
                        jsonObject.put("is_fill", adPosInfo.getFill());
                    }
                }
                jsonObject.put("today_imp_times", statisticsAdBean.getTodayImpTimes());
                jsonObject.put("total_imp_times", statisticsAdBean.getTotalImpTimes());

                if (statisticsAdBean.isShowWithView() != null) {
                    jsonObject.put("check_show_with_view", statisticsAdBean.isShowWithView());
                }
                if (statisticsAdBean.isSameResource() != null) {
                    jsonObject.put("check_same_resource", statisticsAdBean.isSameResource());
                }
                // The developer-settings, USB-debugging and VPN checks are evaluated at report
                // time from the app context and the network state, not read from the bean.
                jsonObject.put("check_is_devsetting", DeviceChecker.isDevSettingEnabled(AdSdkFacade.getAppContext()));
                jsonObject.put("check_is_usbdebug", DeviceChecker.isUsbDebugEnabled(AdSdkFacade.getAppContext()));
                jsonObject.put("check_is_vpn", NetworkStatus.isVpnActive());
                if (statisticsAdBean.getCachePrice() != null) {
                    jsonObject.put("cache_price", statisticsAdBean.getCachePrice());
                }
                // ad_sort comes from getMeteorAdSort and is written for every source, not only
                // meteor.
                jsonObject.put("ad_sort", statisticsAdBean.getMeteorAdSort());

                putExtraInfo(jsonObject, statisticsAdBean);
                // true asks putBidInfo to also write wf_count.
                putBidInfo(jsonObject, statisticsAdBean, true);

                // For source "meteor" with a positive loss eCPM, this replaces the ad_ecpm_number
                // that putAdInfo set from getAdEcpm. For example, getAdEcpm 50 and loss eCPM 80
                // report 80; a loss eCPM of 0 keeps 50.
                if ("meteor".equals(statisticsAdBean.getSourceId()) && statisticsAdBean.getMeteorLossEcpm() > 0) {
                    jsonObject.put("ad_ecpm_number", statisticsAdBean.getMeteorLossEcpm());
                }

                // Example: i = 200 sends Mustang_ad_impression, which uploadEvent also forwards to
                // EventUploader. i = 5004 sends Mustang_ad_impression_error, which reaches
                // AnalyticsClient only.
                if (i == 200) {
                    AdEventReporter.getInstance().uploadEvent("Mustang_ad_impression", jsonObject);
                } else {
                    AdEventReporter.getInstance().uploadEvent("Mustang_ad_impression_error", jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The notice event sends the common ad fields plus request timing, with "take" taken from the
     * request duration.
     */
    public static void reportAdNotice(final StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean == null) {
            return;
        }
        AdEventReporter.runSafely(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                putAdInfo(statisticsAdBean, jsonObject);
                jsonObject.put("start_request_time", statisticsAdBean.getStartRequestTime());
                jsonObject.put("finish_request_time", statisticsAdBean.getFinishRequestTime());
                jsonObject.put("take", statisticsAdBean.getRequestDuration());
                putExtraInfo(jsonObject, statisticsAdBean);
                AdEventReporter.getInstance().uploadEvent("Mustang_ad_notice", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Uses putAdPosBasic rather than putAdInfo, so source, placement and creative fields are not
     * part of this event. putExtraInfo and the upload run after the catch, so a JSONException part
     * way through still sends whatever fields were filled before it.
     */
    public static void reportAdError(final StatisticsAdBean statisticsAdBean) {
        AdEventReporter.runSafely(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                putAdPosBasic(statisticsAdBean, jsonObject);
                jsonObject.put("stg_id", statisticsAdBean.getStgId());
                jsonObject.put("stg_name", statisticsAdBean.getStgName());
                jsonObject.put("config_result_code", statisticsAdBean.getConfigResultCode());
                jsonObject.put("config_result_message", statisticsAdBean.getConfigResultMessage());
                // error_info carries the same config result message as config_result_message.
                jsonObject.put("error_info", statisticsAdBean.getConfigResultMessage());
                jsonObject.put("ad_error", statisticsAdBean.getAdError());
                jsonObject.put("start_request_time", statisticsAdBean.getStartRequestTime());
                jsonObject.put("finish_request_time", statisticsAdBean.getFinishRequestTime());
                jsonObject.put("take", statisticsAdBean.getRequestDuration());
                jsonObject.put("session_id", statisticsAdBean.getSessionId());
                // auto_stg_type and auto_stg are written here directly, because putBidInfo is not
                // called for this event.
                jsonObject.put("auto_stg_type", statisticsAdBean.getAutoStrategyType());
                jsonObject.put("auto_stg", statisticsAdBean.getAutoStrategyVersion());
                putLimitInfo(jsonObject, statisticsAdBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            putExtraInfo(jsonObject, statisticsAdBean);
            AdEventReporter.getInstance().uploadEvent("Mustang_ad_error", jsonObject);
        });

    }

    /**
     * limit_type is the caller's i, written as a number. The bean's own limit type, reported by
     * reportAdUnitRequest, is not used here.
     */
    public static void reportAdLimit(final StatisticsAdBean statisticsAdBean, final int i) {
        AdEventReporter.runSafely(() -> {
            if (statisticsAdBean == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                putAdInfo(statisticsAdBean, jsonObject);
                jsonObject.put("start_request_time", statisticsAdBean.getStartRequestTime());
                jsonObject.put("finish_request_time", statisticsAdBean.getFinishRequestTime());
                jsonObject.put("take", statisticsAdBean.getRequestDuration());
                jsonObject.put("limit_type", i);
                putExtraInfo(jsonObject, statisticsAdBean);
                AdEventReporter.getInstance().uploadEvent("Mustang_ad_limit", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Optional string arguments are added only when non-empty. A null cacheEventReason, as passed
     * by reportCacheEventSimple, leaves cache_event_reason out.
     */
    public static void reportCacheEvent(final StatisticsAdBean statisticsAdBean, final String cacheKey, final int cacheEventType,
                                        final String cacheEventInfo, final String cacheEventReason) {
        if (statisticsAdBean == null) {
            return;
        }
        AdEventReporter.runSafely(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                putAdInfo(statisticsAdBean, jsonObject);
                jsonObject.put("cache_event_type", cacheEventType);
                if (!TextUtils.isEmpty(cacheEventInfo)) {
                    jsonObject.put("cache_event_info", cacheEventInfo);
                }
                if (!TextUtils.isEmpty(cacheKey)) {
                    jsonObject.put("cache_event_cache_key", cacheKey);
                }
                if (!TextUtils.isEmpty(statisticsAdBean.getCachePoolStrWhenAdShow())) {
                    jsonObject.put("cache_pool_status", statisticsAdBean.getCachePoolStrWhenAdShow());
                }
                jsonObject.put("impression_type", statisticsAdBean.getImpressionType());
                jsonObject.put("impression_order", statisticsAdBean.getImpressionOrder());
                jsonObject.put("start_request_time", statisticsAdBean.getStartRequestTime());
                jsonObject.put("finish_request_time", statisticsAdBean.getFinishRequestTime());
                if (statisticsAdBean.getAdpoolAdposId() != null) {
                    jsonObject.put("adpool_adpos_id", statisticsAdBean.getAdpoolAdposId());
                }
                // The same -1 "no cached eCPM" marker as in the impression event applies here.
                if (statisticsAdBean.getAdPoolCachePlacementEcpm() != -1) {
                    jsonObject.put("cache_placement_ecpm", statisticsAdBean.getAdPoolCachePlacementEcpm());
                }
                if (!TextUtils.isEmpty(cacheEventReason)) {
                    jsonObject.put("cache_event_reason", cacheEventReason);
                }
                jsonObject.put("today_imp_times", statisticsAdBean.getTodayImpTimes());
                jsonObject.put("total_imp_times", statisticsAdBean.getTotalImpTimes());
                putExtraInfo(jsonObject, statisticsAdBean);
                AdEventReporter.getInstance().uploadEvent("Mustang_ad_cache_event", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Sends only position id, session id, project id and the sub-package flag, plus extra data.
     * putExtraInfo and the upload run even if one of the puts failed.
     */
    public static void reportAdStart(final StatisticsAdBean statisticsAdBean) {
        AdEventReporter.runSafely(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("adpos_id", statisticsAdBean.getAdposId());
                jsonObject.put("session_id", statisticsAdBean.getSessionId());
                jsonObject.put("project_id", AdFeatureConfig.getInstance().getProjectId());
                jsonObject.put("is_sub_package", AdSdkFacade.getConfig().isSubPackage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            putExtraInfo(jsonObject, statisticsAdBean);
            AdEventReporter.getInstance().uploadEvent("Mustang_ad_start", jsonObject);

        });
    }

    /**
     * Uses the position-level fields from putAdPosBasic plus strategy, crowd and module
     * identifiers, config result and limit lists. It sends no source or placement data.
     */
    public static void reportAdConfigRequest(final StatisticsAdBean statisticsAdBean) {
        AdEventReporter.runSafely(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                putAdPosBasic(statisticsAdBean, jsonObject);
                jsonObject.put("stg_type", statisticsAdBean.getStgType());
                jsonObject.put("stg_id", statisticsAdBean.getStgId());
                jsonObject.put("stg_name", statisticsAdBean.getStgName());
                jsonObject.put("crowd_pack_id", statisticsAdBean.getCrowdId());
                jsonObject.put("ad_module", statisticsAdBean.getAdModule());
                jsonObject.put("ad_module_name", statisticsAdBean.getAdModuleName());
                jsonObject.put("config_result_code", statisticsAdBean.getConfigResultCode());
                jsonObject.put("config_result_message", statisticsAdBean.getConfigResultMessage());
                jsonObject.put("start_request_time", statisticsAdBean.getStartRequestTime());
                jsonObject.put("finish_request_time", statisticsAdBean.getFinishRequestTime());
                jsonObject.put("take", statisticsAdBean.getRequestDuration());
                jsonObject.put("session_id", statisticsAdBean.getSessionId());
                putLimitInfo(jsonObject, statisticsAdBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            putExtraInfo(jsonObject, statisticsAdBean);
            AdEventReporter.getInstance().uploadEvent("Mustang_ad_config_request", jsonObject);
        });
    }

    /**
     * The flow has three outcomes. If the bean's sampling flag isSourceRequestUpload is false, the
     * event is only logged in debug builds. For strategy types "3" and "6" with a non-bid
     * priority, the event is uploaded only when isIgnoredErrorCode matches the code and message.
     * Every other case uploads Mustang_ad_source_request.
     */
    public static void sendSourceRequest(final StatisticsAdBean statisticsAdBean, final int code, final String errorMsg) {
        if (statisticsAdBean == null) {
            return;
        }
        AdEventReporter.runSafely(() -> {
            // When false, nothing is uploaded. The else branch only dumps the would-be payload
            // when the app config is in debug mode.
            if (statisticsAdBean.isSourceRequestUpload()) {
                // Example: type "3" with priority "bid" logs a warning and uploads. Type "6" with
                // 5004 and the mapped message uploads. Type "3" with 40006 and a different message
                // is only logged.
                if (statisticsAdBean.getStgType().equals("3") || statisticsAdBean.getStgType().equals("6")) {
                    // Bid-priority requests in these pools log a warning and fall through to the
                    // normal upload below.
                    if (TextUtils.equals("bid", statisticsAdBean.getPriority())) {
                        AdLogger.warn(TAG, "高价池/兜底池 Bidding不需要拦截请求事件");
                    } else if (!isIgnoredErrorCode(code, errorMsg)) {
                        // error codes outside the table are not uploaded for these pools
                        if (AdSdkFacade.isAppConfigDebug()) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                putAdInfo(statisticsAdBean, jsonObject);
                                jsonObject.put("result_code", code);
                                jsonObject.put("result_info", errorMsg);
                                jsonObject.put("start_request_time", statisticsAdBean.getStartRequestTime());
                                jsonObject.put("finish_request_time", statisticsAdBean.getFinishRequestTime());
                                jsonObject.put("take", statisticsAdBean.getRequestDuration());
                                if (statisticsAdBean.getS2sPriceDuration() > 0) {
                                    jsonObject.put("price_take", statisticsAdBean.getS2sPriceDuration());
                                }
                                if (statisticsAdBean.getS2sMaterialDuration() > 0) {
                                    jsonObject.put("material_take", statisticsAdBean.getS2sMaterialDuration());
                                }

                                JSONObject tmp = new JSONObject();
                                tmp.put("事件拦截", "高价池请求事件拦击不上传");
                                tmp.put("Mustang_ad_source_request", jsonObject);
                                AdLogger.info(TAG, JsonUtils.formatJson(tmp.toString()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Returning here keeps non-matching results for pools "3" and "6" out of
                        // the upload. The debug block above is logging only.
                        return;
                    }
                }
                // Reached for all strategy types other than "3" and "6", for bid priority, and for
                // codes that isIgnoredErrorCode matched.
                JSONObject jsonObject = new JSONObject();
                try {
                    putAdInfo(statisticsAdBean, jsonObject);
                    jsonObject.put("result_code", code);
                    jsonObject.put("result_info", errorMsg);
                    jsonObject.put("start_request_time", statisticsAdBean.getStartRequestTime());
                    jsonObject.put("finish_request_time", statisticsAdBean.getFinishRequestTime());
                    jsonObject.put("take", statisticsAdBean.getRequestDuration());
                    // price_take and material_take are written only when positive, so 0 leaves the
                    // keys out.
                    if (statisticsAdBean.getS2sPriceDuration() > 0) {
                        jsonObject.put("price_take", statisticsAdBean.getS2sPriceDuration());
                    }
                    if (statisticsAdBean.getS2sMaterialDuration() > 0) {
                        jsonObject.put("material_take", statisticsAdBean.getS2sMaterialDuration());
                    }
                    if (statisticsAdBean.getCachePrice() != null) {
                        jsonObject.put("cache_price", statisticsAdBean.getCachePrice());
                    }
                    // bid_type and cache_price appear only in the uploaded payload, not in the
                    // debug dumps.
                    if (!TextUtils.isEmpty(statisticsAdBean.getBidType())) {
                        jsonObject.put("bid_type", statisticsAdBean.getBidType());
                    }

                    // false here means wf_count is not written for source requests.
                    putBidInfo(jsonObject, statisticsAdBean, false);
                    putExtraInfo(jsonObject, statisticsAdBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The upload sits outside the try, so a JSONException still sends the partly built
                // object.
                AdEventReporter.getInstance().uploadEvent("Mustang_ad_source_request", jsonObject);
            } else {
                // The debug dump wraps the payload together with the reason it was not uploaded
                // and logs it as formatted JSON through AdLogger.
                if (AdSdkFacade.isAppConfigDebug()) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        putAdInfo(statisticsAdBean, jsonObject);
                        jsonObject.put("result_code", code);
                        jsonObject.put("result_info", errorMsg);
                        jsonObject.put("start_request_time", statisticsAdBean.getStartRequestTime());
                        jsonObject.put("finish_request_time", statisticsAdBean.getFinishRequestTime());
                        jsonObject.put("take", statisticsAdBean.getRequestDuration());
                        if (statisticsAdBean.getS2sPriceDuration() > 0) {
                            jsonObject.put("price_take", statisticsAdBean.getS2sPriceDuration());
                        }
                        if (statisticsAdBean.getS2sMaterialDuration() > 0) {
                            jsonObject.put("material_take", statisticsAdBean.getS2sMaterialDuration());
                        }
                        JSONObject tmp = new JSONObject();
                        tmp.put("事件拦截", "不满足上传几率");
                        tmp.put("Mustang_ad_source_request", jsonObject);
                        AdLogger.info(TAG, JsonUtils.formatJson(tmp.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * start_request_time, finish_request_time and take come from the three arguments rather than
     * from the bean, unlike most other events here.
     */
    public static void reportAdUnitRequest(final StatisticsAdBean statisticsAdBean, final long requestTime, final long finishTime, final long requestDuration) {
        AdEventReporter.runSafely(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                putAdPosBasic(statisticsAdBean, jsonObject);
                // putBidInfo runs before the fixed fields, so any key it shares with them is
                // replaced by the later puts, such as auto_stg_type.
                putBidInfo(jsonObject, statisticsAdBean, true);
                jsonObject.put("source_id", statisticsAdBean.getSourceId());
                jsonObject.put("placement_id", statisticsAdBean.getPlacementId());
                jsonObject.put("stg_id", statisticsAdBean.getStgId());
                jsonObject.put("stg_name", statisticsAdBean.getStgName());
                jsonObject.put("crowd_pack_id", statisticsAdBean.getCrowdId());
                jsonObject.put("ad_module", statisticsAdBean.getAdModule());
                jsonObject.put("ad_module_name", statisticsAdBean.getAdModuleName());
                jsonObject.put("stg_type", statisticsAdBean.getStgType());

                int fillCount = statisticsAdBean.getFillCount();
                jsonObject.put("fill_count", fillCount);
                // With no fill, both eCPM fields are forced to 0. For example, a bean eCPM of 30
                // with fillCount 0 reports 0, while fillCount 2 reports 30.
                if (fillCount == 0) {
                    jsonObject.put("ad_ecpm_number", 0);
                    jsonObject.put("ad_ecpm_real", 0);
                } else {
                    jsonObject.put("ad_ecpm_number", statisticsAdBean.getAdEcpm());
                    jsonObject.put("ad_ecpm_real", statisticsAdBean.getAdEcpmReveal());
                }

                jsonObject.put("unit_request_num", statisticsAdBean.getUnitRequestNum());
                jsonObject.put("unit_request_type", statisticsAdBean.getUnitRequestType());
                jsonObject.put("priority", statisticsAdBean.getPriority());
                jsonObject.put("weight", statisticsAdBean.getWeight());
                jsonObject.put("best_waiting", statisticsAdBean.getStratifyBestWaiting());
                jsonObject.put("start_request_time", requestTime);
                jsonObject.put("finish_request_time", finishTime);
                jsonObject.put("take", requestDuration);
                jsonObject.put("session_id", statisticsAdBean.getSessionId());
                jsonObject.put("is_local_config", statisticsAdBean.isUsePresetStrategy());
                jsonObject.put("cache_placement_id", statisticsAdBean.getCachePlacementId());
                jsonObject.put("cache_source_id", statisticsAdBean.getCacheSourceId());
                // -1 is the "not set" marker for both cached and current placement eCPM. Any other
                // value is written.
                if (statisticsAdBean.getCachePlacementEcpm() != -1) {
                    jsonObject.put("cache_placement_ecpm", statisticsAdBean.getCachePlacementEcpm());
                }
                jsonObject.put("cache_placement_priority", statisticsAdBean.getCachePlacementPriority());
                jsonObject.put("current_placement_id", statisticsAdBean.getCurrentPlacementId());
                jsonObject.put("current_source_id", statisticsAdBean.getCurrentSourceId());
                if (statisticsAdBean.getCurrentPlacementEcpm() != -1) {
                    jsonObject.put("current_placement_ecpm", statisticsAdBean.getCurrentPlacementEcpm());
                }
                jsonObject.put("current_placement_priority", statisticsAdBean.getCurrentPlacementPriority());
                // cache_take is written only for a positive value.
                if (statisticsAdBean.getCacheTake() > 0) {
                    jsonObject.put("cache_take", statisticsAdBean.getCacheTake());
                }
                jsonObject.put("limit_type", statisticsAdBean.getLimitType());
                if (!TextUtils.isEmpty(statisticsAdBean.getLimitStg())) {
                    jsonObject.put("limit_stg", statisticsAdBean.getLimitStg());
                }
                // Limit lists are written only when non-empty. putLimitInfo below writes the same
                // keys under the same conditions, so the values end up the same.
                if (statisticsAdBean.getLimitAdId() != null && statisticsAdBean.getLimitAdId().size() > 0) {
                    jsonObject.put("limit_placement", statisticsAdBean.getLimitAdId());
                }
                if (statisticsAdBean.getLimitPlatform() != null && statisticsAdBean.getLimitPlatform().size() > 0) {
                    jsonObject.put("limit_source_id", statisticsAdBean.getLimitPlatform());
                }

                if (!TextUtils.isEmpty(statisticsAdBean.getMSessionId())) {
                    jsonObject.put("M_session_id", statisticsAdBean.getMSessionId());
                }

                jsonObject.put("preload_type", statisticsAdBean.getPreloadType());
                jsonObject.put("is_predict", statisticsAdBean.isPredict());
                if (!TextUtils.isEmpty(statisticsAdBean.getPredictEcpm())) {
                    jsonObject.put("predict_ecpm", statisticsAdBean.getPredictEcpm());
                }
                if (!TextUtils.isEmpty(statisticsAdBean.getPredictId())) {
                    jsonObject.put("predict_id", statisticsAdBean.getPredictId());
                }
                if (statisticsAdBean.getHasAutoConfig() != null) {
                    jsonObject.put("has_auto_config", statisticsAdBean.getHasAutoConfig());
                }
                if (statisticsAdBean.getCachePrice() != null) {
                    jsonObject.put("cache_price", statisticsAdBean.getCachePrice());
                }
                jsonObject.put("target_fill", statisticsAdBean.getConfigWtfFillCount());

                if (statisticsAdBean.getHasAutoConfig() != null) {
                    jsonObject.put("has_auto_config", statisticsAdBean.getHasAutoConfig());
                }

                // appstart_sessionid is read from ConfigHolder, not from the bean.
                jsonObject.put("appstart_sessionid", ConfigHolder.getAppStartSessionId());

                putLimitInfo(jsonObject, statisticsAdBean);

                putExtraInfo(jsonObject, statisticsAdBean);
                AdEventReporter.getInstance().uploadEvent("Mustang_ad_unit_request", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * A minimal show-start marker carrying only the position and session ids, sent through
     * trackEvent.
     */
    public static void reportShowStart(final String adPosId, final String sessionId) {
        AdEventReporter.runSafely(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("adpos_id", adPosId);
                jsonObject.put("session_id", sessionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventReporter.getInstance().trackEvent("M_show_start", jsonObject);
        });
    }

    /**
     * Reports the outcome of a show from AdPosInfo. The base position fields come from
     * putAdPosInfo; success flag, result, error type and feed counters are added after them.
     */
    public static void reportShow(final AdPosInfo adPosInfo) {
        AdEventReporter.runSafely(() -> {
            JSONObject jsonObject;
            jsonObject = new JSONObject();
            try {
                putAdPosInfo(adPosInfo, jsonObject);
                jsonObject.put("is_success", adPosInfo.isSuccess());
                jsonObject.put("result_code", adPosInfo.getResultCode());
                jsonObject.put("result_info", adPosInfo.getResultInfo());
                jsonObject.put("error_type", adPosInfo.getErrorType());

                long unitTake = adPosInfo.getUnitTake();
                // unit_take is written only when positive.
                if (unitTake > 0L) {
                    jsonObject.put("unit_take", unitTake);
                }
                jsonObject.put("pre_take", adPosInfo.getPreTake());
                jsonObject.put("stg_feed", adPosInfo.getStgFeed());
                // get_feed is formatted from the show-specific feed key, whereas reportGetRequest
                // formats the general feed key.
                jsonObject.put("get_feed", adPosInfo.formatGetFeed(adPosInfo.getShowFeedKey()));
                int fillFeed = adPosInfo.getFillFeed();
                // A non-positive fill count is reported as -1. For example, 3 stays 3, while 0 or
                // -2 become -1.
                jsonObject.put("fill_feed", fillFeed > 0 ? fillFeed : -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventReporter.getInstance().trackEvent("M_show", jsonObject);
        });
    }

    /**
     * A prepare marker carrying position id, session id and scene, sent through trackEvent.
     */
    public static void reportPrepare(final AdPosInfo adPosInfo) {
        AdEventReporter.runSafely(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("adpos_id", adPosInfo.getAdposId());
                jsonObject.put("session_id", adPosInfo.getSessionId());
                jsonObject.put("ad_scene", adPosInfo.getAdScene());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventReporter.getInstance().trackEvent("M_prepare", jsonObject);
        });
    }

    /**
     * Reports a get request from AdPosInfo. Whether fill and bid details are included depends on
     * the cache type and the auto strategy type.
     */
    public static void reportGetRequest(final AdPosInfo adPosInfo) {
        AdEventReporter.runSafely(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                int stgType = adPosInfo.getAutoStgType();
                int cacheType = adPosInfo.getCacheType();
                // Cache type 2 counts as served from cache. In that case is_fill and the whole bid
                // block below are left out.
                boolean isCache = cacheType == 2;

                putAdPosInfo(adPosInfo, jsonObject);
                jsonObject.put("take", adPosInfo.getTake());
                if (!isCache) {
                    jsonObject.put("is_fill", adPosInfo.getIsFill());
                }

                // The bid block is written only when not served from cache and the auto strategy
                // type is 2 or 4. For example, type 3, or type 2 with cache type 2, skips it.
                if (!isCache && (stgType == 2 || stgType == 4)) {
                    jsonObject.put("get_feed", adPosInfo.formatGetFeed(adPosInfo.getFeedKey()));
                    if (!TextUtils.isEmpty(adPosInfo.getBidRange())) {
                        jsonObject.put("bid_range", adPosInfo.getBidRange());
                    }
                    jsonObject.put("bid_ecpm", adPosInfo.getBidEcpm());
                    if (!TextUtils.isEmpty(adPosInfo.getBidSourceId())) {
                        jsonObject.put("bid_source_id", adPosInfo.getBidSourceId());
                    }
                    jsonObject.put("fill_stage", adPosInfo.getFillStage());
                }

                if (!TextUtils.isEmpty(adPosInfo.getAutoStg())) {
                    jsonObject.put("auto_stg", adPosInfo.getAutoStg());
                }
                // auto_stg_type is written for every get event, even when the bid block was
                // skipped.
                jsonObject.put("auto_stg_type", stgType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventReporter.getInstance().trackEvent("M_get", jsonObject);
        });
    }

    /**
     * 上报竞价结果
     */
    public static void reportBidResult(final StatisticsAdBean adBean, boolean isWin, int price) {
        // A null bean means no postback. The event carries the win or loss label, the postback
        // price and the ad's own identifiers and eCPM.
        if (adBean == null) {
            return;
        }
        AdEventReporter.runSafely(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("bid_result", isWin ? "竞胜" : "竞败");
                // The price is sent as a string, for example 120 becomes "120".
                jsonObject.put("price_postback", String.valueOf(price));
                jsonObject.put("source_id", adBean.getSourceId());
                jsonObject.put("placement_id", adBean.getPlacementId());
                jsonObject.put("ad_ecpm_number", adBean.getAdEcpm());
                // session_id falls back in order: the request session id, then the bean's session
                // id, then an empty string. The key is therefore always present.
                if (!TextUtils.isEmpty(adBean.getReqSessionId())) {
                    jsonObject.put("session_id", adBean.getReqSessionId());
                } else {
                    if (!TextUtils.isEmpty(adBean.getSessionId())) {
                        jsonObject.put("session_id", adBean.getSessionId());
                    } else {
                        jsonObject.put("session_id", "");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            putExtraInfo(jsonObject, adBean);
            AdEventReporter.getInstance().uploadEvent("Bid_result_postback", jsonObject);
        });
    }

    /**
     * Information-slot impressions carry only the four caller strings and go through trackEvent.
     */
    public static void reportInfoImpression(final String infoPositionId, final String infoPositionName, final String sourceId, final String placeId) {
        AdEventReporter.runSafely(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("info_position_id", infoPositionId);
                jsonObject.put("info_position_name", infoPositionName);
                jsonObject.put("source_id", sourceId);
                jsonObject.put("place_id", placeId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventReporter.getInstance().trackEvent("Hummer_info_impression", jsonObject);
        });
    }

    /**
     * Shared by reportShow and reportGetRequest. Unlike the bean helpers, it passes a
     * JSONException on to the caller instead of catching it.
     */
    public static void putAdPosInfo(AdPosInfo adPosInfo, JSONObject jsonObject) throws JSONException {
        jsonObject.put("adpos_id", adPosInfo.getAdposId());
        jsonObject.put("session_id", adPosInfo.getSessionId());
        jsonObject.put("ad_scene", adPosInfo.getAdScene());
        jsonObject.put("adpos_name", adPosInfo.getAdposName());
        jsonObject.put("ad_pos_type", adPosInfo.getAdPosType());
        jsonObject.put("ad_pos_type_name", adPosInfo.getAdPosTypeName());
        // Without a virtual position id, the real id and name are reported as the virtual ones.
        // For example, an empty virtual id with adpos id "A1" gives v_adpos_id "A1".
        if (TextUtils.isEmpty(adPosInfo.getVAdposId())) {
            jsonObject.put("v_adpos_id", adPosInfo.getAdposId());
            jsonObject.put("v_adpos_name", adPosInfo.getAdposName());
        } else {
            jsonObject.put("v_adpos_id", adPosInfo.getVAdposId());
            jsonObject.put("v_adpos_name", adPosInfo.getVAdposName());
        }
        jsonObject.put("stg_id", adPosInfo.getStgId());
        jsonObject.put("stg_name", adPosInfo.getStgName());
        jsonObject.put("crowd_pack_id", adPosInfo.getCrowdPackId());
        jsonObject.put("is_cache", adPosInfo.getCacheType());
        jsonObject.put("ad_ecpm_number", adPosInfo.getAdEcpmNumber());
        jsonObject.put("ad_ecpm_real", adPosInfo.getAdEcpmReal());
    }

    /**
     * Hands the work to AsyncRunner.execute. sendSourceRequest then goes through runSafely as
     * well, which runs it inline when it is not on the main thread.
     */
    public static void reportSourceRequest(final StatisticsAdBean statisticsAdBean, final int code, final String errorMsg) {
        AsyncRunner.execute(new Runnable() {
            @Override
            public void run() {
                AdEventReporter.sendSourceRequest(statisticsAdBean, code, errorMsg);
            }
        });
    }

    /**
     * A null bean logs an error under the intercept tag instead of returning silently. Otherwise
     * the event carries the common ad fields, timing and the limit type.
     */
    public static void reportCacheLimit(final StatisticsAdBean statisticsAdBean, final int i, final String errorMsg) {
        if (statisticsAdBean == null) {
            AdLogger.error("ygsdk_AD_INTERCEPT", "上报埋点：Mustang_ad_cache_limit 异常：statisticsAdBean == null");
        } else {
            AdEventReporter.runSafely(() -> {
                AdLogger.info("ygsdk_AD_INTERCEPT", "开始上报埋点：Mustang_ad_cache_limit[" + statisticsAdBean.getPlacementId() + "]");
                JSONObject jsonObject = new JSONObject();
                try {
                    putAdInfo(statisticsAdBean, jsonObject);
                    jsonObject.put("start_request_time", statisticsAdBean.getStartRequestTime());
                    jsonObject.put("finish_request_time", statisticsAdBean.getFinishRequestTime());
                    jsonObject.put("take", statisticsAdBean.getRequestDuration());
                    // The limit type is sent as a string, for example 3 becomes "3". result_info
                    // appears only for a non-empty message.
                    jsonObject.put("cache_limit_type", String.valueOf(i));
                    if (!TextUtils.isEmpty(errorMsg)) {
                        jsonObject.put("result_info", errorMsg);
                    }
                    putExtraInfo(jsonObject, statisticsAdBean);
                    AdEventReporter.getInstance().uploadEvent("Mustang_ad_cache_limit", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }

    }

    /**
     * Convenience overload that passes a null reason, so cache_event_reason is left out.
     */
    public static void reportCacheEventSimple(StatisticsAdBean statisticsAdBean, String cacheKey, int cacheEventType, String cacheEventInfo) {
        reportCacheEvent(statisticsAdBean, cacheKey, cacheEventType, cacheEventInfo, null);
    }

    /**
     * Convenience overload that passes a null message, so result_info is left out.
     */
    public static void reportCacheLimitSimple(StatisticsAdBean statisticsAdBean, int cacheLimitType) {
        reportCacheLimit(statisticsAdBean, cacheLimitType, null);
    }

    /**
     * Copies limit settings from a position config onto the bean. putLimitInfo and
     * reportAdUnitRequest later report what this sets, so it has to run before those reports to
     * have any effect on them.
     */
    public static void applyPositionConfig(StatisticsAdBean adBean, PositionConfigBean config) {
        // A non-empty limit strategy sets limitType to 7; otherwise limitType is reset to 0 and
        // the bean's existing limit strategy is left as it is.
        if (!TextUtils.isEmpty(config.getLimitStg())) {
            AdLogger.warn("ygsdk_AD_INTERCEPT", "setLimitStg " + config.getLimitStg());
            adBean.setLimitStg(config.getLimitStg());
            adBean.setLimitType(7);
        } else {
            adBean.setLimitType(0);
        }
        // A null or empty list skips the setter, so the bean keeps whatever limit list it already
        // had.
        if (config.getLimitAdId() != null && config.getLimitAdId().size() > 0) {
            if (AdSdkFacade.isAppConfigDebug()) {
                AdLogger.warn("ygsdk_AD_INTERCEPT", "setLimitAdId " + JSON.toJSONString(config.getLimitAdId()));
            }
            adBean.setLimitAdId(config.getLimitAdId());
        }
        if (config.getLimitPlatform() != null && config.getLimitPlatform().size() > 0) {
            if (AdSdkFacade.isAppConfigDebug()) {
                AdLogger.warn("ygsdk_AD_INTERCEPT", "setLimitPlatform " + JSON.toJSONString(config.getLimitPlatform()));
            }
            adBean.setLimitPlatform(config.getLimitPlatform());
        }
    }

    /**
     * Writes the position-level fields common to most events. It catches its own JSONException, so
     * a failed put stops the filling here while the caller goes on.
     */
    public static void putAdPosBasic(final StatisticsAdBean statisticsAdBean, final JSONObject jsonObject) {
        try {
            jsonObject.put("content_id", statisticsAdBean.getContentId());
            jsonObject.put("adpos_id", statisticsAdBean.getAdposId());
            jsonObject.put("adpos_db_id", statisticsAdBean.getAdposDbId());
            // Same virtual-position fallback as putAdPosInfo: an empty virtual id reports the real
            // id and name instead.
            String vAdposId = statisticsAdBean.getVAdposId();
            if (TextUtils.isEmpty(vAdposId)) {
                jsonObject.put("v_adpos_id", statisticsAdBean.getAdposId());
                jsonObject.put("v_adpos_name", statisticsAdBean.getAdposName());
            } else {
                jsonObject.put("v_adpos_id", vAdposId);
                jsonObject.put("v_adpos_name", statisticsAdBean.getVAdposName());
            }
            jsonObject.put("adpos_name", statisticsAdBean.getAdposName());
            jsonObject.put("ad_pos_type", statisticsAdBean.getAdPosType());
            jsonObject.put("ad_pos_type_name", statisticsAdBean.getAdPosTypeName());
            jsonObject.put("show_limit", statisticsAdBean.getShowLimit());
            jsonObject.put("ecpm_limit", statisticsAdBean.getEcpmLimit());
            jsonObject.put("project_id", AdFeatureConfig.getInstance().getProjectId());
            jsonObject.put("is_sub_package", AdSdkFacade.getConfig().isSubPackage());
            jsonObject.put("mustang_load_mode", statisticsAdBean.getLoadMode());
            if (!TextUtils.isEmpty(statisticsAdBean.getCsjRequestId())) {
                jsonObject.put("csj_request_id", statisticsAdBean.getCsjRequestId());
            }

            if (!TextUtils.isEmpty(statisticsAdBean.getPlacementRequestId())) {
                jsonObject.put("placement_request_id", statisticsAdBean.getPlacementRequestId());
            }

            jsonObject.put("is_local_stg", statisticsAdBean.isUseLocalStg());
            jsonObject.put("is_local_config", statisticsAdBean.isUsePresetStrategy());
            if (!TextUtils.isEmpty(statisticsAdBean.getFetchLocalStgReason())) {
                jsonObject.put("local_reasons", statisticsAdBean.getFetchLocalStgReason());
            }

            // request_IP and aliyun_location are added only when the UserApi service and its user
            // info are both available.
            UserApi userApi = AppUtils2.getService(UserApi.class);
            if (userApi != null) {
                UserInfo userInfo = userApi.getUserInfo();
                if (userInfo != null) {
                    String ip = userInfo.getCurrentIp();
                    String currentCity = userInfo.getCurrentCity();
                    jsonObject.put("request_IP", ip);
                    jsonObject.put("aliyun_location", currentCity);
                }
            }

            jsonObject.put("ad_worker_hash_code", statisticsAdBean.getTargetAdWorkerHashCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the bean's extra event data, when not null, together with the payload to
     * DeviceInfoUtil.merge. Callers mostly invoke it near the end of filling.
     */
    public static void putExtraInfo(JSONObject jsonObject, StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean.getEventDataJsonObject() != null) {
            DeviceInfoUtil.merge(statisticsAdBean.getEventDataJsonObject(), jsonObject);
        }
    }

    /**
     * Writes bidding and waterfall fields. putWtfCount is true for impression and unit-request
     * events and false for source requests.
     */
    public static void putBidInfo(JSONObject jsonObject, StatisticsAdBean statisticsAdBean, boolean putWtfCount) throws JSONException {
        //bid
        if (!TextUtils.isEmpty(statisticsAdBean.getBidRange())) {
            jsonObject.put("bid_range", statisticsAdBean.getBidRange());
        }
        // A bid price of 0 is reported, while a negative price leaves bid_ecpm out.
        if (statisticsAdBean.getBidPrice() >= 0) {
            jsonObject.put("bid_ecpm", statisticsAdBean.getBidPrice());
        }
        jsonObject.put("bid_num", statisticsAdBean.getBidLevel());
        //wtf
        if (!TextUtils.isEmpty(statisticsAdBean.getWtfRange())) {
            // wf_range and wf_num are written together, only when the waterfall range is
            // non-empty.
            jsonObject.put("wf_range", statisticsAdBean.getWtfRange());
            jsonObject.put("wf_num", statisticsAdBean.getWtfLevel());
        }
        if (!TextUtils.isEmpty(statisticsAdBean.getBidSourceId())) {
            jsonObject.put("bid_source_id", statisticsAdBean.getBidSourceId());
        }
        if (!TextUtils.isEmpty(statisticsAdBean.getAutoStrategyVersion())) {
            jsonObject.put("auto_stg", statisticsAdBean.getAutoStrategyVersion());
        }
        if (putWtfCount) {
            jsonObject.put("wf_count", statisticsAdBean.getAutoConfigWtfCount());
        }
        // auto_stg_type is written on every call, unlike auto_stg, which needs a non-empty
        // version.
        jsonObject.put("auto_stg_type", statisticsAdBean.getAutoStrategyType());
    }

    /**
     * Writes the limit strategy and the limit lists, each only when non-empty.
     */
    public static void putLimitInfo(JSONObject jsonObject, StatisticsAdBean statisticsAdBean) throws JSONException {
        if (!TextUtils.isEmpty(statisticsAdBean.getLimitStg())) {
            jsonObject.put("limit_stg", statisticsAdBean.getLimitStg());
        }
        if (statisticsAdBean.getLimitAdId() != null && statisticsAdBean.getLimitAdId().size() > 0) {
            jsonObject.put("limit_placement", statisticsAdBean.getLimitAdId());
        }
        if (statisticsAdBean.getLimitPlatform() != null && statisticsAdBean.getLimitPlatform().size() > 0) {
            jsonObject.put("limit_source_id", statisticsAdBean.getLimitPlatform());
        }
    }

    /**
     * Decides the thread a report's work starts on. Callers nest it: report methods wrap their
     * bodies in it, and uploadEvent and trackEvent wrap their work again.
     */
    public static void runSafely(Runnable runnable) {
        // A thread with no Looper, or with a Looper other than the main one, runs the work inline
        // right away. Only main-thread calls are handed to MainThreadRunner.post.
        if (Looper.myLooper() == null || Looper.myLooper() != Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainThreadRunner.post(runnable);
        }
    }

    /** A new load session id. */
    public static String createSessionId() {
        // Removing the hyphens from a random UUID leaves 32 hex characters.
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Returns the shared instance held by SingletonHolder. That instance holds baseParams and
     * provides uploadEvent and trackEvent.
     */
    public static AdEventReporter getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized. Creation runs buildBaseParams, which
         * reads AdSdkFacade.getAppContext() partly outside any try, so the app context must be
         * available before the first getInstance call.
         */
        public static final AdEventReporter INSTANCE = new AdEventReporter();

        public static AdEventReporter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Computes the device and app fields once. Every event then reuses them through baseParams.
     */
    public AdEventReporter() {
        baseParams = buildBaseParams();
    }

    /**
     * Returns false for codes not in the table. For a code in the table: an empty mapped value
     * matches any message; a value containing XMILESOR matches any of its halves; otherwise the
     * message must equal the mapped value exactly.
     */
    public static boolean isIgnoredErrorCode(int code, String errorMessage) {
        if (!mErrorEvent.containsKey(code)) {
            return false;
        }
        String ignoredMessage = mErrorEvent.get(code);
        if (TextUtils.isEmpty(ignoredMessage)) {
            return true;
        }
        // Example: code 20001 splits into two candidates. An errorMessage equal to either one
        // returns true, and anything else returns false.
        if (ignoredMessage != null && ignoredMessage.contains("XMILESOR")) {
            for (String s : ignoredMessage.split("XMILESOR")) {
                if (s.equals(errorMessage)) {
                    return true;
                }
            }
            return false;
        } else if (ignoredMessage == null || !ignoredMessage.equals(errorMessage)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * putAdPosBasic runs first, then the source, placement, strategy and creative fields. Both
     * parts catch their own JSONException, so a failure in one part does not stop the other.
     */
    public static void putAdInfo(final StatisticsAdBean statisticsAdBean, final JSONObject jsonObject) {
        putAdPosBasic(statisticsAdBean, jsonObject);
        try {
            jsonObject.put("source_id", statisticsAdBean.getSourceId());
            jsonObject.put("placement_id", statisticsAdBean.getPlacementId());
            jsonObject.put("mediation", statisticsAdBean.getMediation());
            jsonObject.put("mediation_id", statisticsAdBean.getMediationId());
            jsonObject.put("stg_id", statisticsAdBean.getStgId());
            jsonObject.put("stg_name", statisticsAdBean.getStgName());
            jsonObject.put("crowd_pack_id", statisticsAdBean.getCrowdId());
            jsonObject.put("ad_module", statisticsAdBean.getAdModule());
            jsonObject.put("ad_module_name", statisticsAdBean.getAdModuleName());
            jsonObject.put("stg_type", statisticsAdBean.getStgType());

            jsonObject.put("is_local_config", statisticsAdBean.isUsePresetStrategy());
            if (!TextUtils.isEmpty(statisticsAdBean.getFetchLocalStgReason())) {
                jsonObject.put("local_reasons", statisticsAdBean.getFetchLocalStgReason());
            }

            long bestWaiting = statisticsAdBean.getStratifyBestWaiting();
            // -1 marks an unset best-waiting time and leaves the key out.
            if (bestWaiting != -1) {
                jsonObject.put("best_waiting", bestWaiting);
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAderIds())) {
                jsonObject.put("ader_id", statisticsAdBean.getAderIds());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAdFromId())) {
                jsonObject.put("from_id", statisticsAdBean.getAdFromId());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAdAppName())) {
                jsonObject.put("app_name", statisticsAdBean.getAdAppName());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAdAppPackageName())) {
                jsonObject.put("app_package_name", statisticsAdBean.getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAdAppDeveloperName())) {
                jsonObject.put("app_developer_name", statisticsAdBean.getAdAppDeveloperName());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAdReflectionAbnormalClassName())) {
                jsonObject.put("reflection_abnormal_class_name", statisticsAdBean.getAdReflectionAbnormalClassName());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAdvertiser())) {
                jsonObject.put("advertiser", statisticsAdBean.getAdvertiser());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAdTitle())) {
                jsonObject.put("headline", statisticsAdBean.getAdTitle());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAdDesc())) {
                jsonObject.put("summary", statisticsAdBean.getAdDesc());
            }
            if (statisticsAdBean.getPromotionPrdEcpm() != null) {
                jsonObject.put("promotion_prd_ecpm", statisticsAdBean.getPromotionPrdEcpm());
            }
            // ad_ecpm_number is always written here. reportAdImpression may later replace it with
            // the meteor loss eCPM.
            jsonObject.put("ad_ecpm_number", statisticsAdBean.getAdEcpm());
            jsonObject.put("ad_ecpm_real", statisticsAdBean.getAdEcpmReveal());
            jsonObject.put("ad_type", statisticsAdBean.getAdType());
            String adStyleName = statisticsAdBean.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)) {
                jsonObject.put("ad_type_name", adStyleName);
            }
            jsonObject.put("ad_style", statisticsAdBean.getAdStyle());
            jsonObject.put("ad_mode", statisticsAdBean.getAdMode());
            jsonObject.put("priority", statisticsAdBean.getPriority());
            jsonObject.put("weight", statisticsAdBean.getWeight());
            jsonObject.put("session_id", statisticsAdBean.getSessionId());
            jsonObject.put("req_session_id", statisticsAdBean.getReqSessionId());
            jsonObject.put("is_single_share", statisticsAdBean.isSingleAdOpenShare());
            if (!TextUtils.isEmpty(statisticsAdBean.getSourceSessionId())) {
                jsonObject.put("source_session_id", statisticsAdBean.getSourceSessionId());
            }
            // The SDK version code is written only when the version name is non-empty, so both
            // appear together or not at all.
            if (!TextUtils.isEmpty(statisticsAdBean.getAdSdkVersionName())) {
                jsonObject.put("ad_source_sdk_version_code", statisticsAdBean.getAdSdkVersionCode());
                jsonObject.put("ad_source_sdk_version_name", statisticsAdBean.getAdSdkVersionName());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getAdSdkPluginVersionName())) {
                jsonObject.put("ad_source_plugin_sdk_version_name", statisticsAdBean.getAdSdkPluginVersionName());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getFillAdpos())) {
                // fill_type is written only alongside a non-empty fill_adpos.
                jsonObject.put("fill_type", statisticsAdBean.getFillType());
                jsonObject.put("fill_adpos", statisticsAdBean.getFillAdpos());
            }

            // is_share always comes from the bean. share_ecpm is added only when sharing is
            // enabled globally and a share eCPM is configured.
            boolean isShare = AdFeatureConfig.isShareEnabled();
            jsonObject.put("is_share", statisticsAdBean.isOpenShareAllowed());
            if (isShare) {
                Double share_ecpm = AdFeatureConfig.getShareEcpm();
                if (share_ecpm != null) {
                    jsonObject.put("share_ecpm", share_ecpm.doubleValue());
                }
            }
            jsonObject.put("is_predict", statisticsAdBean.isPredict());
            if (!TextUtils.isEmpty(statisticsAdBean.getPredictEcpm())) {
                jsonObject.put("predict_ecpm", statisticsAdBean.getPredictEcpm());
            }
            if (!TextUtils.isEmpty(statisticsAdBean.getPredictId())) {
                jsonObject.put("predict_id", statisticsAdBean.getPredictId());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Delegates to SdkBuildInfo. The sdk_version fields in buildBaseParams are separate constants
     * set below.
     */
    public static String getVersionName() {
        return SdkBuildInfo.getVersionName();
    }

    /**
     * Adds the common fields and tracks the event with AnalyticsClient. It then queues a
     * background task that also forwards impressions and clicks to EventUploader.
     */
    public void uploadEvent(final String event, final JSONObject jsonObject) {
        runSafely(new Runnable() {
            public void run() {
                JSONObject mEventData = jsonObject;
                try {
                    // If building the parameters throws, the caller's object is tracked as it is,
                    // without the common fields.
                    mEventData = buildEventParams(event, mEventData);
                } catch (JSONException e) {
                }
                AnalyticsClient.getInstance(AdSdkFacade.getAppContext()).track(event, mEventData);
                final JSONObject eventData = mEventData;
                AsyncRunner.runOnBackground(new Runnable() {
                    @Override
                    public void run() {
                        // Only these two event names reach EventUploader; every other event is
                        // tracked through AnalyticsClient alone.
                        if (event.equals("Mustang_ad_impression")
                                || event.equals("Mustang_ad_click")) {
                            EventUploader.getInstance().execUpload(AdSdkFacade.getAppContext(), event, eventData);
                        }
                    }
                });
            }
        });
    }

    /**
     * Like uploadEvent, but with no EventUploader forwarding. If buildEventParams throws, nothing
     * is tracked at all.
     */
    public void trackEvent(final String event, final JSONObject jsonObject) {
        runSafely(new Runnable() {
            public void run() {
                try {
                    JSONObject rawEventData = buildEventParams(event, jsonObject);
                    AnalyticsClient.getInstance(AdSdkFacade.getAppContext()).track(event, rawEventData);
                } catch (JSONException e) {
                    // ignore
                }

            }
        });
    }

    /**
     * Immutable device and app fields built once in the constructor and shared by every event the
     * instance sends.
     */
    public final Map<String, Object> baseParams;

    /**
     * Starts from a fresh JSONObject built from baseParams and adds network type, user city and
     * insertion time. It then merges in the event data, sets the $-prefixed network fields, and in
     * debug mode logs the result before returning it.
     */
    public final JSONObject buildEventParams(String eventName, JSONObject eventData) throws JSONException {
        JSONObject params = new JSONObject(baseParams);
        String networkType = NetworkUtil.getNetworkType(AdSdkFacade.getAppContext());
        params.put("xm_network_type", networkType);

        UserApi userApi = AppUtils2.getService(UserApi.class);
        UserInfo userInfo = userApi != null ? userApi.getUserInfo() : null;
        // user_location is put as null when the user service or its user info is missing.
        params.put("user_location", userInfo != null ? userInfo.getCurrentCity() : null);
        Timestamp insertionTime = new Timestamp(System.currentTimeMillis());
        // Timestamp.toString gives local date and time down to fractional seconds, for example
        // "2000-01-01 12:00:00.5".
        params.put("ad_event_insertion_timestamp", insertionTime.toString());
        DeviceInfoUtil.merge(eventData, params);

        // These puts come after the merge, so they hold the values set here. $wifi is true only
        // when the network type string is exactly "WIFI".
        params.put("$wifi", networkType.equals("WIFI"));
        params.put("$network_type", networkType);
        // $is_first_day is hard-coded to true for every event.
        params.put("$is_first_day", true);
        if (AdSdkFacade.isAppConfigDebug()) {
            JSONObject tmp = new JSONObject();
            // The debug dump shows only the event's own fields for Mustang events, and the full
            // parameter set for all others.
            if (eventName.startsWith("Mustang")) {
                tmp.put(eventName, eventData);
            } else {
                tmp.put(eventName, params);
            }
            AdLogger.info(TAG, JsonUtils.formatJson(tmp.toString()));
        }
        return params;
    }

    /**
     * Collects the static device, app and SDK fields once. Each field is written under two keys, a
     * "$" name and an "xm_" name.
     */
    public final Map<String, Object> buildBaseParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("$os", "Android");
        params.put("xm_os", "Android");
        String osVersion = Build.VERSION.RELEASE;
        // A null release string is reported as "UNKNOWN".
        params.put("$os_version", osVersion == null ? "UNKNOWN" : osVersion);
        params.put("xm_os_version", osVersion == null ? "UNKNOWN" : osVersion);
        params.put("$manufacturer", DeviceInfoUtil.getManufacturer());
        params.put("xm_manufacturer", DeviceInfoUtil.getManufacturer());
        params.put("$brand", Build.BRAND);
        String model = Build.MODEL;
        // An empty or null model is reported as "UNKNOWN"; otherwise the trimmed model string is
        // used.
        if (TextUtils.isEmpty(model)) {
            params.put("$model", "UNKNOWN");
            params.put("xm_model", "UNKNOWN");
        } else {
            params.put("$model", model.trim());
            params.put("xm_model", model.trim());
        }

        try {
            // If reading the package info throws, all three app version keys are left out.
            PackageInfo packageInfo = AdSdkFacade.getAppContext().getPackageManager().getPackageInfo(AdSdkFacade.getAppContext().getPackageName(), 0);
            params.put("$app_version", packageInfo.versionName);
            params.put("app_version", packageInfo.versionCode);
            params.put("app_version_name", packageInfo.versionName);
        } catch (Exception e) {
        }

        // DisplayMetrics supplies the default size, which is used only if the WindowManager path
        // below throws.
        DisplayMetrics displayMetrics = AdSdkFacade.getAppContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        try {
            WindowManager manager = (WindowManager) AdSdkFacade.getAppContext().getSystemService(Context.WINDOW_SERVICE);
            Display rift = manager.getDefaultDisplay();
            int displayRotation = rift.getRotation();
            Point displaySize = new Point();
            rift.getRealSize(displaySize);
            width = displaySize.x;
            height = displaySize.y;
            // getRealSize gives the full physical size; DeviceInfoUtil then picks width and height
            // using the current rotation.
            params.put("$screen_width", DeviceInfoUtil.getScreenWidth(displayRotation, width, height));
            params.put("$screen_height", DeviceInfoUtil.getScreenHeight(displayRotation, width, height));
            params.put("xm_screen_width", DeviceInfoUtil.getScreenWidth(displayRotation, width, height));
            params.put("xm_screen_height", DeviceInfoUtil.getScreenHeight(displayRotation, width, height));
        } catch (Exception e) {
            // If the exception comes after getRealSize has run, width and height already hold the
            // real size. For example, real size 1080 by 2400 is then reported as is, rather than
            // the DisplayMetrics values.
            params.put("$screen_width", width);
            params.put("$screen_height", height);
            params.put("xm_screen_width", width);
            params.put("xm_screen_height", height);
        }

        params.put("prd_id", AdSdkFacade.getPrdId());
        // The numeric and string SDK versions are fixed literals here and are not read from
        // SdkBuildInfo.
        params.put("sdk_version", 31013);
        params.put("sdk_version_name", "3.10.1.3.3");
        params.put("xm_lib", "Android");
        params.put("xm_lib_version", "3.10.1.3.3");
        // Wrapped as unmodifiable, so events cannot alter the shared base fields through this map;
        // buildEventParams copies it into a new JSONObject for each event.
        return Collections.unmodifiableMap(params);
    }

}
