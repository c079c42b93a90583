/*
 * Loads an ad strategy config over the network through a shared singleton and routes the parsed
 * results to a `StrategyDispatcher` that points back at this manager. `fetchStrategy` moves
 * `status` out of pending and then releases every caller queued by `awaitReady`. The ECPM and
 * flash fetches each merge the flash items that arrive inline with items that the dispatcher
 * resolves later from address lists. Config keys go through `StrategyLoader`, and `saveConfig`
 * applies a key to the dispatcher only after its load succeeds.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdAutoStrategyManager {
    public static final boolean DEBUG = false;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_LOADED = 1;
    public static final int STATUS_PENDING = 0;
    public static final String TAG = "AutoStrategy";
    public final StrategyRequester api = new StrategyRequester(AdSdkFacade.getAppContext());
    /**
     * Process-wide dispatcher singleton; the constructor registers this manager on it, so the two
     * are linked both ways.
     */
    public final StrategyDispatcher dispatcher;
    public final StrategyLoader loader;

    /**
     * Callbacks queued by `awaitReady` while `status` is pending; all access is synchronized on
     * the list itself.
     */
    public final List<ResultCallback<Boolean>> pendingCallbacks = new ArrayList();
    /**
     * Holds one of the `STATUS_*` values: 0 until the first strategy fetch answers, then 1 after a
     * success or 2 after a failure.
     */
    public int status = 0;

    /**
     * Holder-class idiom: the instance is built only when `InstanceHolder` is first touched, which
     * lazy class initialisation makes thread-safe.
     */
    public static final class InstanceHolder {
        public static final AdAutoStrategyManager instance = new AdAutoStrategyManager();

        public static AdAutoStrategyManager get() {
            return instance;
        }
    }

    /**
     * The loader is built only after `setManager`, so the dispatcher already knows this manager
     * when the loader receives it.
     */
    public AdAutoStrategyManager() {
        StrategyDispatcher dispatcher2 = StrategyDispatcher.getInstance();
        this.dispatcher = dispatcher2;
        dispatcher2.setManager(this);
        this.loader = new StrategyLoader(dispatcher2);
    }

    public static AdAutoStrategyManager getInstance() {
        return InstanceHolder.get();
    }

    public static StrategyDispatcher getDispatcher(AdAutoStrategyManager manager) {
        return manager.dispatcher;
    }

    public void loadConfig(String key, String val, ConfigCallback<String> callback) {
        this.loader.load(key, val, callback);
    }

    /**
     * On success, `status` is set to loaded before the parsed response is passed on, and queued
     * waiters are then released with `true`.
     */
    public void fetchStrategy(final ConfigCallback<StrategyResponse> callback) {
        this.api.requestStrategy(new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                AdAutoStrategyManager.this.status = 1;
                StrategyResponse res = AutoStrategyParser.parseStrategy(data);
                callback.onSuccess(res);
                AdAutoStrategyManager.this.dispatchResults(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.onFail(volleyError.getMessage());
                // A failure sets the failed status only while the status is still pending, so an
                // earlier success is never downgraded to failed; waiters are released with `false`
                // either way.
                if (AdAutoStrategyManager.this.status == 0) {
                    AdAutoStrategyManager.this.status = 2;
                }
                AdAutoStrategyManager.this.dispatchResults(false);
            }
        });
    }

    public void fetchEcpmStrategy(final Response.Listener<StrategyResponse> listener, Response.ErrorListener errorListener) {
        this.api.requestEcpm(new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                final StrategyResponse res = AutoStrategyParser.parseStrategy(data);
                // The inline items are copied into a separate list because `res` gets this merged
                // list only after the dispatcher has resolved `getAddrs()`.
                final ArrayList<StrategyResponse.FlashItem> flashItems = new ArrayList<>();
                ArrayList<StrategyResponse.FlashItem> items = res.getFlashItems();
                flashItems.addAll(items);
                Iterator<StrategyResponse.FlashItem> it = items.iterator();
                while (it.hasNext()) {
                    AdAutoStrategyManager.this.dispatcher.addFlashItem(it.next());
                }
                AdAutoStrategyManager.this.dispatcher.resolveEcpm(res.getAddrs(), new ResultCallback<List<StrategyResponse.FlashItem>>() {
                    @Override
                    public void onResult(List<StrategyResponse.FlashItem> data) {
                        flashItems.addAll(data);
                        res.setFlashItems(flashItems);
                        if (listener != null) {
                            listener.onResponse(res);
                        }
                    }
                });
            }
        }, errorListener);
    }

    /**
     * The body is read directly: a `flash` array is mapped to `FlashItem`s with fastjson, and an
     * `addr` array, which is null when the key is absent, is handed to the dispatcher.
     */
    public void fetchFlashStrategy(final Response.Listener<StrategyResponse> listener, Response.ErrorListener errorListener) {
        this.api.requestFlash(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                final StrategyResponse res = new StrategyResponse();
                final ArrayList<StrategyResponse.FlashItem> flashItems = new ArrayList<>();
                // The list is attached before it is filled, so the items appended in the resolve
                // callback show up in `res` without setting it again.
                res.setFlashItems(flashItems);
                JSONArray flashArray = data.optJSONArray("flash");
                if (flashArray != null) {
                    flashItems.addAll(JSON.parseArray(flashArray.toString(), StrategyResponse.FlashItem.class));
                }
                JSONArray array2 = data.optJSONArray("addr");
                AdAutoStrategyManager.this.dispatcher.resolveFlash(array2, new ResultCallback<List<StrategyResponse.FlashItem>>() {
                    @Override
                    public void onResult(List<StrategyResponse.FlashItem> data) {
                        flashItems.addAll(data);
                        if (listener != null) {
                            listener.onResponse(res);
                        }
                    }
                });
            }
        }, errorListener);
    }

    /**
     * True once a fetch has answered, whether it succeeded or failed.
     */
    public boolean isReady() {
        return this.status != 0;
    }

    /**
     * A failed load is ignored, so the dispatcher keeps its previous value for that key.
     */
    public void saveConfig(final String key, final String val) {
        this.loader.load(key, val, new ConfigCallback<String>() {
            @Override
            public void onSuccess(String data) {
                AdAutoStrategyManager.this.dispatcher.apply(key, val);
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    public void storeValue(String s1, final String s2) {
        this.loader.save(s1, s2);
    }

    public void removeCallback(ResultCallback<Boolean> callback) {
        synchronized (this.pendingCallbacks) {
            this.pendingCallbacks.remove(callback);
        }
    }

    /**
     * While the status is pending, the callback is queued and later run by `dispatchResults`;
     * otherwise it runs at once on the caller's thread with `true` only when the status is loaded.
     */
    public void awaitReady(ResultCallback<Boolean> callback) {
        int i = this.status;
        if (i == 0) {
            synchronized (this.pendingCallbacks) {
                AdLogger.log(null, "等待Ecpm分段配置返回，再继续执行");
                this.pendingCallbacks.add(callback);
            }
            return;
        }
        callback.onResult(Boolean.valueOf(i == 1));
    }

    /**
     * Each queued callback runs through `AsyncRunner`, and the queue is then cleared, so every
     * waiter is told exactly once.
     */
    public final void dispatchResults(boolean res) {
        synchronized (this.pendingCallbacks) {
            if (this.pendingCallbacks.size() > 0) {
                AdLogger.log(null, "Ecpm分段配置已返回，继续执行");
            }
            for (final ResultCallback<Boolean> ct : this.pendingCallbacks) {
                final boolean z = res;
                AsyncRunner.execute(new Runnable() {
                    @Override
                    public final void run() {
                        ct.onResult(Boolean.valueOf(z));
                    }
                });
            }
            this.pendingCallbacks.clear();
        }
    }
}
