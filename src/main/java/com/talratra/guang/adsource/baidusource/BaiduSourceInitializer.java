/*
 * Registers an ad source description with AdSourceManager through androidx.startup, which calls
 * create during app startup; create builds the description in newAdSourceInfo and returns true as
 * the initializer result.
 */
package com.talratra.guang.adsource.baidusource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import unnamed.AdSourceInfo;
import unnamed.AdSourceManager;
import unnamed.BaiduAdLoaderFactory;
import unnamed.BaiduAdSdk;

public class BaiduSourceInitializer implements Initializer<Boolean> {

    @Override
    @NonNull
    public Boolean create(@NonNull Context context) {
        AdSourceManager.registerSourceInfo(newAdSourceInfo());
        return true;
    }

    @Override
    @NonNull
    public List<Class<? extends Initializer<?>>> dependencies() {
        // With no dependencies, startup may run this before or after any other initializer.
        return Collections.emptyList();
    }

    private AdSourceInfo newAdSourceInfo() {
        AdSourceInfo adSourceInfo = new AdSourceInfo();
        adSourceInfo.name = "baidu";
        adSourceInfo.sdkClass = BaiduAdSdk.class;
        adSourceInfo.loaderFactoryClass = BaiduAdLoaderFactory.class;
        // Numeric form of the version name, with its parts 3, 10, 2 and 0 written together.
        adSourceInfo.sdkVersionCode = 31020;
        adSourceInfo.sdkVersionName = "3.10.2.0";
        return adSourceInfo;
    }
}
