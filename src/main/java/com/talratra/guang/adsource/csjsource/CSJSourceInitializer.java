/*
 * On app startup androidx.startup calls create, which passes a freshly built AdSourceInfo for this
 * source to AdSourceManager and returns true; that value carries no other data.
 */
package com.talratra.guang.adsource.csjsource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import unnamed.AdSourceInfo;
import unnamed.AdSourceManager;
import unnamed.CSJAdLoaderFactory;
import unnamed.CSJAdSdk;

public class CSJSourceInitializer implements Initializer<Boolean> {

    @Override
    @NonNull
    public Boolean create(@NonNull Context context) {
        AdSourceManager.registerSourceInfo(newAdSourceInfo());
        return true;
    }

    @Override
    @NonNull
    public List<Class<? extends Initializer<?>>> dependencies() {
        // An empty list means this initializer waits on no other initializer.
        return Collections.emptyList();
    }

    /**
     * Fills the name, SDK class, loader factory class and both version fields, then returns the
     * object.
     */
    private AdSourceInfo newAdSourceInfo() {
        AdSourceInfo adSourceInfo = new AdSourceInfo();
        adSourceInfo.name = "CSJ";
        adSourceInfo.sdkClass = CSJAdSdk.class;
        adSourceInfo.loaderFactoryClass = CSJAdLoaderFactory.class;
        adSourceInfo.sdkVersionCode = 31020;
        adSourceInfo.sdkVersionName = "3.10.2.0";
        return adSourceInfo;
    }
}
