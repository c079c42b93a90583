/*
 * Wraps the caller's listener through AdShowListenerAdapter's super calls and fans each event out
 * to every listener in the shared callbacks list: the wrapped listener first, then the list in
 * order. A load result first clears the worker's pending load on the calling thread, then posts
 * delivery to the main thread. Show, click, close, video and reward events are delivered directly
 * on whichever thread raised them.
 */
package unnamed;

import java.util.List;

/**
 * A worker's listener: the caller's listener plus the callbacks added through addCallback (the
 * shared list, so later additions are seen). A load result (loaded or failed) ends the worker's
 * pending load: its timeout is dropped, the loading guard released and the load marked as called
 * back; the result itself reaches the listeners on the main thread, as callers touch views in it.
 * After the worker is destroyed (setWorker(null)) the callbacks still reach the listeners.
 */
public class AdListenerHolderImpl extends AdShowListenerAdapter {
    public final List<AdEventListener> callbacks;

    public AdListenerHolderImpl(AdWorker worker, AdEventListener listener, List<AdEventListener> callbacks) {
        super(listener, worker);
        this.callbacks = callbacks;
    }

    private void loadEnded() {
        // The worker is read once into a local, so the null check and the call see the same worker
        // even if setWorker(null) runs in between.
        AdWorker w = worker;
        if (w != null) {
            AdWorker.cancelPendingLoad(w);
        }
    }

    @Override
    public void onAdLoaded() {
        // Cancelling before the post means the load's timeout cannot fire while the result waits
        // in the main-thread queue.
        loadEnded();
        MainThreadRunner.runOnMainThreadIfNeeded(() -> {
            super.onAdLoaded();
            for (AdEventListener l : callbacks) l.onAdLoaded();
        });
    }

    @Override
    public void onAdFailed(String msg) {
        loadEnded();
        MainThreadRunner.runOnMainThreadIfNeeded(() -> {
            super.onAdFailed(msg);
            for (AdEventListener l : callbacks) l.onAdFailed(msg);
        });
    }

    @Override
    public void onAdShowed() {
        // Delivered on the calling thread, unlike load results, with the wrapped listener first
        // and then the callbacks in list order.
        super.onAdShowed();
        for (AdEventListener l : callbacks) l.onAdShowed();
    }

    @Override
    public void onAdShowFailed(AdErrorInfo error) {
        super.onAdShowFailed(error);
        for (AdEventListener l : callbacks) {
            // A listener that can take the error receives it; any other listener gets the
            // no-argument form. Either way, each listener is called exactly once.
            if (l instanceof AdShowErrorListener) ((AdShowErrorListener) l).onAdShowFailed(error);
            else l.onAdShowFailed();
        }
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        for (AdEventListener l : callbacks) l.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        for (AdEventListener l : callbacks) l.onAdClosed();
    }

    @Override
    public void onVideoFinish() {
        super.onVideoFinish();
        for (AdEventListener l : callbacks) l.onVideoFinish();
    }

    @Override
    public void onRewardFinish() {
        super.onRewardFinish();
        for (AdEventListener l : callbacks) l.onRewardFinish();
    }

    @Override
    public void onStimulateSuccess() {
        super.onStimulateSuccess();
        for (AdEventListener l : callbacks) l.onStimulateSuccess();
    }
}
