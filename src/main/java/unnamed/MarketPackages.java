/*
 * Holds a fixed list of device makers' app store packages. loadInstalledPackages checks each
 * package on AsyncRunner and publishes the installed ones as an unmodifiable list.
 * getPreferredPackage returns the first store whose maker key appears in the device brand and
 * whose package is in that list. Until a load has finished the list is empty, so no store is
 * preferred.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app stores of the phone makers: which of them are installed (looked up off the main
 * thread) and the one preferred for this device (the store of its maker, if installed).
 */
public final class MarketPackages {
    /**
     * Pairs of maker key and store package, checked in this order. One key may have several
     * stores, and the first installed one wins.
     */
    private static final String[][] MARKETS = {
            {"huawei", "com.huawei.appmarket"},
            {"honor", "com.hihonor.appmarket"},
            {"xiaomi", "com.xiaomi.market"},
            {"oppo", "com.heytap.market"},
            {"oppo", "com.oppo.market"},
            {"vivo", "com.bbk.appstore"},
            {"meizu", "com.meizu.mstore"},
            {"samsung", "com.sec.android.app.samsungapps"},
            {"tencent", "com.tencent.android.qqdownloader"},
    };
    private static final MarketPackages INSTANCE = new MarketPackages();
    /**
     * Volatile and replaced whole, so a reader on another thread sees either the old list or the
     * complete new one.
     */
    private volatile List<String> installed = Collections.emptyList();

    private MarketPackages() {
    }

    public static MarketPackages getInstance() {
        return INSTANCE;
    }

    /** The maker's store if it is among the installed ones, else null. */
    public String getPreferredPackage() {
        // The brand is lowercased and matched with contains rather than equals, so a brand with an
        // extra suffix still matches its key; a null brand matches nothing.
        String brand = android.os.Build.BRAND != null ? android.os.Build.BRAND.toLowerCase() : "";
        for (String[] market : MARKETS) {
            if (brand.contains(market[0]) && installed.contains(market[1])) {
                return market[1];
            }
        }
        return null;
    }

    public List<String> getInstalledPackageNames() {
        return installed;
    }

    /** Looks the stores up on the task thread, then calls back (on that thread) with them. */
    public void loadInstalledPackages(Context context, Callback callback) {
        AsyncRunner.execute(() -> {
            List<String> found = new ArrayList<>();
            for (String[] market : MARKETS) {
                // The contains check skips a package already found, so a package listed under two
                // keys is added once.
                if (!found.contains(market[1]) && PackageUtils.isPackageInstalled(context, market[1])) {
                    found.add(market[1]);
                }
            }
            installed = Collections.unmodifiableList(found);
            if (callback != null) {
                callback.onLoaded(installed);
            }
        });
    }

    public interface Callback {
        void onLoaded(List<String> installedPackages);
    }
}
