/*
 * Contract for behaviours driven by ad events: getPriority orders them, reportAdShow receives each
 * shown loader, onAdLoaded each load, and both push their uploads through the ArpuUploadCallback
 * they are given.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A behaviour the SDK derives from ad events for the advertiser's conversion (ArpuManager: the
 * user's ARPU from the eCPMs shown). Strategies run by priority; each is told of a shown ad and of
 * a loaded one, and hands what it wants uploaded to the callback. (The pools' temporary strategy
 * has the name AdStrategy; ArpuManager's "implements AdStrategy" meant this one.)
 */
public interface BehaviorStrategy {
    int getPriority();

    void reportAdShow(AdLoader adLoader, ArpuUploadCallback callback);

    void onAdLoaded(ArpuUploadCallback callback);
}
