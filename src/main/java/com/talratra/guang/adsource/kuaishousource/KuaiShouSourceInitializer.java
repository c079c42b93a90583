/*
 * Makes one ad source known to AdSourceManager during app startup: androidx.startup calls create,
 * which builds the source description in newAdSourceInfo and registers it before returning true.
 */
package com.talratra.guang.adsource.kuaishousource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import unnamed.AdSourceInfo;
import unnamed.AdSourceManager;
import unnamed.KuaiShouAdLoaderFactory;
import unnamed.KuaiShouAdSdk;

public class KuaiShouSourceInitializer implements Initializer<Boolean> {

    @Override
    @NonNull
    public Boolean create(@NonNull Context context) {
        AdSourceManager.registerSourceInfo(newAdSourceInfo());
        return true;
    }

    @Override
    @NonNull
    public List<Class<? extends Initializer<?>>> dependencies() {
        // Returning no dependencies lets the startup library order this initializer freely.
        return Collections.emptyList();
    }

    private AdSourceInfo newAdSourceInfo() {
        AdSourceInfo adSourceInfo = new AdSourceInfo();
        adSourceInfo.name = "KuaiShou";
        adSourceInfo.sdkClass = KuaiShouAdSdk.class;
        adSourceInfo.loaderFactoryClass = KuaiShouAdLoaderFactory.class;
        adSourceInfo.sdkVersionCode = 31020;
        adSourceInfo.sdkVersionName = "3.10.2.0";
        return adSourceInfo;
    }
}
