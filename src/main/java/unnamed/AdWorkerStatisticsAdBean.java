/*
 * Holds the per-request counters, timestamps and flags kept while an ad unit's sources are
 * requested; Lombok's @Data generates its accessors, equals, hashCode and toString.
 */
package unnamed;

import lombok.Data;

@Data
public class AdWorkerStatisticsAdBean {

    /**
     * 请求广告源的起始时间
     */
    public long startRequestAdSourceTimeMillis;

    /**
     * adRequest请求起始时间
     */
    public long startRequestTimeMillis;

    /**
     * 广告加载成功数量
     */
    public int adLoadedSuccessCount;

    /**
     * 广告位请求次数：广告位下发的广告源被请求了多少次
     */
    public int unitRequestNum;

    /**
     * 广告源请求次数
     */
    public int sourceRequestNum;

    public String unitRequestType;

    public StatisticsAdBean adUnitRequestBean;

    /**
     * 是否已上报广告位请求事件
     */
    public volatile boolean hasUploadAdUnitRequestEvent = false;

    public boolean positionIsSourceRequestUpload = false;

    public boolean delayUploadMShow = false;

    public int autoConfigWtfCount;
}
