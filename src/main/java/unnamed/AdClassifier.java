/*
 * Sorts a loaded native ad into one of two categories by substring matching against built-in
 * keyword sets. classifyAd reads the ad's headline and then its app developer name, and checks
 * each one with isOperatorName and then isInsuranceName. Both predicates share two static sets. A
 * predicate builds the sets through initKeywordSets the first time it finds its own set null. A
 * hit returns one of the two tag constants, and a miss on both texts returns null.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds only static state and static methods, so the keyword sets are shared across all callers in
 * the process.
 */
public class AdClassifier {
    // 保险
    public static final String INSURANCE_TAG = "保险";

    /**
     * Returned by classifyAd when a text matches an entry in operatorNames, which is checked
     * before insurance, so it takes precedence.
     */
    public static final String OPERATOR_TAG = "运营商";

    /**
     * Public and mutable, so outside code can replace or edit it. A null value makes
     * isInsuranceName rebuild both sets from defaults.
     */
    public static CopyOnWriteArraySet<String> insuranceKeywords;

    /**
     * Same contract as insuranceKeywords: null triggers a full rebuild on the next isOperatorName
     * call. A non-null value, even an empty one, is used as it stands.
     */
    public static CopyOnWriteArraySet<String> operatorNames;

    /**
     * Returns a tag string or null. Null means the ad is missing, has no native data, or neither
     * text matched. The caller cannot tell these cases apart.
     */
    public static String classifyAd(AdLoader adLoader) {
        if (adLoader == null || adLoader.getNativeAdData() == null) return null;

        // The headline is tried before the developer name, so a match in the headline decides the
        // result even if the developer name would give the other tag.
        String headline = adLoader.getNativeAdData().getHeadline();
        // Logs the raw headline under a fixed tag before any matching, including when it is empty.
        AdLogger.log("ygsdk_AD_LOAD", "BaiduUtils-headline=" + headline);
        // TextUtils.isEmpty treats both null and "" as empty, so a missing headline skips straight
        // to the developer-name check.
        if (!TextUtils.isEmpty(headline)) {
            // Any Throwable from the matchers is swallowed. A failure on the headline therefore
            // falls through to the developer-name check instead of reaching the caller.
            try {
                // Operator is tested first. A headline that contains an operator entry and an
                // insurance entry returns OPERATOR_TAG.
                if (isOperatorName(headline)) {
                    return OPERATOR_TAG;
                }
                if (isInsuranceName(headline)) {
                    return INSURANCE_TAG;
                }
            } catch (Throwable ignored) {
            }
        }
        // Re-reads the native ad data instead of keeping the earlier reference. This second text
        // is consulted only when the headline gave no tag.
        String adDeveloper = adLoader.getNativeAdData().getAppDevName();
        AdLogger.log("ygsdk_AD_LOAD", "BaiduUtils-adAppDevName=" + adDeveloper);
        // Mirrors the headline branch exactly: same empty check, same operator-then-insurance
        // order, same swallowed Throwable.
        if (!TextUtils.isEmpty(adDeveloper)) {
            try {
                if (isOperatorName(adDeveloper)) {
                    return OPERATOR_TAG;
                }
                if (isInsuranceName(adDeveloper)) {
                    return INSURANCE_TAG;
                }
            } catch (Throwable ignored) {
            }
        }
        // Reached when both texts are empty, neither matches, or both checks threw.
        return null;
    }

    /**
     * Returns true when the name contains any insurance keyword as a substring. Empty or null
     * names return false without touching the sets.
     */
    public static boolean isInsuranceName(String name) {
        if (TextUtils.isEmpty(name)) return false;
        // Lazy initialisation keyed only on this set. The rebuild also replaces operatorNames,
        // discarding any edits made to it.
        if(insuranceKeywords == null){
            initKeywordSets();
        }

        // Re-checks for null because the field is public static and could be set back to null
        // between the rebuild and this read.
        if (insuranceKeywords != null) {
            // Iterates in insertion order, since CopyOnWriteArraySet keeps entries in the order
            // they were added. The first hit ends the loop. Order changes only how long the loop
            // runs, not the boolean result.
            for (String keyword : insuranceKeywords) {
                // Uses String.contains, so matching is case-sensitive and positional anywhere in
                // the name. A keyword of two characters matches any longer name that includes
                // those two characters.
                if (name.contains(keyword)) return true;
            }
        }
        return false;
    }

    // Rebuilds both keyword sets from scratch.
    public static void initKeywordSets() {
        // Assigns a fresh set instead of clearing the old one. An iteration already running over
        // the previous set continues on that set, because iterators of CopyOnWriteArraySet read a
        // fixed snapshot.
        insuranceKeywords = new CopyOnWriteArraySet<String>();
        insuranceKeywords.add("蚂蚁保");
        insuranceKeywords.add("元保");
        // The operator set is replaced after the insurance set. Between the two assignments,
        // operatorNames still refers to its previous value, which may be null.
        operatorNames = new CopyOnWriteArraySet<String>();
        // Each entry is matched as a substring, so a short entry such as a two-character name also
        // covers every longer entry that contains it. Those longer entries still change nothing in
        // the result. Adding an entry that is already present leaves the set unchanged.
        operatorNames.add("天翼音乐经销商");
        operatorNames.add("南京易充网络权益包");
        operatorNames.add("中国移动网信吉通");
        operatorNames.add("易充");
        operatorNames.add("中智无线");
        operatorNames.add("中国移动——快付");
        operatorNames.add("中国移动");
        operatorNames.add("联通在线");
        operatorNames.add("动动幺科技");
        operatorNames.add("中国移动经销商");
        operatorNames.add("小歪会员福利中心");
        operatorNames.add("中国联通授权店");
        operatorNames.add("中国联通");
        operatorNames.add("中国移动易尊");
        operatorNames.add("小歪彩铃权益中心");
        operatorNames.add("中国移动官方联胜");
        operatorNames.add("众联华数福利中心");
        operatorNames.add("联通在线福利中心");
        operatorNames.add("赤金传媒");
        operatorNames.add("小歪");
        operatorNames.add("众联华数福利平台");
        operatorNames.add("视频彩铃福利");
        operatorNames.add("小歪视频彩铃中心");
        operatorNames.add("权益领取助手");
        operatorNames.add("中国联通官方联胜");
        operatorNames.add("易充网络科技");
        operatorNames.add("中国电信");
        operatorNames.add("中国联通经销商");
        operatorNames.add("赤金文化传媒");
        operatorNames.add("骏伯科技");
        operatorNames.add("中国移动官方");
        operatorNames.add("中国移动官方纵横");
        operatorNames.add("易充网络");
        operatorNames.add("众联华数");
        operatorNames.add("小歪会员权益中心");
        operatorNames.add("欣网网络");
        operatorNames.add("小歪_彩铃专区");
        operatorNames.add("欣网互联");
        operatorNames.add("欣网科技");
        operatorNames.add("众联华数会员中心");
        operatorNames.add("小歪会员中心");
        operatorNames.add("众联华数彩铃中心");
        operatorNames.add("中国联通官方弘瑞");
        operatorNames.add("中国移动骏伯");
        operatorNames.add("众联手机权益中心");
        operatorNames.add("小歪科技");
        operatorNames.add("赤金文化");
        operatorNames.add("华数会员中心");
        operatorNames.add("联通在线权益中心");
        operatorNames.add("中国联通官方纵横");
        operatorNames.add("派米·中国联通");
        operatorNames.add("欣网");
        operatorNames.add("韭黄");
        operatorNames.add("众联华数会员权益中心");
        operatorNames.add("厦门小歪");
        operatorNames.add("赤金文化科技");
        operatorNames.add("中国移动运营商");
        operatorNames.add("赤金网络");
        operatorNames.add("中国移动营业厅");
        operatorNames.add("热门会员权益包");
        operatorNames.add("韭黄移动福利中心");
        operatorNames.add("天智欣网");
        operatorNames.add("流量果");
        operatorNames.add("酷阅联通会员中心");
        operatorNames.add("领视频会员");
        operatorNames.add("领热门视频彩铃");
        operatorNames.add("中国移动小歪营业厅");
        operatorNames.add("中国联通授权经销商");
        operatorNames.add("中国移动权益超市");
        operatorNames.add("众联华数.会员中心");
        operatorNames.add("热门会员权益");
        operatorNames.add("热门会员月月领");
        operatorNames.add("电獭");
        operatorNames.add("百分百会员权益包");
        operatorNames.add("骏伯");
        operatorNames.add("中国联通官方小歪");
        operatorNames.add("联通翔羽会员中心");
        operatorNames.add("中国移动授权经销商");
        operatorNames.add("中国移动—快付");
        operatorNames.add("会员福利中心");
        operatorNames.add("中国通信");
        operatorNames.add("小歪流量中心");
        operatorNames.add("联通在线权益领取入口");
        operatorNames.add("中国联通官方易充");
        operatorNames.add("众联华数会员福利");
        operatorNames.add("律动彩铃");
        operatorNames.add("中国联通官方经销商");
        operatorNames.add("中国联通官方华数");
        operatorNames.add("中国移动中智无线");
        operatorNames.add("中国移动会员授权店");
        operatorNames.add("会员天天领");
        operatorNames.add("会员福利任领");
        operatorNames.add("韭黄·中国移动");
        operatorNames.add("会员权益官方");
        operatorNames.add("中国移动—欣网");
        operatorNames.add("小歪移动移动厅");
        operatorNames.add("中国联通杭州酷阅");
        operatorNames.add("丛茂会员卡");
        operatorNames.add("中国电信经销商");
        operatorNames.add("小歪移动");
        operatorNames.add("中国移动官方中智");
        operatorNames.add("厦门华数会员卡");
        operatorNames.add("移动韭黄");
        operatorNames.add("中国移动官方众联华数");
        operatorNames.add("积分时代中国移动");
        operatorNames.add("赤金");
        operatorNames.add("中国移动专卖店");
        operatorNames.add("易尊网络");
        operatorNames.add("易尊");
        operatorNames.add("酷阅联通营业厅");
        operatorNames.add("众联华数·权益中心");
        operatorNames.add("中国联通号码网专卖店");
        operatorNames.add("领海量视频彩铃");
        operatorNames.add("会员权益");
        operatorNames.add("中国移动品牌授权店");
        operatorNames.add("中国移动代理商");
        operatorNames.add("热播视频彩铃");
        operatorNames.add("小歪流量权益中心");
        operatorNames.add("重庆移动");
        operatorNames.add("慧网视频会员");
        operatorNames.add("厦门小歪科技");
        operatorNames.add("动动幺移动营业厅");
        operatorNames.add("小歪·中国移动");
        operatorNames.add("联通号码网号卡专营店");
        operatorNames.add("权益中心");
        operatorNames.add("小歪权益包");
        operatorNames.add("诺宇权益包");
        operatorNames.add("会员福利月月领");
        operatorNames.add("热门会员任选");
        operatorNames.add("中国联通营业厅");
        operatorNames.add("小歪会员卡");
        operatorNames.add("嘉兴电信");
        operatorNames.add("小歪福利中心");
        operatorNames.add("移动网上营业厅");
        operatorNames.add("众联华数科技");
        operatorNames.add("中国联通代理商");
        operatorNames.add("中国移动: 点击凭手机号获取！");
        operatorNames.add("众联华数/铂金");
        operatorNames.add("众联华数/云盘");
        operatorNames.add("韭黄科技");
        operatorNames.add("众联华数权益中心");
        operatorNames.add("流量果集合包");
        operatorNames.add("韭黄移动服务中心");
        operatorNames.add("视频会员月月领");
        operatorNames.add("南京易充");
        operatorNames.add("中国移动天枢营业厅");
        operatorNames.add("新年会员福利包");
        operatorNames.add("华数会员权益包");
        operatorNames.add("中国电信授权店");
        operatorNames.add("众联华数权益包");
        operatorNames.add("华数科技");
        operatorNames.add("中国联通流量卡专营店");
        operatorNames.add("中国移动霍尔果斯骏伯");
        operatorNames.add("众联华数.中国移动");
        operatorNames.add("电獭权益");
        operatorNames.add("派米");
        operatorNames.add("中国电信营业厅");
        operatorNames.add("中国联通通信专卖店");
        operatorNames.add("福利随便领");
        operatorNames.add("中国移动：点击凭手机号登陆获取，立即生效！");
        operatorNames.add("中国移动*易尊");
        operatorNames.add("小歪·权益中心");
        operatorNames.add("权益月月领");
        operatorNames.add("立即领取视频会员，马上使用！");
        operatorNames.add("华数福利中心");
        operatorNames.add("中国移动//易尊");
        operatorNames.add("小歪彩铃中心");
        operatorNames.add("华数会员权益");
        operatorNames.add("热门视频会员");
        operatorNames.add("热门会员任意选");
        operatorNames.add("中国移动—易尊");
        operatorNames.add("中国移动白驹营业厅");
        operatorNames.add("领取20元话费—小沃");
        operatorNames.add("中国电信流量卡专营店");
        operatorNames.add("动动幺.福利中心");
        operatorNames.add("赤金视频权益中心");
        operatorNames.add("凭本人手机号：月月领会员");
        operatorNames.add("中国移动##易尊");
        operatorNames.add("中国移动会员经销商");
        operatorNames.add("中国移动官方授权营业厅");
        operatorNames.add("中国联通号卡专营店");
        operatorNames.add("中国移动授权营业厅");
        operatorNames.add("小歪会员");
        operatorNames.add("填写手机号，任意领热门视频会员");
        operatorNames.add("众联华数/云盘福利");
        operatorNames.add("超值福利放送");
        operatorNames.add("韭黄电信");
        operatorNames.add("湖南电信官方");
        operatorNames.add("天翼音乐授权店");
        operatorNames.add("中国联通品牌经销商");
        operatorNames.add("中国联通品牌专营店");
        operatorNames.add("丛茂网厅");
        // Generic entries like this match any name containing the phrase, regardless of which
        // carrier or company it refers to.
        operatorNames.add("快付");
        operatorNames.add("官方授权");
        operatorNames.add("小沃");
        operatorNames.add("联胜");
        operatorNames.add("通茂");
        operatorNames.add("游游乐");
        operatorNames.add("经销商");
        operatorNames.add("众联");
        operatorNames.add("联胜互联");
        operatorNames.add("韭黄通信");
        operatorNames.add("小歪福利");
        operatorNames.add("弘瑞");
        operatorNames.add("盛鑫营业厅");
        operatorNames.add("天枢");
        operatorNames.add("天枢通讯");
        operatorNames.add("同上");
        operatorNames.add("同上科技");
        operatorNames.add("彩铃会员礼包");
        operatorNames.add("酷阅");
        operatorNames.add("联通流量包");
        operatorNames.add("流量福利包");
        operatorNames.add("中智");
        operatorNames.add("视频会员");
        operatorNames.add("领话费");
        operatorNames.add("网信中智");
        operatorNames.add("丛茂营业厅");
        operatorNames.add("爱音乐");
        operatorNames.add("翔羽");
        operatorNames.add("创搜");
        operatorNames.add("丛茂盛鑫");
        operatorNames.add("天轩");
        operatorNames.add("视频会员礼包");
        operatorNames.add("视频会员权益");
        operatorNames.add("领取流量");
        operatorNames.add("派米科技");
        operatorNames.add("领取权益");
        operatorNames.add("山东聚协");
        operatorNames.add("彩铃会员");
        operatorNames.add("福利中心");
        operatorNames.add("马上登录");
        operatorNames.add("杭州卡赛");
        // Entries are literal strings compared exactly as written, including digits and
        // punctuation, with no normalisation of width, spacing or symbols.
        operatorNames.add("欣网信息11");
        operatorNames.add("会员随心领");
        operatorNames.add("派米营业厅");
        operatorNames.add("灵机坊");
        operatorNames.add("联保天下");
        operatorNames.add("宽带特惠");
        operatorNames.add("领50购物券");
        operatorNames.add("专营店");
        operatorNames.add("天智互联");
        operatorNames.add("律动");
        operatorNames.add("众蓝授权");
        operatorNames.add("天智");
        operatorNames.add("小歪通信");
        operatorNames.add("新疆流量包");
        operatorNames.add("卡赛");
        operatorNames.add("权益领取");
        operatorNames.add("电獭彩铃");
        operatorNames.add("三网");
        operatorNames.add("霍果骏伯");
        operatorNames.add("白驹营业厅");
        operatorNames.add("欣网信息");
        operatorNames.add("谷本");
        operatorNames.add("可当");
        operatorNames.add("意启");
        operatorNames.add("新疆福利包");
        operatorNames.add("吉通");
    }

    /**
     * Returns true when the name contains any operator entry as a substring. Empty or null names
     * return false before any initialisation happens.
     */
    public static boolean isOperatorName(String name) {
        if (TextUtils.isEmpty(name)) return false;

        // Only this set's nullness is checked. A rebuild here also replaces insuranceKeywords with
        // the two default entries.
        if(operatorNames == null){
            initKeywordSets();
        }

        // Guards against the public field being nulled by other code after the rebuild above.
        if (operatorNames != null) {
            // Scans the whole set in insertion order until one entry is found inside the name.
            // With about 260 entries, a non-matching name costs one contains call per entry.
            for (String operatorName : operatorNames) {
                if (name.contains(operatorName)) return true;
            }
        }
        // False here means no entry was a substring. This includes the case where outside code set
        // operatorNames to an empty set, because an empty non-null set is not rebuilt.
        return false;
    }

}
