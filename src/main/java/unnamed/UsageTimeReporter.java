/*
 * Runnable that reports foreground usage time as an "app_heartbeat_front" event carrying stay_time
 * and create_sort_today. A negative stayTime is never reported.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Heartbeat 上送便类
 */

public class UsageTimeReporter implements Runnable {

    public final long stayTime;
    public final int createSortToday;

    public UsageTimeReporter(long stayTime, int createTodaySort) {
        this.stayTime = stayTime;
        this.createSortToday = createTodaySort;
    }

    public final void reportUsage() {
        // 构建事件信息
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stay_time", stayTime);
            jsonObject.put("create_sort_today", createSortToday);

            AdLogger.log("UsageTimer", "上报用户使用时长埋点： " + stayTime + "ms, create_sort_today " + createSortToday);
            // The event goes to the tracker only after both fields were put without error.
            EventTracker.getInstance().track("app_heartbeat_front", jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        if (stayTime >= 0) {
            reportUsage();
        }
    }
}
