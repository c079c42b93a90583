/*
 * Starts the BDConvert attribution SDK once and holds back caller tasks until a success signal
 * fires. init checks the context and the initialized flag, then doInit builds the config and
 * starts the SDK against an activity found by findActivity. If no activity is found, one retry
 * runs 2000 ms later. notifySuccess then sets callbackSucceeded after a further 500 ms and drains
 * the queue that runWhenReady fills before that point.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.bytedance.ads.convert.depend.CustomAndroidIDCallback;
import com.bytedance.ads.convert.depend.CustomOaidCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 巨量归因SDK初始化器（单例）
 * 确保SDK只初始化一次，初始化成功后才执行等待的任务
 */
public class AttributionInitializer {
    /**
     * Volatile so the unlocked null check in getInstance sees a fully built instance once another
     * thread has published it.
     */
    public static volatile AttributionInitializer instance;

    /**
     * Set as soon as doInit finishes its setup, even when the SDK start is deferred to the retry,
     * so later init calls return early.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Turns true only inside the delayed task posted by notifySuccess, about 500 ms after the SDK
     * start.
     */
    public AtomicBoolean callbackSucceeded = new AtomicBoolean(false);
    /**
     * Tasks queued by runWhenReady before success; notifySuccess runs them in insertion order and
     * then clears the list.
     */
    public List<Runnable> pendingRunnables = new ArrayList<>();

    public static AttributionInitializer getInstance() {
        if (instance == null) {
            synchronized (AttributionInitializer.class) {
                if (instance == null) {
                    instance = new AttributionInitializer();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (context == null) {
            AdLogger.error("CsjAttributionInitializer", "巨量归因未获取到Application");
            return;
        }
        if (initialized.get()) {
            AdLogger.warn("CsjAttributionInitializer", "巨量归因已经初始化");
            return;
        }
        doInit(context);
    }

    /**
     * Repeats the flag check so a direct call after init has run also returns without starting the
     * SDK again.
     */
    public final void doInit(Context context) {
        if (initialized.get()) {
            return;
        }

        AdLogger.info("CsjAttributionInitializer", "巨量归因初始化开始");

        BDConvertConfig config = new BDConvertConfig();
        config.setAutoSendLaunchEvent(true);
        config.setEnableLog(AdSdkFacade.isAppConfigDebug());
        config.setPlaySessionEnable(true);
        config.setEnableOAID(true);
        config.setCustomOaidCallback(new CustomOaidCallback() {
            @NonNull
            @Override
            public String get() {
                // OAID and Android ID are fetched only when the SDK asks for them, not when the
                // config is built.
                return AdSdkFacade.getOaidProvider().getOaid();
            }
        });
        config.setCustomAndroidIDCallback(new CustomAndroidIDCallback() {
            @NonNull
            @Override
            public String get() {
                return AdSdkFacade.getAndroidId(AdSdkFacade.getAppContext());
            }
        });

        // With no activity now, the SDK starts only in the retry; the retry calls notifySuccess
        // even if it still finds no activity, so queued tasks run about 2500 ms after doInit
        // either way.
        Activity launchActivity = findActivity();
        if (launchActivity != null) {
            BDConvert.INSTANCE.init(launchActivity, config, launchActivity);
        } else {
            // No activity yet: retry once after a delay
            AsyncRunner.postDelayed(() -> {
                Activity activity = findActivity();
                if (activity != null) {
                    BDConvert.INSTANCE.init(activity, config, activity);
                }
                notifySuccess();
            }, 2000L);
        }

        AdLogger.info("CsjAttributionInitializer", "巨量归因初始化完成，延时500ms再回调成功");
        // initialized is set at once; success is reported here only when init ran above,
        // otherwise after the delayed retry.
        initialized.set(true);
        if (launchActivity != null) {
            notifySuccess();
        }
    }

    public final void notifySuccess() {
        AsyncRunner.postDelayed(() -> {
            callbackSucceeded.set(true);
            AdLogger.debug("CsjAttributionInitializer", "巨量归因回调成功");
            for (Runnable runnable : pendingRunnables) {
                runnable.run();
            }
            pendingRunnables.clear();
        }, 500L);
    }

    /**
     * Prefers the top activity from ActivityUtils and falls back to ActivityTracker; returns null
     * when both have none.
     */
    public final Activity findActivity() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            return activity;
        }
        return ActivityTracker.getCurrentActivity();
    }

    public void runWhenReady(Runnable runnable) {
        if (callbackSucceeded.get()) {
            runnable.run();
        } else {
            pendingRunnables.add(runnable);
        }
    }
}
