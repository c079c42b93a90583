/*
 * Finds the configured custom ad source whose name matches the requested source, creates a loader
 * for the position config item, and asks that source to create an ad for the item's numeric
 * position type. loadAd drives the flow: it picks a loader, calls createAdPair, which builds a
 * TaskResult through buildAdConfig and dispatches on the type, then passes the resulting state and
 * result to the loader's own onTaskFinished. The chosen loader object is used both as the AdLoader
 * returned to the caller and as the TaskCallback, so the two stay tied together. If no matching
 * source produces a state, loadAd returns null.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public class AdPositionLoader {

    // 创建广告任务
    public static Pair<TaskState, TaskResult> createAdPair(Context context, CustomSource source, PositionConfigBean.PositionConfigItem item, AdEventListener adEventListener, AdLoadStrategy popupConfig, String positionSpaceId, String loadId) {
        // Only types 1, 2, 3, 4, 5, 6 and 8 are dispatched; any other value falls to the last
        // branch.
        int positionType = item.getAdPositionType();
        // The result is built before dispatch, so even an unsupported type returns a filled
        // TaskResult.
        TaskResult result = buildAdConfig(item, adEventListener, popupConfig, positionSpaceId, loadId);
        TaskState state;
        if (positionType == 6) {
            state = source.createType6Ad(context, result);
        } else if (positionType == 2) {
            state = source.createType2Ad(context, result);
        } else if (positionType == 1) {
            state = source.createType1Ad(context, result);
        } else if (positionType == 3) {
            state = source.createType3Ad(context, result);
        } else if (positionType == 4) {
            state = source.createType4Ad(context, result);
        } else if (positionType == 8) {
            state = source.createType8Ad(context, result);
        } else if (positionType == 5) {
            state = source.createType5Ad(context, result);
        } else {
            // A null state tells loadAd that this source could not handle the item, and it moves
            // on to the next source.
            return new Pair<>(null, result);
        }
        return new Pair<>(state, result);
    }

    public static TaskResult buildAdConfig(PositionConfigBean.PositionConfigItem item, AdEventListener adEventListener,
                                           AdLoadStrategy popupConfig, String positionSpaceId, String loadId) {
        TaskResult adConfig = new TaskResult();
        adConfig.setPositionSpaceId(positionSpaceId);
        // The listener is cast to AdShowErrorListener, so the listener passed in must also
        // implement that interface, or the cast throws ClassCastException.
        adConfig.setShowErrorListener((AdShowErrorListener) adEventListener);
        // With no load strategy there is no container, and the result carries null.
        adConfig.setContainer((popupConfig != null) ? popupConfig.getContainer() : null);
        adConfig.setAdId(item.getAdId());
        adConfig.setHighestPriority(isHighestPriority(item));
        adConfig.setEcpmPrice(item.getEcpmPrice());
        adConfig.setLoadId(loadId);
        return adConfig;
    }

    // 加载广告
    public static AdLoader loadAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item, AdEventListener adEventListener,
                                  AdLoadStrategy popupConfig, String positionSpaceId) {
        List<CustomSource> copadTypeBeanList = AdSdkFacade.getConfig().getCustomSources();
        if (copadTypeBeanList != null && copadTypeBeanList.size() > 0) {
            // Sources are tried in list order. Several sources with the same name are each tried
            // until one returns a non-null state, and each attempt builds a fresh loader.
            for (CustomSource type : copadTypeBeanList) {
                if (type.getSourceName().equals(adSource.getSourceName())) {
                    AdLoader loader;
                    TaskCallback callback;
                    // Priority loading needs both conditions: the item has priority 0 and the
                    // source enables it. For example, an item with priority 2 always gets a
                    // DefaultAdLoader.
                    if (isHighestPriority(item) && type.isPriorityLoadEnabled()) {
                        PriorityAdLoader manager = new PriorityAdLoader(context, adSource, item, adEventListener, popupConfig, positionSpaceId);
                        loader = manager;
                        callback = manager;
                    } else {
                        DefaultAdLoader loaderWithTimeOutHandle = new DefaultAdLoader(context, adSource, item, adEventListener, popupConfig, positionSpaceId);
                        loader = loaderWithTimeOutHandle;
                        callback = loaderWithTimeOutHandle;
                    }

                    // The loader's own listener and load id are passed instead of the caller's
                    // listener, so the task result is keyed to this particular loader.
                    Pair<TaskState, TaskResult> pair = createAdPair(context, type, item, loader.getAdEventListener(), popupConfig, positionSpaceId, loader.getLoadId());
                    TaskState taskState = pair.first;
                    TaskResult taskResult = pair.second;

                    if (taskState != null) {
                        callback.onTaskFinished(taskState, taskResult);
                        return loader;
                    }
                }
            }
        }
        return null;
    }

    // 是否是最高优先级的广告位
    public static boolean isHighestPriority(PositionConfigBean.PositionConfigItem item) {
        // A null item is never highest priority. Only a priority value of exactly 0 counts.
        return item != null && item.getPriorityS() == 0;
    }

}
