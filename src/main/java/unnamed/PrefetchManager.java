/*
 * Drives the prefetch side of a layered ad waterfall. Fill results and timeouts become messages on
 * a main-looper handler, which funnel into onFillResult. onFillResult runs a single check at a
 * time on AsyncRunner: it computes an inclusive index range over the ordered candidates and asks
 * each waiting slot's channel whether it may be requested. checkEarlyWin scans the same list, and
 * once it declares a win it deletes the listener's unstarted loaders and stops all further
 * prefetching. The earlyWon, fillInProgress and retryPending flags and the addedKeys set are
 * shared across these paths; reset and destroy clear the keys and pending messages.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 瀑布流的上/下探填充策略：按下标区间触发代码位请求，并检查组内是否可提前竞胜
 */
public class PrefetchManager implements FillStrategy {

    /**
     * Serves both as "no index found" and as the placeholder fill value for retries that come from
     * no particular loader.
     */
    public static final int NO_INDEX = -1;
    /**
     * MSG_FILL carries one of these two modes in arg1: true from dispatchLoader maps to MODE_UP
     * and false maps to MODE_DOWN.
     */
    public static final int MODE_DOWN = 1;
    public static final int MODE_UP = 2;
    public static final int MSG_FILL = 2;
    public static final int MSG_RETRY = 3;
    public static final int MSG_TIMEOUT = 4;
    /**
     * Walked in list order everywhere, and the last element's index is taken as the largest index.
     * destroy sets this to null, so readers check for null first.
     */
    public List<LoaderSlot> candidates;//当前组所有的代码位列表
    public final AbstractLayeredAdLoader listener;//对当前层广告的回调接口
    /** 下探检查的互斥标记：检查完成后置为false，避免并发重复检查 */
    public final AtomicBoolean fillInProgress;
    /** 该组battle胜利 */
    public final AtomicBoolean earlyWon ;
    /**
     * Keyed by getLoadId(), so a second loader object with the same load id is treated as already
     * dispatched; reset and destroy empty it.
     */
    public final Set<String> addedKeys; // 保存已添加到dispatched中的loader的key，避免重复添加
    /** 检查进行中又收到的下探事件，检查结束后补发一次 */
    public final AtomicBoolean retryPending = new AtomicBoolean(false);
    /**
     * Bound to the main looper, so fill, retry and timeout messages are all handled on the main
     * thread.
     */
    public final Handler handler;
    public final ChannelRouter channelRouter;

    public String logTag;
    public String logPrefix;
    public String logSuffix;
    public String slotId;

    public PrefetchManager(AbstractLayeredAdLoader listener){
        this.listener = listener;
        this.fillInProgress = new AtomicBoolean(false);
        this.earlyWon = new AtomicBoolean(false);
        this.addedKeys = new HashSet<>();
        this.handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(@NonNull Message msg) {
                switch (msg.what){
                    case MSG_FILL:{
                        // For MSG_FILL, arg2 is the loader's index, not a price. For example,
                        // dispatchLoader(loader with index 3, true) gives arg1=2 and arg2=3, so
                        // ecpm=3; a failed fill replaces it with NO_INDEX.
                        boolean result = msg.arg1 == MODE_UP;
                        int ecpm = result ? msg.arg2 : NO_INDEX;
                        String posId = (String) msg.obj;
                        // After a group win no new range is triggered; reportLastLayer may still
                        // fire onTimeout if this is the last layer.
                        if(earlyWon.get()){
                            String str = new StringBuilder()
                                    .append("代码位[")
                                    .append(posId)
                                    .append("]")
                                    .append(result ? "填充成功" : "填充失败").toString();
                            AdLogger.d(logTag, logPrefix + str + "，但瀑布流已产生组内竞胜结果，不需要再上/下探");
                            reportLastLayer();
                            return;
                        }
                        // Re-posted as MSG_RETRY so this path and the retryPending resend both
                        // reach onFillResult through the same case, which skips destroyed
                        // listeners.
                        obtainMessage(MSG_RETRY, ecpm, 0, posId).sendToTarget();
                        break;
                    }
                    case MSG_RETRY:{
                        Object obj = msg.obj;
                        String posId =  (obj == null) ? null : (String)obj;
                        int ecpm = msg.arg1;
                        if(!listener.destroyed){
                            onFillResult(posId, ecpm);
                        }
                        break;
                    }
                    case MSG_TIMEOUT:{
                        // obj is the same loader that scheduleTimeout posted, which is what lets
                        // cancelTimeout remove it by identity.
                        AdLoader loader = (AdLoader) msg.obj;
                        handleTimeout(loader);
                        break;
                    }
                }
            }
        };
        this.channelRouter = new ChannelRouter();
    }

    @Override
    public void setLogTags(String logTag, String prefix, String suffix){
        this.logPrefix = prefix;
        // logSuffix is also passed as the tag argument in triggerRange and checkEarlyWin logs.
        this.logSuffix = suffix;
        this.logTag = logTag;
    }

    @Override
    public void setSlotId(String slotId){
        this.slotId = slotId;
    }

    @Override
    public void setCandidates(List<LoaderSlot> candidates) {
        this.candidates = candidates;
    }

    public boolean containsLoader(AdLoader loader) {
        return addedKeys.contains(loader.getLoadId());
    }

    @Override
    public void onLoaderFilled(AdLoader loader, boolean success) {
        // The success flag becomes the up/down mode of the fill message.
        this.dispatchLoader(loader, success);
    }

    @Override
    public void onRetryFill() {
        // A null posId suppresses the per-loader log, and NO_INDEX logs as a failure branch; it
        // simply runs a fresh range check.
        onFillResult(null, NO_INDEX);
    }

    @Override
    public void setEarlyWon() {
        this.earlyWon.set(true);
    }

    @WorkerThread
    public int[] getPrefetchRange(){
        int nextEcpmIndex = findHighestEcpmIndex();
        LoaderSlot next = findNextLoader(nextEcpmIndex);
        if(next == null){
            //无下一个代码位，所有loader都已填充完成并且有结果
            if(AdLogger.isEnabled()){
                int lastIndex = (nextEcpmIndex == NO_INDEX)
                        ? candidates.get(candidates.size() - 1).index
                        : nextEcpmIndex;
                String track = (nextEcpmIndex > 0)
                        ? "瀑布流区间[1," + lastIndex + "]"
                        : "瀑布流列表";
                AdLogger.w(logTag, logPrefix + track + "已全部有结果，不需要再填充");
            }
            return null;
        }
        int[] range = new int[2];
        if(nextEcpmIndex > 0){
            range[0] = next.index;
            range[1] = nextEcpmIndex;
            return range;
        }

        int nextIndex = next.index;
        AdConfig config = ConfigHolder.getAdConfig();
        // With no config, three indexes past the start are covered.
        int prefetchCount = config != null ? config.waterfallDropNum : 3;
        int endIndex = nextIndex + prefetchCount;
        //取预加载最大值和列表最大值中的较小值，避免越界
        endIndex = Math.min(candidates.get(candidates.size() - 1).index, endIndex);
        if(AdLogger.isEnabled()){
            AdLogger.i(logTag, logPrefix + "搜索到当前请求中的最高Ecpm代码位[" + next.loader.getPosId() +"]"
                    +", ecpm[" + next.loader.getEcpm()  +"]"
                    +", 下标[" + nextIndex + "]"
                    +", 下探数[" + prefetchCount + "]，下探区间[" + nextIndex +"," + endIndex + "]");
        }
        range[0] = nextIndex;
        range[1] = endIndex;
        return range;
    }

    /**
     * Returns the first slot that is undispatched or whose loader has not finished. The nextIndex
     * limit is tested only after a slot passes as dispatched and finished, so the loop stops at
     * the first such slot past nextIndex.
     */
    public LoaderSlot findNextLoader(int nextIndex){
        for (LoaderSlot slot : candidates) {
            if (!slot.dispatched.get() || !slot.loader.finished) {
                return slot;
            }
            if (nextIndex > 0 && slot.index > nextIndex) {
                AdLogger.d(logTag, logPrefix + "上/下探，检查结束");
                break;
            }
        }
        return null;
    }

    /**
     * Returns the index of the first slot in list order whose loader finished, loaded and did not
     * time out; NO_INDEX if none.
     */
    public final int findHighestEcpmIndex(){
        for(LoaderSlot slot : candidates){
            AdLoader loader = slot.loader;
            if(loader.finished && loader.loaded && !loader.isTimeout()){
                AdLogger.i(logTag, logPrefix + "当前已填充的最高Ecpm代码位[" + slot.loader.getEcpm()
                        +"]，下标[" + slot.index + "]");
                return slot.index;
            }
        }
        return NO_INDEX;
    }

    /**
     * 触发下探：对区间内等待中的代码位，按通道策略检查后发起请求
     */
    public void triggerRange(int start, int end){
        // Both bounds are inclusive, and only slots not yet dispatched are considered.
        for(LoaderSlot slot : candidates){
            if(slot.index < start || slot.index > end){
                continue;
            }
            if(slot.dispatched.get()){
                if(AdLogger.isEnabled()){
                    String track = getLoaderStatus(slot.loader);
                    AdLogger.i(logSuffix, logPrefix + "代码位[" + slot.loader.getPosId() + "]，"
                            + "下标["+  slot.index + "] " + track + "，忽略");
                }
                continue;
            }
            //对等待中的代码位，请求检查
            ChannelStrategy channel = getChannel(slot.loader);
            // On approval the slot is marked dispatched before any result arrives, so later range
            // checks and findNextLoader no longer pick it as waiting. Every approved slot gets a
            // timeout.
            if(channel.canRequest(slot.loader)){
                listener.getShareConfig().addPrefetchGroup(listener.groupId);
                slot.dispatched.set(true);
                scheduleTimeout(slot.loader);
                AdLogger.d(logTag, logPrefix + "代码位[" + slot.loader.getPosId() + "]，"
                        + "下标["+  slot.index + "]，"
                        + "通道[" + channel.getChannelName() + "] 开始请求广告");
            }else{
                AdLogger.i(logTag, logPrefix + "代码位[" + slot.loader.getPosId() + "]，"
                        + "下标["+  slot.index + "]，"
                        + "通道[" + channel.getChannelName() + "] 不满足并行策略限制，跳过请求");
            }
        }
    }

    /**
     * 一个代码位 只添加一次
     */
    public void dispatchLoader(AdLoader loader, boolean upOrDown){
        // The first call for a load id wins; later success or timeout reports for the same id are
        // ignored entirely.
        if (containsLoader(loader)) return;
        addedKeys.add(loader.getLoadId());
        ChannelStrategy channel = getChannel(loader);
        channel.dispatch(loader, upOrDown);

        // arg2 carries loader.index, which becomes the "ecpm" value in MSG_FILL handling.
        handler.obtainMessage(MSG_FILL
                , upOrDown ? MODE_UP : MODE_DOWN
                , loader.index
                , loader.getPosId())
                .sendToTarget();
    }

    public ChannelStrategy getChannel(AdLoader loader) {
        return channelRouter.route(loader);
    }

    public final void scheduleTimeout(AdLoader loader) {
        Handler handler = getHandler();
        Message message = handler.obtainMessage(MSG_TIMEOUT, loader);
        // listener.timeout is the delay in milliseconds; when it expires, handleTimeout runs on
        // the main thread.
        handler.sendMessageDelayed(message, listener.timeout);
    }

    public final void cancelTimeout(AdLoader loader){
        // Removes only timeout messages whose obj is this loader; other loaders' timeouts stay
        // queued.
        getHandler().removeMessages(MSG_TIMEOUT, loader);
    }

    /**
     * Order matters: the loader is cancelled, then recorded as a failed fill (a no-op if its load
     * id was already dispatched), then checked for an early win before the listener sees the
     * result.
     */
    public final void handleTimeout(AdLoader loader){
        AdLogger.w(logTag, logPrefix + "代码位[" + loader.getPosId() + "]"
                + ", 通道加载超时，移出通道并检查下探");
        loader.cancel();
        dispatchLoader(loader, false);
        checkEarlyWin(loader);
        AdLogger.i(logTag, logPrefix + "检查是否提前竞胜");
        listener.handleLoadResult(loader);
    }

    public void reportLastLayer() {
        // Only the last layer (no next group) forces the listener's onTimeout.
        if (listener.getNextGroup() == null) {
            AdLogger.i(logTag, logPrefix + "最后一层，广告有结果，补充触发上报Unit");
            listener.onTimeout();
        }
    }

    public final boolean isDebug(){
        return AdLogger.isEnabled();
    }

    @Override
    public void onLoaderRemoved(AdLoader loader, boolean error) {
        // Dropping the pending timeout keeps a removed loader from later reaching handleTimeout.
        cancelTimeout(loader);
        checkEarlyWin(loader);
    }

    public final Handler getHandler(){
        return handler;
    }

    /**
     * fillInProgress lets only one caller start a check. Callers arriving while it runs just set
     * retryPending, so any number of overlapping events collapse into one resend.
     */
    public void onFillResult(String posId, int ecpm) {
        if(fillInProgress.compareAndSet(false, true)){
            if((AdLogger.isEnabled()) && !TextUtils.isEmpty(posId)){
                // ecpm here is the loader index taken from the fill message, so "> 0"
                // distinguishes a successful fill from NO_INDEX.
                String branch = (ecpm > 0)
                        ? "下标[" + ecpm + "]填充成功，检查是否有更高Ecpm代码位需要填充"
                        :"填充失败，并触发新一轮[下探]检查";
                AdLogger.d(logTag, logPrefix + "代码位[" + posId + "]" + branch);
            }
            AsyncRunner.execute(()->{
                try{
                    if(earlyWon.get()){
                        if(AdLogger.isEnabled()){
                            String str = new StringBuilder()
                                    .append("代码位[")
                                    .append(posId)
                                    .append("]")
                                    .append(ecpm > 0 ? "填充成功" : "填充失败").toString();
                            AdLogger.d(logTag, logPrefix + str + "，瀑布流已产生组内竞胜结果，不需要再上/下探");
                        }
                        return;
                    }
                    // Shares the lock with destroy, so candidates cannot become null between the
                    // null check and the range work.
                    synchronized (PrefetchManager.this){
                        if (candidates == null) {
                            return;
                        }
                        int[] range = getPrefetchRange();
                        if (range == null) {
                            return;
                        }
                        triggerRange(range[0], range[1]);
                    }
                    AdLogger.d(logTag, logPrefix + "代码位[" + posId + "]触发的检查完成");
                }finally {
                    // The flag is cleared even after an early return or an exception, so later
                    // events can start a new check instead of only setting retryPending.
                    fillInProgress.compareAndSet(true, false);
                }
                // Reached only when the try block completes; the early returns above exit the task
                // before the resend.
                if(retryPending.compareAndSet(true, false) && !earlyWon.get()){
                    AdLogger.d(logTag, logPrefix + "补发一次下探事件，防止事件丢失");
                    handler.obtainMessage(MSG_RETRY
                            , NO_INDEX
                            , 0
                            , null).sendToTarget();
                }
            });
        }else{
            if((AdLogger.isEnabled()) && !TextUtils.isEmpty(posId)){
                String branch = (ecpm > 0)
                        ? "下标[" + ecpm + "]填充成功，但不重复检查下探"
                        :"填充失败或通道超时，但不重复检查下探";
                AdLogger.d(logTag, logPrefix + "上一轮下探正在检查中，代码位[" + posId + "]" + branch);
            }
            // Consumed by the running check once it finishes, producing a single MSG_RETRY with no
            // posId.
            retryPending.set(true);
        }
    }

    @Override
    public boolean isHigherPriority(AdLoader target, AdLoader other){
        //返回true需要满足：
        //1、层级更高
        //2、同一层级，但在candidates中更靠后
        int targetIndex = target.index;
        // A higher index ranks higher. With equal indexes the one later in candidates ranks
        // higher; a target not found in the list gets position 0 and never ranks higher.
        int otherIndex = other.index;
        if(targetIndex == otherIndex){
            int than = 0;
            int beThan = 0;
            int count = 0;
            for (LoaderSlot slot : candidates) {
                count++;
                AdLoader loader = slot.loader;
                if (loader == target) {
                    than = count;
                } else if (loader == other) {
                    beThan = count;
                }
                if (than > 0 && beThan > 0) {
                    break;
                }
            }
            // Example: target at position 3 and other at position 1 in the list gives 3 > 1, so
            // true.
            return than > beThan;
        }
        return targetIndex > otherIndex;
    }

    @Override
    public void onMultiStrategy(AdLoader loader, int ecpm) {
        boolean selfFill = loader.finished;
        AdLogger.e(logTag, logPrefix + "多通道策略，目前不兼容物理位填充多个的功能，待后续完善");
    }

    @Override
    public boolean checkEarlyWin(AdLoader loader) {
        // Returns true without scanning when candidates is null or empty, or when the group has
        // already won.
        String posId = loader != null ? loader.getPosId() : "";
        if(isDebug()){
            AdLogger.i(logSuffix, logPrefix + "代码位["+ posId + "]有结果，开始检查是否提前竞胜");
        }
        if(candidates == null || candidates.size() == 0 || earlyWon.get()){
            if(isDebug()){
                AdLogger.i(logSuffix, logPrefix + "代码位[" + posId + "]有结果，但前面代码位已提前竞胜，不需要再检查");
            }
            return true;
        }
        int lastIndex = 0;
        boolean gtOne = false;
        LoaderSlot loaderNeedReq = null;
        //前面有未出结果的代码位时，只在同一层下标内继续查找已填充成功的代码位
        for(LoaderSlot slot : candidates){
            int curIndex = slot.index;
            if(gtOne && isDebug()){
                AdLogger.i(logSuffix, logPrefix + "检查是否有同一层下标[" + lastIndex + "]的其它代码位");
            }
            // Once a waiting or loading slot is seen, scanning may only continue among slots
            // sharing the last index.
            if(gtOne && lastIndex != curIndex) {
                if(isDebug()){
                    AdLogger.i(logSuffix, logPrefix + "无下标为[" + lastIndex + "]的其它代码位,"
                            + "检查完成，不能提前竞胜");
                }
                break;
            }
            lastIndex = curIndex;
            if(!slot.dispatched.get()){
                if(isDebug()){
                    AdLogger.i(logSuffix, logPrefix + "代码位[" + slot.loader.getPosId() + "]，"
                            + "下标[" + curIndex + "]，" + "等待执行");
                }
                gtOne = true;
                continue;
            }
            if(!slot.loader.finished){
                if(isDebug()){
                    AdLogger.i(logSuffix, logPrefix + "代码位[" + slot.loader.getPosId() + "]，"
                            + "下标[" + curIndex + "]，" + "加载中");
                }
                gtOne = true;
                continue;
            }
            if(!slot.loader.loaded){
                if(isDebug()){
                    String status = getLoaderStatus(slot.loader);
                    AdLogger.i(logSuffix, logPrefix + "代码位[" + slot.loader.getPosId() + "]，"
                            + "下标[" + curIndex + "]，" + status);
                }
                // A finished, unloaded slot does not set gtOne, so a failed slot never blocks a
                // later index.
                continue;
            }
            if(isDebug()){
                String track = getLoaderStatus(slot.loader);
                AdLogger.i(logSuffix, logPrefix + "代码位[" + slot.loader.getPosId() + "]，"
                        + "下标["+  curIndex + "]，" + track + "，提前竞胜");
            }
            loaderNeedReq = slot;
            break;
        }
        if(loaderNeedReq != null){
            AdLoader model = loaderNeedReq.loader;
            // Set before clearing, so concurrent fill handling sees the win and stops triggering
            // ranges.
            earlyWon.set(true);
            AdLogger.i(logTag, logPrefix + slotId +"-瀑布流 触发提前竞胜，代码位[" + model.getPosId() + "],"
                    +"下标[" + model.index + "], ecpm："+ model.getEcpm()
                    + ", 清除剩余未加载的代码位");
            AdLoader next;
            //清除所有没有执行的代码位加载
            for(AdLoader loader1 = listener.firstAdLoader; loader1 != null; loader1 = next){
                // next is read before deleteAdLoader2, so the walk does not depend on loader1's
                // link after deletion.
                next = loader1.getNext();
                if(!loader1.isStarted()){
                    listener.deleteAdLoader2(loader1, true);
                    if(isDebug()){
                        AdLogger.i(logSuffix, logPrefix + "清除未加载的代码位["  + loader1.getPosId()
                                + "],下标[" + loader1.index +"]");
                    }
                }
            }
        }
        return loaderNeedReq != null;
    }

    @Override
    public boolean isEarlyWon() {
        return earlyWon.get();
    }

    @Override
    public String getLoaderStatus(AdLoader loader) {
        int flag = 0;
        // flag becomes 1 only when timed out, which is what adds the timeout prefix.
        flag = loader.isTimeout() ? (1 << flag) : 0;
        int timeout = 1;
        String prefix = (flag == timeout)
                ? "通道已超时,"
                : "";
        String suffix = "";
        // A finished loader that is neither loaded nor failed still reports as loading; an
        // unfinished one reports loading or waiting depending on isStarted().
        if(loader.finished){
            if(loader.loaded){
                suffix = "已填充成功";
            }else if(loader.isFailed()){
                suffix = "已填充失败";
            }else{
                suffix = "加载中";
            }
        } else{
            if(loader.isStarted()){
                suffix = "加载中";
            }else{
                suffix = "等待执行";
            }
        }
        return prefix + suffix;
    }

    @Override
    public void reset(){
        addedKeys.clear();
        // Also drops scheduled timeouts. earlyWon, fillInProgress and retryPending keep their
        // values.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void destroy() {
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        addedKeys.clear();
        // Nulling under the same lock as the check in onFillResult stops any later check from
        // using the list.
        synchronized (this){
            candidates = null;
        }
    }
}
