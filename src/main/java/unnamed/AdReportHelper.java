/*
 * Keeps the last ad's advertiser details in static volatile fields, written by the setters and
 * read by the getters from any thread. Each field is set on its own, so a reader that runs while a
 * new ad's details are being written may see some of the old ad's values next to the new ones.
 * Null is stored as given, and nothing is ever cleared.
 */
package unnamed;

/**
 * The advertiser details read from the last ad (by reflection on the network's ad object), which
 * the next reports carry.
 */
public final class AdReportHelper {
    private static volatile String appName;
    private static volatile String companyName;
    private static volatile String packageName;
    private static volatile String title;
    private static volatile String subTitle;
    private static volatile String baiduParams;
    private static volatile String pluginVersion;
    private static volatile String requestId;

    private AdReportHelper() {
    }

    public static void setAppName(String value) { appName = value; }
    public static void setCompanyName(String value) { companyName = value; }
    public static void setPackageName(String value) { packageName = value; }
    public static void setTitle(String value) { title = value; }
    public static void setSubTitle(String value) { subTitle = value; }
    public static void setBaiduParams(String value) { baiduParams = value; }
    public static void setPluginVersion(String value) { pluginVersion = value; }
    public static void setRequestId(String value) { requestId = value; }

    public static String getAppName() { return appName; }
    public static String getCompanyName() { return companyName; }
    public static String getPackageName() { return packageName; }
    public static String getTitle() { return title; }
    public static String getSubTitle() { return subTitle; }
    public static String getBaiduParams() { return baiduParams; }
}
