/*
 * Runs a custom source's task through the common AdLoader flow. The task and its request arrive
 * through onTaskFinished and must be in place before load. load then sets a main-thread timeout,
 * takes the task's own eCPM when it gives one, and starts the task. show hands the activity to the
 * task and then finishes the show in the base class.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Loader of a custom source's task. A load that does not answer within LOAD_TIMEOUT_MS counts as
 * failed; a late answer is then ignored.
 */
public class DefaultAdLoader extends AdLoader implements TaskCallback {
    public static final long LOAD_TIMEOUT_MS = 10000L;

    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    public TaskState taskState;
    public TaskResult taskResult;

    public DefaultAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem config,
                           AdEventListener listener, AdLoadStrategy strategy, String physicalPosId) {
        super(context, adSource, config, listener, strategy, physicalPosId);
    }

    /**
     * Stores the task and its request for load and show to use later; nothing starts here.
     */
    @Override
    public void onTaskFinished(TaskState state, TaskResult result) {
        this.taskState = state;
        this.taskResult = result;
    }

    public boolean hasTimeout() {
        return true;
    }

    @Override
    public void load() {
        // With no task the failure is reported at once and no timeout is set.
        if (taskState == null) {
            listener.onAdFailed("自定义广告源没有创建广告任务");
            return;
        }
        if (hasTimeout()) {
            timeoutHandler.postDelayed(() -> {
                // The delayed check reports a timeout only if the loader has not finished by then.
                if (!finished) {
                    listener.onAdFailed("自定义广告源加载超时");
                }
            }, LOAD_TIMEOUT_MS);
        }
        double own = taskState.getEcpm();
        // Only a non-negative value from the task replaces the loader's eCPM; a negative one
        // leaves the configured value in place.
        if (own >= 0) {
            setEcpm(own);
        }
        taskState.load(taskResult);
    }

    @Override
    public void startLoad() {
        super.startLoad();
        // Drops every message pending on this handler, including any timeout posted earlier.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void show(Activity activity) {
        if (taskState != null) {
            taskState.show(activity);
        }
        // The base class's finishShow runs even when there is no task to show.
        finishShow();
    }
}
