/*
 * Collects events in one shared JSON array and hands the whole array to AnalyticsClient in a
 * single call. The first event of a batch schedules a flush on the main looper after the
 * configured delay, and reaching the configured count flushes at once. flush() cancels any timer,
 * swaps in a fresh array under the lock and sends the old one outside the lock. init may replace
 * the limits at any time; a null config keeps the current one.
 */
package com.talratra.guang.statistics.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsClient;
import unnamed.StatCacheConfig;

/**
 * Batches statistics events in memory and sends them to the statistics service together
 * (AnalyticsClient.trackBatch): when the batch is full, when its time is up, or on flush().
 */
public final class StatCacheManager {
    private static volatile StatCacheManager instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private StatCacheConfig config = new StatCacheConfig();
    private JSONArray pending = new JSONArray();
    private final Runnable flushTask = this::flush;

    private StatCacheManager(Context context) {
        // Only the application context is kept, so the singleton never holds an activity; later
        // getInstance calls ignore their context.
        this.context = context.getApplicationContext();
    }

    public static StatCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatCacheManager.class) {
                if (instance == null) {
                    instance = new StatCacheManager(context);
                }
            }
        }
        return instance;
    }

    public synchronized void init(StatCacheConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public void addEvent(String eventName, JSONObject data) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("time", System.currentTimeMillis());
            event.put("properties", data != null ? data : new JSONObject());
        } catch (JSONException e) {
            return;
        }
        boolean full;
        synchronized (this) {
            pending.put(event);
            full = pending.length() >= config.getMaxEvents();
            // Only the event that starts a batch arms the timer. With 20 max events, the first
            // event arms it and the twentieth flushes instead.
            if (pending.length() == 1 && !full) {
                handler.postDelayed(flushTask, config.getMaxDelayMillis());
            }
        }
        if (full) {
            flush();
        }
    }

    public void flush() {
        JSONArray batch;
        synchronized (this) {
            // Cancelling here stops an old timer from sending the next batch early.
            handler.removeCallbacks(flushTask);
            if (pending.length() == 0) {
                return;
            }
            batch = pending;
            pending = new JSONArray();
        }
        AnalyticsClient.getInstance(context).trackBatch(batch);
    }
}
