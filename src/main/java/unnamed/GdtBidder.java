/*
 * Builds a server-to-server bidding request for one GDT placement and hands the parsed result to a
 * ConfigCallback. requestBidding picks one of two wire formats from feature flags: a JSON request
 * assembled from nested BidRequest objects and parsed back by hand into GDTS2SBiddingBean.Resp, or
 * a protobuf Req sent and decoded by ProtobufNetRequest. Both paths fill the same app, impression,
 * device and extension data from the same helpers for connection type, app name, WeChat presence
 * and OpenSDK version. A single shared instance is reached through InstanceHolder or getInstance.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.qq.e.comm.managers.GDTAdSdk;
import com.tencent.mm.opensdk.constants.Build;
import com.talratra.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广点通竞价请求
 */
public final class GdtBidder extends BaseNetworkApi {

    /**
     * Package name checked by isWeChatInstalled to fill the wxInstalled flag in both request
     * formats.
     */
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    /** 微信 OpenSDK 中 Build 类的全限定名 */
    public static final String WECHAT_BUILD_CLASS = "com.tencent.mm.opensdk.constants.Build";
    /**
     * Static field read by reflection from the OpenSDK Build class in getOpensdkVersion.
     */
    public static final String WECHAT_SDK_VERSION_FIELD = "SDK_VERSION_NAME";

    /**
     * Holder class: INSTANCE is created when the holder is first loaded, so the base constructor's
     * call to AdSdkFacade.getAppContext() runs at that moment and needs the app context to be
     * ready by then.
     */
    public static class InstanceHolder {
        public static final GdtBidder INSTANCE = new GdtBidder();

        public static GdtBidder getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Meant to be called off the main thread. The ip argument is only used by the JSON path and
     * sessionId only by the protobuf path, so each caller value matters only for the format the
     * flags select.
     */
    @WorkerThread
    public void requestBidding(String appId,
                               String placeId,
                               String buyerId,
                               String ip,
                               String sessionId,
                               ConfigCallback<GDTS2SBiddingBean.Resp> callback) {
        int sdkCode = AdSdkFacade.getSdkCode();
        // At sdk code 30500 or above the generic per-source flag for "GDT" decides; below it the
        // older GDT-specific flag is used. True sends JSON, false falls through to protobuf.
        boolean isGDTNewDeviceId = 30500 <= sdkCode ? AdFeatureConfig.getInstance().isJsonBiddingEnabled("GDT") : AdFeatureConfig.getInstance().isGdtJsonBiddingEnabled();
        if (isGDTNewDeviceId) {
            requestJsonBidding(appId, placeId, buyerId, ip, callback);
            return;
        }
        sendProtoBidding(appId, placeId, buyerId, sessionId, callback);
    }

    /**
     * Every failure, whether in building, serializing, the network call or response parsing, ends
     * in callback.onFail, and a successful call ends in callback.onSuccess.
     */
    public final void requestJsonBidding(String appId,
                                         String placeId,
                                         String buyerId,
                                         String ip,
                                         ConfigCallback<GDTS2SBiddingBean.Resp> callback) {
        BidRequest request = new BidRequest();
        request.requestId = AdEventReporter.getVersionName();
        BidRequest.Impression impression = new BidRequest.Impression();
        impression.impressionId = AdEventReporter.getVersionName();
        impression.bidFloorCurrency = "CNY";
        BidRequest.Impression.Video video = new BidRequest.Impression.Video();
        video.height = ScreenUtils.getAppScreenHeight();
        video.width = ScreenUtils.getAppScreenWidth();
        impression.video = video;
        impression.tagId = placeId;
        List<BidRequest.Impression> impressionList = new ArrayList<>();
        impressionList.add(impression);
        request.impressions = impressionList;
        BidRequest.App app = new BidRequest.App();
        app.appId = appId;
        app.bundle = AppUtils.getAppPackageName();
        app.name = getAppName(AdSdkFacade.getAppContext());
        request.app = app;
        BidRequest.Device device = new BidRequest.Device();
        device.userAgent = DeviceDetails.getUserAgent();
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        device.connectionType = getConnectionType();
        // The same device id is sent raw and as a digest; deviceExt below adds OAID and Android
        // ID.
        device.advertisingId = DeviceIdUtils.getDeviceId(AdSdkFacade.getAppContext());
        device.deviceIdMd5 = AdSourceUtil.digest(device.advertisingId);
        device.ip = ip;
        BidRequest.Device.Geo geo = new BidRequest.Device.Geo();
        geo.country = "CN";
        device.geo = geo;
        device.make = android.os.Build.MANUFACTURER;
        device.model = android.os.Build.MODEL;
        device.os = "Android";
        device.osVersion = android.os.Build.VERSION.RELEASE;
        device.deviceType = "1";
        device.language = "zh";
        BidRequest.Device.DeviceExt deviceExt = new BidRequest.Device.DeviceExt();
        deviceExt.oaid = AdSdkFacade.getTrackerHolder().getOaid();
        deviceExt.androidId = DeviceIdUtils.getAndroidId(AdSdkFacade.getAppContext());
        device.deviceExt = deviceExt;
        request.device = device;
        BidRequest.RequestExt requestExt = new BidRequest.RequestExt();
        requestExt.buyerId = buyerId;
        requestExt.wxInstalled = isWeChatInstalled();
        requestExt.openSdkVersion = getOpensdkVersion();
        // Per-placement info string taken from the GDT SDK, sent alongside the buyer id and WeChat
        // fields.
        requestExt.sdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(placeId);
        request.requestExt = requestExt;
        try {
            // The request tree is serialized with fastjson and re-parsed into an org.json object
            // because the HTTP builder takes a JSONObject. A serialization error lands in the
            // outer catch.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(request));
            HttpClientHolder.builder(AdSdkFacade.getAppContext())
                .url(UrlBuilder.buildUrl(UrlBuilder.getHost(), null, "server_bidding"))
                .json(jsonObject)
                .onSuccess(object -> {
                    try {
                        // optString defaults keep null out of the protobuf setters, which would
                        // otherwise throw; a missing "token" becomes "".
                        GDTS2SBiddingBean.Resp.Builder builder = GDTS2SBiddingBean.Resp.newBuilder()
                            .setId(object.optString("id", ""))
                            .setBidid(object.optString("bidid", ""))
                            .setCur(object.optString("cur", ""))
                            .setToken(object.optString("token", ""))
                            .setNbr(object.optString("nbr", ""));
                        JSONArray array = object.optJSONArray("seatbid");
                        // A missing or empty seatbid array yields a response that carries only the
                        // top-level fields.
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObjectTmp = array.optJSONObject(i);
                                if (jsonObjectTmp != null) {
                                    GDTS2SBiddingBean.SeatBid.Builder seatBidBuilder = GDTS2SBiddingBean.SeatBid.newBuilder()
                                        .setSeat(jsonObjectTmp.optString("seat", ""));
                                    JSONArray array1=jsonObjectTmp.optJSONArray("bid");
                                    if (array1!=null&&array1.length()>0){
                                        for (int j=0;j<array1.length();j++){
                                            JSONObject jsonObjectTmp1=array1.optJSONObject(j);
                                            if (jsonObjectTmp1!=null){
                                                // Entries in "bid" that are not objects are skipped
                                                // rather than failing the whole response.
                                                seatBidBuilder.addBid(
                                                    GDTS2SBiddingBean.Bid.newBuilder()
                                                        .setPrice(Double.parseDouble(jsonObjectTmp1.optString("price","0")))
                                                        .setLurl(jsonObjectTmp1.optString("lurl",""))
                                                        .setNurl(jsonObjectTmp1.optString("nurl",""))
                                                        .setId(jsonObjectTmp1.optString("id",""))
                                                        .setImpid(jsonObjectTmp1.optString("impid",""))
                                                        .setCid(jsonObjectTmp1.optString("cid",""))
                                                        .setCrid(jsonObjectTmp1.optString("crid",""))
                                                        .setBundle(jsonObjectTmp1.optString("bundle",""))
                                                        .setH(jsonObjectTmp1.optInt("h",request.device.height))
                                                        .setW(jsonObjectTmp1.optInt("w",request.device.width))
                                                        .build());
                                            }
                                        }
                                    }
                                    // A seat is added even when it had no usable bids, so the
                                    // caller may see seats with an empty bid list.
                                    builder.addSeatbid(seatBidBuilder.build());
                                }
                            }
                        }
                        callback.onSuccess(builder.build());
                    } catch (Exception e) {
                        callback.onFail(e.getMessage());
                    }
                })
                .onError(error -> callback.onFail(error == null ? "未知异常" : error.getMessage()))
                .build()
                .execute();
        } catch (Exception e) {
            callback.onFail(e.getMessage());
        }
    }

    private void sendProtoBidding(String appId,
                                  String placeId,
                                  String buyerId,
                                  String sessionId,
                                  ConfigCallback<GDTS2SBiddingBean.Resp> callback) {
        // The protobuf path gathers the same fields as the JSON path but wraps every string in
        // nullToEmpty, because protobuf builder setters reject null.
        int connectionType = getConnectionType();
        String sdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(placeId);
        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder().
                setBuyerId(StrUtil.nullToEmpty(buyerId)).
                setWxInstalled(isWeChatInstalled()).
                setOpensdkVer(getOpensdkVersion()).
                setSdkInfo(sdkInfo).
                build();
        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder().
                setId(StrUtil.nullToEmpty(appId)).
                setBundle(StrUtil.nullToEmpty(AppUtils.getAppPackageName())).
                setName(StrUtil.nullToEmpty(getAppName(AdSdkFacade.getAppContext()))).build();

        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder().
                setBidfloorcur("CNY").
                setTagid(StrUtil.nullToEmpty(placeId)).
                setVideo(GDTS2SBiddingBean.Video.newBuilder()
                        .setH(ScreenUtils.getAppScreenHeight())
                        .setW(ScreenUtils.getAppScreenWidth())
                        .build()).
                build();
        GDTS2SBiddingBean.DeviceExt deviceExt = GDTS2SBiddingBean.DeviceExt.newBuilder().
                setOaid(StrUtil.nullToEmpty(AdSdkFacade.getTrackerHolder().getOaid())).
                setAndroidId(StrUtil.nullToEmpty(DeviceIdUtils.getAndroidId(AdSdkFacade.getAppContext()))).
                build();
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                .setUa(StrUtil.nullToEmpty(DeviceDetails.getUserAgent()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .setConnectiontype(connectionType)
                .setIfa(StrUtil.nullToEmpty(DeviceIdUtils.getDeviceId(AdSdkFacade.getAppContext())))
                .setMake(StrUtil.nullToEmpty(android.os.Build.MANUFACTURER))
                .setModel(StrUtil.nullToEmpty(android.os.Build.MODEL))
                .setOsv(StrUtil.nullToEmpty(android.os.Build.VERSION.RELEASE))
                .setOs("Android")
                .setDevicetype("1")
                .setLanguage("zh")
                .setGeo(GDTS2SBiddingBean.Geo.newBuilder().setCountry("CN").build())
                .setExt(deviceExt)
                .build();
        // The response is decoded against Resp's default instance, and the request goes to the gdt
        // pb path under the named service on the shared host.
        ProtobufNetRequest.newBuilder(AdSdkFacade.getAppContext(), GDTS2SBiddingBean.Resp.getDefaultInstance())
                .setRequestMessage(GDTS2SBiddingBean.Req.newBuilder()
                        .setExt(ext)
                        .setApp(app)
                        .addImp(imp)
                        .setSessionId(StrUtil.nullToEmpty(sessionId))
                        .setDevice(device)
                        .build())
                .url(UrlBuilder.buildUrl(UrlBuilder.getHost(), "commerce_xmustang_service", "/api/pb/gdt"))
                .onSuccess(resp -> {
                    // The response is converted to JSON text only when debug logging is on, which
                    // avoids the formatting cost otherwise.
                    if (AdLogger.isDebug()) {
                        AdLogger.debug("ygsdk_NET_REQUEST", "【/api/pb/gdt】proto : " + JsonFormat.printToString(resp));
                    }
                    callback.onSuccess(resp);
                })
                .onError(exception -> {
                    callback.onFail(exception.getMessage());
                })
                .build()
                .dispatch();
    }

    @Override
    public String getPathPrefix() {
        return null;
    }

    /**
     * Maps the network type to a numeric code: ethernet 1, WiFi 2, 2G 4, 3G 5, 4G 6. Any other
     * type, such as 5G or no network, and any exception leave 0, and 3 is never produced.
     */
    public final int getConnectionType() {
        int connectionType = 0;
        try {
            NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
            if (type == NetworkUtils.NetworkType.NETWORK_ETHERNET) { // 以太网
                connectionType = 1;
            } else if (type == NetworkUtils.NetworkType.NETWORK_WIFI) { // WIFI
                connectionType = 2;
            } else if (type == NetworkUtils.NetworkType.NETWORK_2G) { // 2G
                connectionType = 4;
            } else if (type == NetworkUtils.NetworkType.NETWORK_3G) { // 3G
                connectionType = 5;
            } else if (type == NetworkUtils.NetworkType.NETWORK_4G) { // 4G
                connectionType = 6;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connectionType;

    }

    /**
     * Tries the utility library first and, if that throws or gives an empty name, the label from
     * ApplicationInfo. Both failures are swallowed, so the caller can get an empty name.
     */
    public final String getAppName(Context context) {
        String appName = "";
        try {
            appName = AppUtils.getAppName();
        } catch (Exception e) {
        }
        try {
            if (TextUtils.isEmpty(appName)) {
                appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception e) {
        }
        return appName;
    }


    /**
     * 微信 SDK 版本号获取
     */
    public static String getOpensdkVersion() {
        try {
            // Reads the static version constant by reflection. The argument to get is ignored for
            // a static field, and a missing field or a value that is not a String is caught and
            // gives "".
            Field fd = Build.class.getDeclaredField(WECHAT_SDK_VERSION_FIELD);
            fd.setAccessible(true);
            Object obj = fd.get(Build.class);
            // A null field value also maps to "", so callers never have to handle null from this
            // method.
            return (obj != null) ? (String) obj : "";
        } catch (Throwable t) {
        }
        return "";
    }

    /**
     * 是否安装微信。
     */
    public static boolean isWeChatInstalled() {
        return isPackageInstalled(WECHAT_PACKAGE);
    }

    /**
     * 某应用是否安装。
     *
     * @param pkgName 应用的 package
     */
    public static boolean isPackageInstalled(String pkgName) {
        // An empty or null package name is treated as not installed, without querying the package
        // manager.
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is absent; the catch
            // turns that, and any other Throwable, into false.
            PackageInfo pkgInfo = AdSdkFacade.getAppContext().getPackageManager().getPackageInfo(pkgName, PackageManager.GET_GIDS);
            return (pkgInfo != null);
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Same object as InstanceHolder.INSTANCE, so state held by the base class is shared by every
     * caller that goes through here.
     */
    public static GdtBidder getInstance() {
        return InstanceHolder.getInstance();
    }

    public GdtBidder() {
        super(AdSdkFacade.getAppContext());
    }
}
