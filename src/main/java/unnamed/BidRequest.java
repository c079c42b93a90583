/*
 * Defines the shape of a bid request that fastjson writes or parses: nested classes for the app,
 * the device with its extension and geo data, impressions with optional video limits, and request
 * extensions. Each public field carries a @JSONField name, so the JSON key comes from the
 * annotation and not from the Java field name.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class BidRequest {
    public static class App {
        @JSONField(name = "bundle")
        public String bundle;
        @Nullable
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "id")
        public String appId;
    }

    public static class Device {
        public static class DeviceExt {
            @JSONField(name = "time_zone")
            @Nullable
            public String timeZone;
            @JSONField(name = "oaid")
            public String oaid;
            @JSONField(name = "android_id")
            public String androidId;
        }

        public static class Geo {
            @JSONField(name = "country")
            public String country;
            /**
             * Coordinates are kept as strings, so the text set is written as is, with no numeric
             * formatting.
             */
            @JSONField(name = "long")
            public String longitude;
            @JSONField(name = "lat")
            public String latitude;
        }

        /**
         * Primitive int fields default to 0 and have no null state, so they are always written, as
         * are width and height here and in Video.
         */
        @JSONField(name = "connectiontype")
        public int connectionType;
        @JSONField(name = "osv")
        @Nullable
        public String osVersion;
        @JSONField(name = "didmd5")
        public String deviceIdMd5;
        @JSONField(name = "language")
        @Nullable
        public String language;
        @JSONField(name = "w")
        public int width;
        @JSONField(name = "ua")
        public String userAgent;
        @JSONField(name = "model")
        @Nullable
        public String model;
        @JSONField(name = "ipv6")
        public String ipv6;
        /**
         * Set to "Android" on every new instance, so the key is present unless the field is set to
         * null.
         */
        @JSONField(name = "os")
        @Nullable
        public String os = "Android";
        @JSONField(name = "devicetype")
        @Nullable
        public String deviceType;
        @JSONField(name = "geo")
        @Nullable
        public Geo geo;
        @JSONField(name = "make")
        @Nullable
        public String make;
        @JSONField(name = "ext")
        public DeviceExt deviceExt;
        @JSONField(name = "h")
        public int height;
        @JSONField(name = "ifa")
        public String advertisingId;
        @JSONField(name = "ip")
        public String ip;
    }

    public static class Impression {
        public static class Video {
            /**
             * Boxed Integer lets a limit be absent; with fastjson's default settings a null field
             * is left out of the output instead of written as 0.
             */
            @JSONField(name = "maxduration")
            @Nullable
            public Integer maxDuration;
            @JSONField(name = "minduration")
            @Nullable
            public Integer minDuration;
            @JSONField(name = "w")
            public int width;
            @JSONField(name = "h")
            public int height;
        }

        @JSONField(name = "id")
        public String impressionId;
        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;
        @JSONField(name = "tagid")
        public String tagId;
        @Nullable
        @JSONField(name = "video")
        public Video video;
    }

    public static class RequestExt {
        /**
         * Flags are boxed for the same reason: null leaves the key out, which differs from sending
         * false.
         */
        @JSONField(name = "support_splash_zoomout")
        @Nullable
        public Boolean supportsSplashZoomOut;
        @JSONField(name = "buyer_id")
        public String buyerId;
        @JSONField(name = "wx_installed")
        @Nullable
        public Boolean wxInstalled;
        @JSONField(name = "sdk_info")
        @Nullable
        public String sdkInfo;
        @JSONField(name = "opensdk_ver")
        @Nullable
        public String openSdkVersion;
        @JSONField(name = "support_h265")
        @Nullable
        public Boolean supportsH265;
    }

    @JSONField(name = "app")
    public App app;
    @JSONField(name = "device")
    public Device device;
    @JSONField(name = "imp")
    public List<Impression> impressions;
    @JSONField(name = "id")
    public String requestId;
    @Nullable
    @JSONField(name = "cur")
    public List<String> currencies;
    @JSONField(name = "ext")
    public RequestExt requestExt;
}
