/*
 * Adds the mediation ad source to AdSourceManager when androidx.startup runs this initializer; the
 * description ties a source name to its SDK class, its loader factory class and a version pair.
 */
package com.talratra.guang.adsource.csjmediationsource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import unnamed.AdSourceInfo;
import unnamed.AdSourceManager;
import unnamed.CSJMediationAdLoaderFactory;
import unnamed.CSJMediationAdSdk;

public class CSJMediationSourceInitializer implements Initializer<Boolean> {

    @Override
    @NonNull
    public Boolean create(@NonNull Context context) {
        AdSourceManager.registerSourceInfo(newAdSourceInfo());
        return true;
    }

    @Override
    @NonNull
    public List<Class<? extends Initializer<?>>> dependencies() {
        // Declares no prerequisite initializers.
        return Collections.emptyList();
    }

    /**
     * Builds a new AdSourceInfo on each call by setting its public fields directly.
     */
    private AdSourceInfo newAdSourceInfo() {
        AdSourceInfo adSourceInfo = new AdSourceInfo();
        adSourceInfo.name = "CSJMediation";
        adSourceInfo.sdkClass = CSJMediationAdSdk.class;
        adSourceInfo.loaderFactoryClass = CSJMediationAdLoaderFactory.class;
        // Same version code and name as the other source initializers use.
        adSourceInfo.sdkVersionCode = 31020;
        adSourceInfo.sdkVersionName = "3.10.2.0";
        return adSourceInfo;
    }
}
