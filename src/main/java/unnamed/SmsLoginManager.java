/*
 * Handles SMS login, which covers sending a verification code, logging in with it and computing
 * the resend cooldown, with state kept in the MMKV "USER" store. Each network call uses a new
 * SmsLoginNetController. Successes call back with code "0", while failures go through handleError.
 * sendSmsCode records the send time that calculateRemainingCooldown reads later. loginBySms stores
 * the phone that getLoginPhone and hasLoginPhone read, and reports each login outcome as an
 * app_login event.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信登录
 */
public class SmsLoginManager {

    /**
     * Both keys live in the "USER" store. The phone is written only after a successful login, and
     * the time only after a successful send.
     */
    public static final String LOGIN_PHONE_KEY = "SMS_LOGIN_PHONE";
    public static final String LAST_SMS_TIME_KEY = "SMS_LAST_SMS_TIME";

    /**
     * The instance has no fields, and all state sits in MMKV, so any instance behaves the same as
     * the singleton.
     */
    public SmsLoginManager() {
    }

    /**
     * 静态内部类实现单例
     */
    public static final class SingletonHolder {
        // 静态常量，JVM 保证线程安全
        public static final SmsLoginManager INSTANCE = new SmsLoginManager();

        public static SmsLoginManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取 SmsLoginManager 单例
     */
    public static SmsLoginManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean hasLoginPhone() {
        // A missing store makes getLoginPhone return "", so this returns false.
        return !TextUtils.isEmpty(getLoginPhone());
    }

    /**
     * 上报短信登录结果到事件系统
     *
     * @param isSuccess 是否登录成功 (true -> 成功, false -> 失败)
     */
    public final void reportLoginEvent(boolean isSuccess) {
        // Created before the try, so the debug log below prints whatever was put even if tracking
        // was skipped.
        JSONObject params = new JSONObject();
        try {
            // 登录方式固定为 "1"
            params.put("login_method", "1");
            // 登录状态为 "成功" 或 "失败"
            params.put("login_state", isSuccess ? "成功" : "失败");

            AccountConfig eventGdt = AppUtils2.getService(AccountConfig.class);
            // When no AccountConfig service is available, the event is not tracked, but the debug
            // log still runs.
            if (eventGdt != null) {
                // 事件名称为 "app_login"
                eventGdt.trackEvent("app_login", params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (AdSdkFacade.isAppConfigDebug()) {
            AdLogger.log("ygsdk_USER_SMS", "登录结果埋点eventName=app_login : " + params.toString());
        }
    }

    // --- 登录核心方法 ---
    public void loginBySms(String phone, String code, SmsLoginBridge.Callback callback) {
        // The first lambda handles success and the second handles failure.
        new SmsLoginNetController(AdSdkFacade.getAppContext()).login(phone, code, object -> {
            // 登录成功
            FunctionInnerBuy innerBuy = AdSdkFacade.getInnerBuy();
            if(innerBuy != null){
                innerBuy.bindPhone(phone, new InnerBuyLoginListener(this), new ErrorListener(this));
            }
            // 登录结果正常之后 再更新手机号码
            MMKV store = MmkvHelper.getMmkv("USER");
            if (store != null) {
                // Written only on success, so a failed login keeps any previously stored phone.
                store.encode(LOGIN_PHONE_KEY, phone);
            }
            if (callback != null) {
                // Called after the phone is stored, so a callback that checks hasLoginPhone sees
                // the new number when the store exists.
                callback.onResult(true, "0", "成功", object);
            }
            reportLoginEvent(true);
        }, error -> {
            // 登录失败 使用与 SendCode 相同的错误处理
            handleError(error, callback);
            reportLoginEvent(false);
        });
    }

    // --- 验证码发送核心方法 ---
    public void sendSmsCode(String phone, SmsLoginBridge.Callback callback) {
        new SmsLoginNetController(AdSdkFacade.getAppContext()).sendSmsCode(phone, object -> {
            MMKV store = MmkvHelper.getMmkv("USER");
            if (store != null) store.encode(LAST_SMS_TIME_KEY, SystemClock.elapsedRealtime()); // 记录当前本地时间  SystemClock.elapsedRealtime() 是距离上次开机的毫秒数，不会受到系统时间调整的影响

            if (callback != null) {
                callback.onResult(true, "0", "成功", object);
            }
        }, error -> {
            // A failed send leaves LAST_SMS_TIME_KEY untouched, so no cooldown starts.
            handleError(error, callback);
        });
    }

    public String getLoginPhone() {
        MMKV store = MmkvHelper.getMmkv("USER");
        return store != null ? store.decodeString(LOGIN_PHONE_KEY, "") : "";
    }

    // --- 统一错误处理 ---
    public final void handleError(VolleyError error, SmsLoginBridge.Callback callback) {
        // These defaults apply to any error that is not a YGServerError, such as a timeout, and
        // errorData is always sent empty.
        String errorCode = "-1";
        String errorMsg = "网络或数据异常，请稍后重试";
        JSONObject errorData = new JSONObject();

        if (error instanceof YGServerError) {
            YGServerError serverError = (YGServerError) error;
            errorCode = String.valueOf(serverError.getErrorCode());
            // 直接使用 getMessage()
            errorMsg = serverError.getMessage();
        }

        if (callback != null) {
            callback.onResult(false, errorCode, errorMsg, errorData);
        }
    }

    // --- 业务逻辑：状态管理与冷却 ---

    /**
     * 默认获取短信验证码的冷却时间（秒）
     */
    private static final long DEFAULT_COOLDOWN_TIME_SECONDS = 60;

    /**
     * 获取剩余的冷却时间。
     *
     * @return 剩余冷却时间（秒），0 表示可发送。
     */
    public long getRemainingCooldown() {
        // Uses the 60-second default window.
        return calculateRemainingCooldown(DEFAULT_COOLDOWN_TIME_SECONDS);
    }

    /**
     * 【核心逻辑】计算剩余的冷却时间。
     *
     * @param cooldownSeconds 冷却时间总长度（秒）
     * @return 剩余时间（秒）
     */
    public final long calculateRemainingCooldown(long cooldownSeconds) {
        // A zero or negative window falls back to the default, so 0 becomes 60.
        if (cooldownSeconds <= 0) {
            cooldownSeconds = DEFAULT_COOLDOWN_TIME_SECONDS;
        }

        MMKV store = MmkvHelper.getMmkv("USER");
        // A value of 0 means no send was recorded or the store is unavailable.
        long lastSentTime = store != null ? store.decodeLong(LAST_SMS_TIME_KEY, 0) : 0;

        // 首次进入，无记录，无冷却
        if (lastSentTime == 0) return 0;

        long currentTime = SystemClock.elapsedRealtime();
        long elapsedTimeMillis = currentTime - lastSentTime;

        // elapsedRealtime restarts at boot, so a time stored before a reboot can exceed the
        // current one; that negative difference is treated as no cooldown.
        if (elapsedTimeMillis <= 0) return 0;

        // 将冷却时间总长度转换为毫秒
        double cooldownMillis = cooldownSeconds * 1000.0;

        // 计算剩余毫秒数
        double remainingMillis = cooldownMillis - elapsedTimeMillis;

        // 向上取整到整秒
        long remainingSeconds = (long) Math.ceil(remainingMillis / 1000.0);

        // Once the window has passed the result is negative, for example 70000 ms elapsed gives
        // ceil(-10) = -10, which is clamped to 0.
        if (remainingSeconds < 0) {
            return 0;
        }
        return remainingSeconds;
    }



}
