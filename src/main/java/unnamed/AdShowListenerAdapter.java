/*
 * Forwards each listener callback to the wrapped delegate and does nothing when the delegate is
 * null. The three detail callbacks need a delegate that is also an AdShowErrorListener. For a
 * plain AdEventListener, the show error falls back to the plain onAdShowFailed, while a failed
 * reward check and an extra reward are dropped. The worker is only held here for others to read
 * and change; no callback touches it.
 */
package unnamed;

/**
 * Passes every callback on to a delegate listener. The worker it belongs to may be set, and is
 * cleared when the worker is destroyed.
 */
public class AdShowListenerAdapter implements AdShowErrorListener {
    public final AdEventListener delegate;
    /**
     * Public and mutable, unlike delegate, which is fixed at construction.
     */
    public AdWorker worker;

    public AdShowListenerAdapter(AdEventListener delegate, AdWorker worker) {
        this.delegate = delegate;
        this.worker = worker;
    }

    public void setWorker(AdWorker worker) {
        this.worker = worker;
    }

    public AdWorker getWorker() {
        return worker;
    }

    @Override
    public void onAdLoaded() {
        if (delegate != null) delegate.onAdLoaded();
    }

    @Override
    public void onAdFailed(String msg) {
        if (delegate != null) delegate.onAdFailed(msg);
    }

    @Override
    public void onAdShowed() {
        if (delegate != null) delegate.onAdShowed();
    }

    @Override
    public void onAdShowFailed() {
        if (delegate != null) delegate.onAdShowFailed();
    }

    @Override
    public void onAdShowFailed(AdErrorInfo error) {
        // instanceof is false for null, so the else branch still needs its own null check before
        // calling the plain method.
        if (delegate instanceof AdShowErrorListener) {
            ((AdShowErrorListener) delegate).onAdShowFailed(error);
        } else if (delegate != null) {
            delegate.onAdShowFailed();
        }
    }

    @Override
    public void onAdClicked() {
        if (delegate != null) delegate.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        if (delegate != null) delegate.onAdClosed();
    }

    @Override
    public void onVideoFinish() {
        if (delegate != null) delegate.onVideoFinish();
    }

    @Override
    public void onRewardFinish() {
        if (delegate != null) delegate.onRewardFinish();
    }

    @Override
    public void onSkippedVideo() {
        if (delegate != null) delegate.onSkippedVideo();
    }

    @Override
    public void onStimulateSuccess() {
        if (delegate != null) delegate.onStimulateSuccess();
    }

    @Override
    public void onStimulateFail(AdErrorInfo error) {
        if (delegate instanceof AdShowErrorListener) ((AdShowErrorListener) delegate).onStimulateFail(error);
    }

    @Override
    public void onAdExtraReward(ExtraRewardInfo rewardInfo) {
        if (delegate instanceof AdShowErrorListener) ((AdShowErrorListener) delegate).onAdExtraReward(rewardInfo);
    }
}
