/*
 * Contract for an ad source: initialization, slot and platform ids, and bid comparison.
 */
package unnamed;

import android.content.Context;

public interface AdPlatform {
    void init(Context context);

    int getSlotId();

    int getPlatformId();

    int compareBid(DownloadState downloadState);
}
