/*
 * Adds Baidu-specific bidding to the shared loader. handleEcpmLevel decrypts a price or falls back
 * to a price string, parseEcpm turns it from fen into yuan and records a status in parsedEcpm, and
 * setEcpm stores the result. When the auction ends, onBidWin or onBidLoss builds a report map and
 * passes it to the SDK object that the subclass returns from getAdObject. getFailReason reads the
 * status in parsedEcpm, so parsing must happen before a loss is reported for the reason to reflect
 * it. reflectAdInfo and buildRequestParams feed AdReportHelper with advertiser details and the
 * custom request parameters.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 百度广告加载器
 */
public abstract class BaiduLoader extends AdLoader {

    /**
     * 未获取加密eCPM的默认值
     */
    public static final double ECPM_NOT_SET = Double.MIN_VALUE;
    /**
     * eCPM解析失败标识
     */
    public static final double ECPM_PARSE_ERROR = -2;
    /**
     * eCPM为空标识
     */
    public static final double ECPM_EMPTY = -1;

    /**
     * 解密后的eCPM 百度的单位是分, 我们内部是元,所以要除以100
     */
    public double parsedEcpm = ECPM_NOT_SET;


    /**
     * @param adSource         广告源
     * @param adPositionConfig 广告位配置
     * @param listener         广告事件监听器 {@link AdEventListener}
     * @param popupConfig      弹窗配置 {@link AdLoadStrategy}
     * @param appCacheKey      实例缓存标识
     */
    public BaiduLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPositionConfig, AdEventListener listener, AdLoadStrategy popupConfig, String appCacheKey) {
        super(context, adSource, adPositionConfig, listener, popupConfig, appCacheKey);
    }

    /**
     * 创建竞价失败上报参数
     *
     * @param loser 参与比价的另一方广告,可为null
     * @return 上报数据
     */
    public LinkedHashMap<String, Object> buildFailParams(@Nullable AdLoader loser) {
        // Insertion order is kept, so the SDK receives reason, ecpm, adn, ad_time, bid_t, is_s,
        // is_c and ad_n in that order. ecpm is left out when loser is null, and ad_n is left out
        // when the classifier returns null.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("reason", getFailReason());

        // The other side's price is converted from yuan to whole fen by truncation: 2.345 times
        // 100 is 234.5, and intValue gives 234.
        if (loser != null) {
            // ecpm 以分为单位上报
            map.put("ecpm", BigDecimal.valueOf(loser.getEcpm()).multiply(BigDecimal.valueOf(100F)).intValue());
        }
        // 对方广告平台编号
        map.put("adn", getAdnCode(loser));
        // Seconds since the epoch, narrowed to int.
        map.put("ad_time", (int) (System.currentTimeMillis() / 1000L));
        // bid_t is 3 when the other side is a bidding ad, 1 when it is not, and 4 when there is no
        // other side.
        if (loser != null) {
            map.put("bid_t", loser.isBiddingAd() ? 3 : 1);
        } else {
            map.put("bid_t", 4);
        }
        map.put("is_s", 2);
        map.put("is_c", 2);
        // AdClassifier is called even when loser is null.
        String at = AdClassifier.classifyAd(loser);
        if (at != null) {

            map.put("ad_n", at);
        }
        return map;
    }


    /**
     * 平台标识转换 CSJ穿山甲 GDT广点通 KuaiShou快手 Sigmob  TopOn  baidu百度 other其它
     *
     * @param loser 失败方
     * @return 填充固定参数
     */
    public final int getAdnCode(@Nullable AdLoader loser) {
        // Matching is exact and case-sensitive on the source name. "Baidu" or "csj" fall through
        // to 10, as do a null loser and any unlisted platform.
        if (loser != null) {
            String loserAdn = loser.getAdSource().getSourceName();
            if ("CSJ".equals(loserAdn)) {
                return 1;
            }

            if ("GDT".equals(loserAdn)) {
                return 2;
            }

            if ("KuaiShou".equals(loserAdn)) {
                return 3;
            }

            if ("Sigmob".equals(loserAdn)) {
                return 4;
            }

            if ("TopOn".equals(loserAdn)) {
                return 5;
            }

            if ("baidu".equals(loserAdn)) {
                return 9;
            }
        }
        return 10;
    }


    //----------------------------- 竞价胜出处理 ------------------------

    @Override
    public void onBidWin(AdLoader loser) {
        // The base class does its own win handling first. The SDK is notified only when the
        // subclass still holds an ad object.
        super.onBidWin(loser);
        Object adObj = getAdObject();
        if (adObj != null) {
            // Building the map also runs computeWinEcpm, which logs the price being sent.
            LinkedHashMap<String, Object> winParams = buildWinParams(loser);
            if (AdSdkFacade.isAppConfigDebug()) {
                AdLogger.debug(logTag, "BaiduLoader-平台：" + getAdSource().getSourceName() + "，代码位：" + positionId + " 回传媒体竞价胜出" + ", 回传信息：" + winParams.toString());
            }

            Object ecpmData = winParams.get("ecpm");

            String ecpm = "0";

            if (ecpmData != null) {
                ecpm = String.valueOf(ecpmData);
            }
            // The callback only logs the SDK's result code and message, and only when the app
            // config is in debug.
            BiddingListener biddingListener = (i, s, map) -> {
                if (AdSdkFacade.isAppConfigDebug()) {
                    AdLogger.debug(logTag, "BaiduLoader-平台：" + getAdSource().getSourceName() + "，代码位：" + positionId + "竞价结果result=" + i + ", message=" + s);
                }
            };

            try {
                // The report goes to whichever of the six Baidu ad types the object is. Any other
                // type gets no report and is only logged with a warning. Exceptions from the SDK
                // call are caught here so they don't reach the caller.
                if (adObj instanceof SplashAd) {
                    ((SplashAd) adObj).biddingSuccess(winParams, biddingListener);
                } else if (adObj instanceof NativeResponse) {
                    ((NativeResponse) adObj).biddingSuccess(winParams, biddingListener);
                } else if (adObj instanceof ExpressResponse) {
                    ((ExpressResponse) adObj).biddingSuccess(winParams, biddingListener);
                } else if (adObj instanceof RewardVideoAd) {
                    ((RewardVideoAd) adObj).biddingSuccess(winParams, biddingListener);
                } else if (adObj instanceof ExpressInterstitialAd) {
                    ((ExpressInterstitialAd) adObj).biddingSuccess(winParams, biddingListener);
                } else if (adObj instanceof FullScreenVideoAd) {
                    ((FullScreenVideoAd) adObj).biddingSuccess(winParams, biddingListener);
                } else {
                    AdLogger.warn(logTag, "BaiduLoader-需添加广告类型处理 " + adObj);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reports the price in fen, capped at one yuan above the other side's price. With its own
     * price 3.5 and the other side's 2.0, the value is min(3.5, 3.0) = 3.0, sent as 300. With no
     * other side it is 350. A negative own price is raised to 0 first, and the final product is
     * truncated by intValue.
     */
    public int computeWinEcpm(@Nullable AdLoader loser) {
        //回传ecpm 取本身ecpm与二价ecpm加1中的较小值
        double winEcpm = Math.max(getEcpm(), 0);
        if (loser != null) {
            // The +1 is added in yuan before the conversion to fen, and BigDecimal keeps 2.0 + 1
            // exact.
            winEcpm = Math.min(winEcpm, BigDecimal.valueOf(loser.getEcpm()).add(BigDecimal.valueOf(1)).doubleValue());
            //胜出回传的ecpm单位是分
            int out = BigDecimal.valueOf(winEcpm).multiply(BigDecimal.valueOf(100f)).intValue();
            AdLogger.debug(logTag, "BaiduLoader-平台：" + getAdSource().getSourceName() + "，代码位：" + positionId + " 回传媒体竞价胜出，回传ecpm：" + out + ", 二价ecpm:" + loser.getEcpm());
            return out;
        } else {
            int out = BigDecimal.valueOf(winEcpm).multiply(BigDecimal.valueOf(100f)).intValue();
            AdLogger.debug(logTag, "BaiduLoader-平台：" + getAdSource().getSourceName() + "，代码位：" + positionId + " 回传媒体竞价胜出，回传ecpm：" + out + ", 无二价");
            return out;
        }
    }

    /**
     * 将对象的类名及所有声明字段的名称和值拼接为字符串
     */
    public String toDebugString(Object obj) {
        // Only fields declared on the runtime class itself are listed, not inherited ones. A field
        // whose value can't be read prints as null, and a null obj throws NullPointerException
        // here.
        Class clazz = obj.getClass();
        StringBuilder sb = new StringBuilder();
        String separator = System.getProperty("line.separator");
        sb.append(clazz.getName()).append(" Object {").append(separator);

        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            sb.append("  ");
            sb.append(field.getName()).append(": ");
            Object value = null;
            try {
                value = field.get(obj);
            } catch (IllegalAccessException e) {
            }
            sb.append(value).append(separator);
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * 获取广告主信息，有些广告平台没法直接获取广告主信息
     *
     * @return 子类返回用于反射广告主信息的对象
     */
    public Object getAdInfo() throws Throwable {
        // The default returns null, which makes reflectAdInfo clear all five reported values.
        // Subclasses override it to return the SDK object whose fields are read.
        return null;
    }

    /**
     * 反射获取广告主信息并交给上报工具
     */
    @Override
    public void reflectAdInfo() {
        // All five start as null and are assigned only after every field read has succeeded, so a
        // single failed read leaves all of them null.
        String bdTitle = null;
        String bdSubTitle = null;
        String bdApplicationName = null;
        String bdPackageName = null;
        String bdApplicationPublisherName = null;

        try {
            Object adInfo = getAdInfo();
            if (null != adInfo) {
                // Each read throws if the object has no field of that name, which jumps straight
                // to the catch below.
                ReflectUtils reflectUtil = ReflectUtils.reflect(adInfo);

                // 主标题
                Object titleObj = reflectUtil.field("j").get();

                // 副标题
                Object subTitleObj = reflectUtil.field("k").get();

                // 应用名、包名、公司名
                Object applicationNameObj = reflectUtil.field("p").get();
                Object packageNameObj = reflectUtil.field("w").get();
                Object publisherNameObj = reflectUtil.field("z").get();

                // 广告类型
                Object bdActionType = reflectUtil.field("E").get();

                reflectUtil.field("F").get();

                // A value that isn't a String, including null, is reported as null.
                bdTitle = titleObj instanceof String ? (String) titleObj : null;
                bdSubTitle = subTitleObj instanceof String ? (String) subTitleObj : null;
                bdApplicationName = applicationNameObj instanceof String ? (String) applicationNameObj : null;
                bdPackageName = packageNameObj instanceof String ? (String) packageNameObj : null;
                bdApplicationPublisherName = publisherNameObj instanceof String ? (String) publisherNameObj : null;

                AdLogger.debug(logTag, "广告主信息反射：【标题】：" + bdTitle + ", 【副标题】：" + bdSubTitle + ", 【应用名】：" + bdApplicationName + ", 【包名】：" + bdPackageName + ", 【公司名】：" + bdApplicationPublisherName + ", 【广告类型】：" + bdActionType);
            }

        } catch (Throwable e) {
            AdLogger.debug(logTag, "获取百度广告主信息失败");
        }

        // These setters run on every call, whether or not the reads succeeded, so earlier values
        // are always replaced, with null when nothing was read.
        AdReportHelper.setAppName(bdApplicationName);
        AdReportHelper.setCompanyName(bdApplicationPublisherName);
        AdReportHelper.setPackageName(bdPackageName);
        AdReportHelper.setSubTitle(bdSubTitle);
        AdReportHelper.setTitle(bdTitle);

    }

    /**
     * 解密后的加密的eCPM,如果服务器有下发密钥,进入该方法就会进行解密，后续的使用也是解密后的ECPM
     *
     * @param encryptedECPM 服务端返回的加密eCPM
     * @return 解密后的eCPM
     */
    public final String decryptEcpm(String encryptedECPM) {
        // Returns null for empty input, when the config carries no key, below Android 8.0
        // (java.util.Base64 first appears in API 26), or when any decoding or decryption step
        // throws.
        if (TextUtils.isEmpty(encryptedECPM)) {
            return null;
        }

        //查询服务端下发的百度解密密钥
        String apiCipherKey = AdSdkFacade.getConfig() != null ? AdSdkFacade.getConfig().getBaiduEcpmKey() : null;
        if (TextUtils.isEmpty(apiCipherKey)) {
            return null;
        }

        if (apiCipherKey != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (AdSdkFacade.isAppConfigDebug()) {
                AdLogger.debug(logTag, "BaiduLoader-平台：" + getAdSource().getSourceName() + "，代码位：" + positionId + ", ECPM=" + encryptedECPM);
            }
            try {
                // 前16字节为IV，其余为密文
                byte[] data = Base64.getUrlDecoder().decode(encryptedECPM);
                byte[] IV = Arrays.copyOfRange(data, 0, 16);
                // With fewer than 16 decoded bytes, this copyOfRange throws
                // IllegalArgumentException and the method returns null. The IV copy above would
                // instead pad the missing bytes with zeros.
                byte[] rawEncrypted = Arrays.copyOfRange(data, 16, data.length);
                IvParameterSpec ivSpec = new IvParameterSpec(IV);
                // The config string's UTF-8 bytes are used directly as the key. It must be 16, 24
                // or 32 bytes for AES, or init throws and null is returned.
                SecretKeySpec sks = new SecretKeySpec(apiCipherKey.getBytes("UTF-8"), "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
                cipher.init(Cipher.DECRYPT_MODE, sks, ivSpec);
                byte[] original = cipher.doFinal(rawEncrypted);
                // The plaintext is decoded with the platform default charset. handleEcpmLevel
                // passes it to parseEcpm as a price in fen.
                String decodeECPM = new String(original);
                return decodeECPM;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 是否竞价
     */
    public final boolean isBidding() {
        // 5 表示竞价广告位
        return adPositionConfigType == 5;
    }

    /**
     * 获取竞胜上报Ecpm未解析到的原因
     */
    public final String getFailReason() {
        // Codes by parsedEcpm status: 201 when the price was empty; 100 for a bidding position or
        // 900 otherwise when nothing was parsed; 203 for everything else. The last case covers
        // both a parse error (-2) and a real parsed price.
        if (parsedEcpm == ECPM_EMPTY) {
            //未获取到eCPM
            return "201";
        } else if (parsedEcpm == ECPM_NOT_SET) {
            if (isBidding()) {
                return "100";
            } else {
                return "900";
            }
        } else {
            return "203";
        }
    }

    /**
     * 处理eCPM,确定优先级（阶梯级别）
     *
     * @param ECPM      服务端返回的加密ECPM
     * @param ECPMLevel 服务端返回的Ecpm的优先级
     */
    public final void handleEcpmLevel(String ECPM, String ECPMLevel) {
        // Non-bidding positions skip pricing entirely, so parsedEcpm stays at ECPM_NOT_SET and a
        // later loss reports 900.
        if (isBidding()) {
            String ecpmDecrypt = decryptEcpm(ECPM);
            // The decrypted price takes precedence, and ECPMLevel is used only when decryption
            // yields null or empty. Example: a decrypted "250" ends up as 2.5 yuan.
            String ecpmStr = TextUtils.isEmpty(ecpmDecrypt) ? ECPMLevel : ecpmDecrypt;
            double ecpm = parseEcpm(ecpmStr);
            // Sentinel results are passed to setEcpm too, so an empty price sets -1 and an
            // unparsable one sets -2 as this loader's eCPM.
            setEcpm(ecpm);
            if (AdSdkFacade.isAppConfigDebug()) {
                AdLogger.debug(logTag, "BaiduLoader-平台：" + getAdSource().getSourceName() + "，代码位：" + positionId + "，ECPMLevel=" + ECPMLevel + ", ECPM=" + ECPM + ", 解密ECPM=" + ecpmDecrypt + "， 最终ecpm=" + ecpm);
            }
        }
    }

    /**
     * 解析eCPM
     */
    public final double parseEcpm(@Nullable String ecpm) {
        // Traced results: null or "" gives -1, "abc" gives -2, and "250" gives 2.5. The float
        // literal 100.00F is widened to double before the division.
        if (ecpm == null || ecpm.isEmpty()) {
            parsedEcpm = ECPM_EMPTY;
        } else {
            try {
                //百度的单位是分，我们内部是元
                parsedEcpm = Double.parseDouble(ecpm) / 100.00F;
            } catch (Exception e) {
                parsedEcpm = ECPM_PARSE_ERROR;
            }
        }
        return parsedEcpm;
    }

    //----------------------------- 竞价失败处理 ------------------------

    @Override
    public void onBidLoss(AdLoader loser) {
        // Same flow as onBidWin, but the SDK gets the loss map built from getFailReason. loser is
        // the other side of the comparison, as in buildFailParams.
        super.onBidLoss(loser);
        Object adObj = getAdObject();
        if (adObj != null) {
            LinkedHashMap<String, Object> loseParams = buildFailParams(loser);
            if (AdSdkFacade.isAppConfigDebug()) {
                AdLogger.debug(logTag, "BaiduLoader-平台：" + getAdSource().getSourceName() + "，代码位：" + positionId + " 回传媒体竞价失败, 回传信息：" + loseParams.toString());
            }
            Object o = loseParams.get("reason");
            String reason = "";
            if (o != null) {
                reason = String.valueOf(o);
            }
            BiddingListener biddingListener = (i, s, map) -> {
                if (AdSdkFacade.isAppConfigDebug()) {
                    AdLogger.debug(logTag, "BaiduLoader-平台：" + getAdSource().getSourceName() + "，代码位：" + positionId + "竞价结果result=" + i + ", message=" + s);
                }
            };

            try {
                // The dispatch matches onBidWin, and exceptions from the SDK call are caught here
                // as well.
                if (adObj instanceof SplashAd) {
                    ((SplashAd) adObj).biddingFail(loseParams, biddingListener);
                } else if (adObj instanceof NativeResponse) {
                    ((NativeResponse) adObj).biddingFail(loseParams, biddingListener);
                } else if (adObj instanceof ExpressResponse) {
                    ((ExpressResponse) adObj).biddingFail(loseParams, biddingListener);
                } else if (adObj instanceof RewardVideoAd) {
                    ((RewardVideoAd) adObj).biddingFail(loseParams, biddingListener);
                } else if (adObj instanceof ExpressInterstitialAd) {
                    ((ExpressInterstitialAd) adObj).biddingFail(loseParams, biddingListener);
                } else if (adObj instanceof FullScreenVideoAd) {
                    ((FullScreenVideoAd) adObj).biddingFail(loseParams, biddingListener);
                } else {
                    AdLogger.warn(logTag, "BaiduLoader-需添加广告类型处理 " + adObj);
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * @return 百度广告请求参数
     */
    public RequestParameters.Builder buildRequestParams() {
        RequestParameters.Builder builder = new RequestParameters.Builder();

        //获取百度请求扩展参数
        ArrayMap<String, String> map = BidRecordCache.getInstance().buildReportParams(adPosType, isBidding());

        AdLogger.info(logTag, "BaiduLoader-RECORD: getBaiduParams(adPosType=" + adPosType + ",isBidding=" + isBidding() + ",positionId" + positionId + "): " + (map != null ? map.toString() : ""));

        // When the cache returns null, the log above shows an empty string and the builder goes
        // back without custom parameters.
        if (map != null) {
            // Only keys A, B, C and S are copied. A key absent from the map yields null from get.
            builder.addCustExt("A", map.get("A")).addCustExt("B", map.get("B")).addCustExt("C", map.get("C")).addCustExt("S", map.get("S"));
            // The whole map, not just the four copied keys, is recorded for reporting.
            AdReportHelper.setBaiduParams(map.toString());
        }

        return builder;
    }


    /**
     * 告诉外界广告视图展示失败
     *
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     */
    public void notifyShowFailed(int errorCode, String errorMessage) {
        // With no listener nothing happens. A listener that implements AdShowErrorListener
        // receives the code and message; any other listener gets the plain callback without them.
        if (this.adListener != null) {
            if (this.adListener instanceof AdShowErrorListener) {
                ((AdShowErrorListener) this.adListener).onAdShowFailed(new AdErrorInfo(errorCode, errorMessage));
            } else {
                this.adListener.onAdShowFailed();
            }
        }
    }

    /**
     * 创建竞价胜出上报参数
     *
     * @param loser 参与比价的另一方广告,可为null
     * @return 上报数据
     */
    public LinkedHashMap<String, Object> buildWinParams(@Nullable AdLoader loser) {
        // Unlike the loss map, this one carries only ecpm (in fen, from computeWinEcpm), adn,
        // ad_time and bid_t.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("ecpm", computeWinEcpm(loser));
        map.put("adn", getAdnCode(loser));
        map.put("ad_time", (int) (System.currentTimeMillis() / 1000L));
        if (loser != null) {
            map.put("bid_t", loser.isBiddingAd() ? 3 : 1);
            return map;
        }
        map.put("bid_t", 4);
        return map;
    }

    /**
     * Declares bidding support for every subclass.
     */
    @Override
    public boolean supportsBidding() {
        return true;
    }

    //----------------------------- 竞价胜出和失败中间件 ------------------------

    public abstract Object getAdObject();
}
