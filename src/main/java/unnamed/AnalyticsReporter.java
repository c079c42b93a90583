/*
 * Builds analytics events from page, click, widget, game and ad activity and sends them down one
 * of three paths. Ad and generic events go to AdEventReporter with properties built by
 * eventParams. Page, click, widget and game events go through track, which either forwards to the
 * SceneStatService in store or queues them in pendingEvents until flushPending replays them. The
 * ad-display callback goes straight to store. The static pageEnter is shared state: setPageEnter
 * stores an entrance that the next reportPageLaunch attaches once and then clears.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.statistics.cache.StatCacheManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据上报接口
 */
public class AnalyticsReporter {

    /**
     * Created lazily by getInstance, and only the first caller's Context is ever used to build it.
     */
    public static AnalyticsReporter instance;
    public Context context;
    /**
     * Receives every event that track forwards at once, plus the ad-display callback URL from
     * reportCallbackAd.
     */
    public SceneStatService store;
    /**
     * Written by setPageEnter and consumed by reportPageLaunch, which reads it once and resets it
     * to null; volatile so a value set on one thread is seen by the thread that reports the
     * launch.
     */
    public static volatile String pageEnter;

    public AnalyticsReporter(Context context) {
        // The application context is kept rather than the caller's, so a short-lived context
        // passed in is not retained by the singleton.
        this.context = context.getApplicationContext();
        this.store = new SceneStatService(this.context);
    }

    /**
     * 向参数 JSON 的 param 中追加页面入口参数，解析失败时原样返回
     */
    public static String attachPageParams(String pageParams, String pageUrl, String entrance) {
        // Any parse or put failure is caught and the input string is returned unchanged. For
        // example '{"a":1}' with pageUrl "home" and entrance "banner" becomes
        // '{"a":1,"param":{"sa_page_enter":"home","activityEntrance":"banner"}}'.
        try {
            JSONObject json = new JSONObject(pageParams);
            JSONObject param = json.optJSONObject("param");
            // optJSONObject gives null both when "param" is missing and when it is not an object,
            // so in either case a fresh object replaces it. An existing object is modified in
            // place and keeps its other keys.
            if (param == null) {
                param = new JSONObject();
                json.put("param", param);
            }
            param.put("sa_page_enter", pageUrl);
            param.put("activityEntrance", entrance);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageParams;
    }

    public static void setPageEnter(String enter) {
        pageEnter = enter;
    }


    public static AnalyticsReporter getInstance(Context context) {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (AnalyticsReporter.class) {
                if (instance == null) {
                    instance = new AnalyticsReporter(context);
                }
            }
        }
        return instance;
    }


    /**
     * 通用事件上报
     */
    public void trackEvent(String eventId, String eventName, String eventCategory, int eventAction, @Nullable Map<String, Object> eventExtra) {
        // eventParams leaves out null values, so a null eventExtra just omits "extra"; a non-null
        // map becomes a nested JSON object.
        AdEventReporter.getInstance().trackEvent(eventName, eventParams("event_id", eventId, "event_category", eventCategory, "event_action", eventAction, "extra", eventExtra));
    }

    /**
     * 上报SDK 初始化信息
     */
    public void reportSdkInit() {
        JSONObject map = new JSONObject();
        try {
            map.put("sdk_type", "YaoGuang");
            map.put("sdk_desc", "新归因");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent through AccountConfig's trackEvent rather than track, so this event never enters
        // the pendingEvents queue.
        AppUtils2.getService(AccountConfig.class).trackEvent("SA_Initialize", map);
    }

    public void reportAdSource(int adType, String adPlacement, String adSource, String activity,
            String director) {
        AdEventReporter.getInstance().trackEvent("ad_source", eventParams("ad_type", adType, "ad_placement", adPlacement, "ad_source", adSource, "activity", activity, "director", director));
    }

    public void track(String eventName, JSONObject params) {
        // When deferral is on, the event is queued in call order and replayed later by
        // flushPending; otherwise it goes straight to store. A null params, as from
        // reportAppStart, is forwarded or queued as is.
        if (AppUtils2.getService(AccountConfig.class).shouldDeferEvents()) {
            addPending(eventName, params);
        } else {
            store.trackEvent(eventName, params);
        }
    }

    /**
     * 回传广告展示给快手
     * @param url 快手提供的url
     * @param activateTime 用户激活时间，非激活当日不回传
     */
    public void reportCallbackAd(String url, long activateTime) {
        // Both a non-empty URL and a positive activation time are required; a zero or negative
        // time only logs a warning.
        if (!TextUtils.isEmpty(url) && activateTime > 0) {
           // Only activations on the current local calendar day are reported; an activation from
           // yesterday returns here after logging.
           if (!isActivatedToday(activateTime)) {
                AdLogger.warn(null, "非首日激活，不上传快手回传API");
                return;
            }
            // appendQueryParameter keeps the existing query and encodes the new values, so a URL
            // ending in "?x=1" ends in "?x=1&event_type=85&event_time=" plus the current epoch
            // milliseconds.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendQueryParameter("event_type", "85");
            builder.appendQueryParameter("event_time", String.valueOf(System.currentTimeMillis()));
            url = builder.build().toString();
            AdLogger.info(null, "回传广告展示给快手 " + url);
            // Handed directly to store, skipping the deferral check in track.
            store.reportAdDisplay(url);
        } else {
            AdLogger.warn(null, "快手回传URL为空 或 激活时间小于0 ，不回传");
        }
    }

    public void reportWidgetState(String widgetState, String widgetName) {
        JSONObject map = new JSONObject();
        try {
            map.put("widget_state", widgetState);
            map.put("widget_name", widgetName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track("table_widget", map);
    }

    public void reportClick(String page, String module, String contentId) {
        // Clicks without a module are dropped entirely; contentid and sa_page are added only when
        // non-empty.
        if (TextUtils.isEmpty(module)) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("ck_module", module);
            if (!TextUtils.isEmpty(contentId)) {
                params.put("contentid", contentId);
            }
            if (!TextUtils.isEmpty(page)) {
                params.put("sa_page", page);
            }
            track("SA_Click", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final UROIAdEnum.ADN toAdNetwork(String adType) {
        // Comparison is exact and case-sensitive, so "csj", "Baidu" or null all map to other.
        if ("CSJ".equals(adType)) {
            return UROIAdEnum.ADN.bytedance_pangle;
        } else if ("GDT".equals(adType)) {
            return UROIAdEnum.ADN.gdt;
        } else if ("baidu".equals(adType)) {
            return UROIAdEnum.ADN.baidu;
        }
        return UROIAdEnum.ADN.other;
    }

    public void reportPageHide(String pageShowed, long stayTime) {
        try {
            JSONObject map = new JSONObject();
            map.put("sa_page", pageShowed);
            // stayTime is stored as given; its unit is whatever the caller measured.
            map.put("event_duration", stayTime);
            track("SA_Hide", map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportPageLaunch(String pageShowed) {
        try {
            JSONObject map = new JSONObject();
            map.put("sa_page", pageShowed);
            // An empty or null entrance is skipped and not cleared. After a non-empty one is
            // attached it is reset, so a second launch without a new setPageEnter carries no
            // sa_page_enter.
            if (!TextUtils.isEmpty(AnalyticsReporter.pageEnter)) {
                map.put("sa_page_enter", AnalyticsReporter.pageEnter);
                AnalyticsReporter.pageEnter = null;
            }
            track("SA_Launch", map);
            // Also handed to EventUploader whether track sent the event or queued it.
            EventUploader.getInstance().execUpload(context, "SA_Launch", map);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 上报游戏相关事件.可以传null
     */
    public void reportGameEvent(String game_source, JSONObject params) {
        try {
            // The caller's own object is modified in place: game_source is added to it, replacing
            // any existing value. A null params gets a fresh object.
            JSONObject param = params;
            if (param == null) {
                param = new JSONObject();
            }
            param.put("game_source", game_source);
            track("game_event", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报请求广告配置文件事件
     *
     * @param ad_placement 广告位置
     */
    public void reportAdConfigRequest(String ad_placement) {
        try {
            JSONObject param = new JSONObject();
            param.put("ad_placement", ad_placement);
            track("request_ad_config", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportAppStart() {
        track("app_start", null);
    }

    public void reportMap(String eventName, Map<?, ?> eventMap) {
        try {
            // A null map is forwarded as null params; if converting the map throws, the exception
            // is caught and nothing is tracked.
            track(eventName, eventMap == null ? null : new JSONObject(eventMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报广告展示
     */
    public void reportAdShow(AdPoolRequest originalConfig, String adLocation, String adIdFromConfig, int adIndex, @Nullable Map<String, Object> extra, Map<String, Object> params) {
        // A null originalConfig omits position_id because eventParams skips nulls; the int adIndex
        // is always included.
        AdEventReporter.getInstance().trackEvent("ad_show", eventParams("position_id", originalConfig != null ? originalConfig.getPositionId() : null, "ad_location", adLocation, "ad_id", adIdFromConfig, "ad_index", adIndex, "extra", extra, "params", params));
    }

    /**
     * 上报页面入口
     *
     * @param pageShowed 页面占位符
     * @param enter      页面入口
     */
    public void reportPageLaunchWithEnter(String pageShowed, String enter) {
        try {
            JSONObject params = new JSONObject();
            params.put("sa_page", pageShowed);
            // Unlike reportPageLaunch, this neither reads nor clears the static pageEnter.
            if (!TextUtils.isEmpty(enter)) {
                params.put("sa_page_enter", enter);
            }
            track("SA_Launch", params);
            EventUploader.getInstance().execUpload(context, "SA_Launch", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void reportAdLoadError(int ad_type, String ad_placement, String ad_source, String ad_source_id) {
        try {
            JSONObject object = new JSONObject();
            object.put("ad_type", ad_type);
            object.put("ad_placement", ad_placement);
            object.put("ad_source", ad_source);
            // org.json's put with a null value stores nothing, so a null ad_placement or ad_source
            // is simply absent; ad_source_id is also skipped when empty.
            if (!TextUtils.isEmpty(ad_source_id)) {
                object.put("ad_source_id", ad_source_id);
            }
            track("ad_load_error", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void release() {

    }

    /**
     * Holds a queued event exactly as passed to track; eventParams is a reference to the caller's
     * object, so later changes to it show up in the replay.
     */
    public class PendingEvent {
        public String eventName;
        public JSONObject eventParams;

        public PendingEvent(String eventName, JSONObject eventParams) {
            this.eventName = eventName;
            this.eventParams = eventParams;
        }
    }

    /**
     * Created on the first addPending and stays null if nothing was ever deferred.
     */
    public List<PendingEvent> pendingEvents;

    public final void addPending(String name, JSONObject params) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(name, params));
    }

    /**
     * With streamEnabled true nothing happens: the queue is kept and the cache is not flushed.
     * Otherwise each queued event goes back through track in insertion order, then the queue is
     * emptied and StatCacheManager is flushed.
     */
    public void flushPending(boolean streamEnabled) {
        if (streamEnabled) {
            return;
        }
        if (pendingEvents != null) {
            for (PendingEvent pendingEvent : pendingEvents) {
                track(pendingEvent.eventName, pendingEvent.eventParams);
            }
            // Clearing after the loop means each queued event is replayed once.
            pendingEvents.clear();
        }
        StatCacheManager.getInstance(context).flush();
    }

    /**
     * 上报游戏事件参与.可以传null
     */
    public void reportGamePlay(String game_source, JSONObject params) {
        try {
            JSONObject param = params;
            if (param == null) {
                param = new JSONObject();
            }
            param.put("game_source", game_source);
            track("game_event_play", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void initStatCache() {
        StatCacheManager.getInstance(context).init(new StatCacheConfig().build());
    }


    /**
     * 上报广告请求
     */
    public void reportAdRequest(AdPoolRequest originalConfig, String adLocation, String adIdFromConfig, int adIndex, @Nullable Map<String, Object> extra) {
        AdEventReporter.getInstance().trackEvent("ad_request", eventParams("position_id", originalConfig != null ? originalConfig.getPositionId() : null, "ad_location", adLocation, "ad_id", adIdFromConfig, "ad_index", adIndex, "extra", extra));
    }

    public final boolean isActivatedToday(long timestamp) {
        // Both calendars use the default time zone, so "today" is the device's local day. For
        // example, an activation at 23:59 checked at 00:01 the next day gives false.
        Calendar activeCal = Calendar.getInstance();
        activeCal.setTimeInMillis(timestamp);
        Calendar cal2 = Calendar.getInstance();
        if (activeCal.get(Calendar.YEAR) != cal2.get(Calendar.YEAR)
                || activeCal.get(Calendar.DAY_OF_YEAR) != cal2.get(Calendar.DAY_OF_YEAR)) {
            return false;
        }
        return true;
    }

    public void reportAdEventDetail(AdPoolRequest originalConfig, String adLocation, String adIdFromConfig,
            int adIndex, @Nullable Map<String, Object> extra, Map<String, Object> detailMap) {
        // detailMap becomes a nested "detail" object; null maps are omitted.
        AdEventReporter.getInstance().trackEvent("ad_event_detail", eventParams("position_id", originalConfig != null ? originalConfig.getPositionId() : null, "ad_location", adLocation, "ad_id", adIdFromConfig, "ad_index", adIndex, "extra", extra, "detail", detailMap));
    }

    /**
     * 上报广告事件
     *
     * @param originalConfig    原始广告配置
     * @param ad_source         广告来源
     * @param ad_source_id      广告ID
     * @param eventEnum         事件类型
     * @param activitySceneData 扩展参数
     */
    public void reportAdEvent(AdPoolRequest originalConfig, String ad_source, String ad_source_id, int eventEnum, @Nullable Map<String, Object> activitySceneData) {
        AdEventReporter.getInstance().trackEvent("ad_event", eventParams("position_id", originalConfig != null ? originalConfig.getPositionId() : null, "ad_source", ad_source, "ad_source_id", ad_source_id, "event", eventEnum, "extra", activitySceneData));
    }

    public void reportPopShow(String windoName) {
        try {
            JSONObject params = new JSONObject();
            params.put("window_name", windoName);
            track("pop_show", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 上报广告请求事件
     *
     * @param type              广告类型
     * @param originalConfig    原始广告配置
     * @param ad_source         广告来源
     * @param ad_source_id      广告ID
     * @param responseTime      广告配置耗时
     * @param activitySceneData 扩展参数
     */
    public void reportAdRequestFull(int type, AdPoolRequest originalConfig, String ad_source, String ad_source_id, long responseTime, Map<String, Object> activitySceneData) {
        try {
            JSONObject params = new JSONObject();
            params.put("ad_type", type);
            params.put("ad_placement", originalConfig.getPositionId());
            params.put("ad_source", ad_source);
            params.put("ad_source_id", ad_source_id);
            UserApi userService = AppUtils2.getService(UserApi.class);
            UserInfo userInfo = userService.getUserInfo();
            // Without user info, put with null stores nothing and ad_location is absent.
            params.put("ad_location", userInfo == null ? null : userInfo.getCurrentCity());
            // A zero or negative response time is left out rather than reported.
            if (responseTime > 0) {
                params.put("ad_config_time_long", responseTime);
            }
            if (activitySceneData != null) {
                // Extra entries are added last, so a key such as "ad_type" in activitySceneData
                // overwrites the value set above.
                for (Map.Entry<String, Object> entry : activitySceneData.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            // This "ad_request" goes through track, while reportAdRequest sends its "ad_request"
            // through AdEventReporter.
            track("ad_request", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /** The event's properties from key/value pairs (maps become JSON objects; nulls are left out). */
    private static JSONObject eventParams(Object... keyValues) {
        JSONObject params = new JSONObject();
        // Arguments are read as key, value pairs; the i + 1 bound drops a trailing unpaired key,
        // so five arguments give two pairs. Keys pass through String.valueOf, so a null key
        // becomes "null".
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            if (value == null) {
                continue;
            }
            try {
                // A Map value is converted to a nested JSONObject; other values are stored as
                // given.
                params.put(String.valueOf(keyValues[i]), value instanceof Map ? new JSONObject((Map<?, ?>) value) : value);
            } catch (JSONException ignored) {
                // a non-finite number is left out
            }
        }
        return params;
    }
}
