/*
 * Registers this source's SDK class and loader factory class with AdSourceManager when
 * androidx.startup invokes create at launch, then returns true.
 */
package com.talratra.guang.adsource.gdtsource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import unnamed.GDTAdSdk;
import unnamed.AdSourceInfo;
import unnamed.AdSourceManager;
import unnamed.GDTAdLoaderFactory;

public class GDTSourceInitializer implements Initializer<Boolean> {

    @Override
    @NonNull
    public Boolean create(@NonNull Context context) {
        AdSourceManager.registerSourceInfo(newAdSourceInfo());
        return true;
    }

    @Override
    @NonNull
    public List<Class<? extends Initializer<?>>> dependencies() {
        // Nothing has to be initialized first.
        return Collections.emptyList();
    }

    private AdSourceInfo newAdSourceInfo() {
        AdSourceInfo adSourceInfo = new AdSourceInfo();
        adSourceInfo.name = "GDT";
        adSourceInfo.sdkClass = GDTAdSdk.class;
        adSourceInfo.loaderFactoryClass = GDTAdLoaderFactory.class;
        adSourceInfo.sdkVersionCode = 31020;
        adSourceInfo.sdkVersionName = "3.10.2.0";
        return adSourceInfo;
    }
}
