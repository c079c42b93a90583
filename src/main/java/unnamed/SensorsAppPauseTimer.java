/*
 * Keeps the time the app went to the background, both in memory and in the "SENSORS_DATA_CONST"
 * store. Reads fall back to the stored value once the in-memory time is more than 30 seconds old.
 */
package unnamed;

public class SensorsAppPauseTimer {
    public final KeyValueStore sensorsStorage;
    public long appPausedTime;
    public static final int PAUSE_TIMEOUT = 30 * 1000;

    public SensorsAppPauseTimer() {
        sensorsStorage = new KeyValueStore(AdSdkFacade.getAppContext(), "SENSORS_DATA_CONST");
        appPausedTime = 0;
    }

    public void setAppPausedTime(long appPausedTime) {
        sensorsStorage.putLong("app_paused_time", appPausedTime);
        this.appPausedTime = appPausedTime;
    }

    public long getPauseTimeout() {
        return PAUSE_TIMEOUT;
    }

    public long getAppPausedTime() {
        long nowTime = System.currentTimeMillis();
        // At start appPausedTime is 0, so now minus 0 exceeds 30000 and the stored value is
        // loaded.
        if (nowTime - appPausedTime > PAUSE_TIMEOUT) { //当前系统时间（毫秒）- 内存记录退后台系统时间（毫秒）> 获取退后台的时间间隔阈值（毫秒），那么就需要重新获取退后台系统时间
            appPausedTime = sensorsStorage.getLong("app_paused_time"); //重新获取退入后台系统时间
        }
        return appPausedTime;
    }
}
