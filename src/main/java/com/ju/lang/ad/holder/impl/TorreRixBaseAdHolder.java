/*
 * Base ad holder that turns TorreRixAdParamsData into an AdLoadStrategy and keeps a subclass's
 * strategy in step with later parameter changes. convertParam must run first, because it stores
 * the params and registers this holder as their observer; destroy removes that registration.
 * getAdInfo refreshes one shared TorreRixAdInfo from the subclass's AdSourceItem. propertyChange
 * writes into whatever provideParam returns, which need not be the object convertParam returned.
 */
package com.ju.lang.ad.holder.impl;

import androidx.annotation.CallSuper;

import com.talratra.guang.adcore.global.AdSourceType;
import com.ju.lang.ad.data.AdParamProperty;
import com.ju.lang.ad.data.TorreRixAdInfo;
import com.ju.lang.ad.data.TorreRixAdParamsData;
import com.ju.lang.ad.holder.ITorreRixAdHolder;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.AdLoadStrategy;
import unnamed.AdSourceItem;

/**
 * 广告 holder 的顶层抽象类，负责参数转换、参数变更的同步以及广告信息的回传。
 */
public abstract class TorreRixBaseAdHolder implements ITorreRixAdHolder, PropertyChangeListener {
    /**
     * One instance is reused across getAdInfo calls, so its fields keep their last values when
     * provideInfo returns null.
     */
    private final TorreRixAdInfo mAdInfo = new TorreRixAdInfo();
    private TorreRixAdParamsData mTorreRixParams;

    /**
     * 按名称转换广告类型，无法识别时返回 ERROR。
     */
    private AdSourceType getAdType(String name) {
        AdSourceType type;
        try {
            // Matches the constant name exactly and case-sensitively. A null or unknown name
            // throws, and the catch turns that into ERROR.
            type = Enum.valueOf(AdSourceType.class, name);
        } catch (Exception e) {
            type = AdSourceType.ERROR;
        }
        return type;
    }

    /**
     * 把广告参数转换成加载参数，并订阅参数的后续变更。
     *
     * @param params 广告装载需要的参数。
     */
    @NotNull
    public final AdLoadStrategy convertParam(@Nullable TorreRixAdParamsData params) {
        mTorreRixParams = params;
        AdLoadStrategy result = new AdLoadStrategy();

        TorreRixAdParamsData data = mTorreRixParams;
        if (data != null) {
            // Fields are paired as follows: isUseCache to visible, isForceCache to closeable,
            // isDisPlayMarquee to enabled. propertyChange must keep the same pairing, or live
            // updates diverge from the initial values.
            result.setContainer(data.getBannerContainer());
            result.setVisible(data.isUseCache());
            result.setCloseable(data.isForceCache());
            result.setEnabled(data.isDisPlayMarquee());
            result.setContent(data.getVideoTips());
        }

        // Registration subscribes this holder to the params' change events; destroy unregisters it
        // only from the params stored by the latest convertParam.
        if (mTorreRixParams != null) {
            mTorreRixParams.registerObserver(this);
        }

        return result;
    }

    /**
     * Subclasses overriding destroy must call super so the observer registration is removed.
     */
    @CallSuper
    @Override
    public void destroy() {
        if (mTorreRixParams != null) {
            mTorreRixParams.removeObserver(this);
        }
    }

    @NotNull
    @Override
    public TorreRixAdInfo getAdInfo() {
        AdSourceItem item = provideInfo();
        if (item != null) {
            mAdInfo.setEcpm(item.getEcpm());
            mAdInfo.setAdSource(item.getAdSource());
            // The source type is converted by constant name, so a name missing from AdSourceType
            // yields ERROR instead of an exception.
            mAdInfo.setAdSourceType(getAdType(item.getSourceType().name()));
            mAdInfo.setSameResource(item.isSameResource());
            mAdInfo.setRewardVerify(item.getRewardVerify());
            mAdInfo.setCodeId(item.getCodeId());
        }
        return mAdInfo;
    }

    @Nullable
    public abstract AdSourceItem provideInfo();

    @Nullable
    public abstract AdLoadStrategy provideParam();

    @Nullable
    @Override
    public TorreRixAdParamsData getParams() {
        return mTorreRixParams;
    }

    @Override
    public void propertyChange(@Nullable PropertyChangeEvent evt) {
        AdLoadStrategy strategyParam = provideParam();
        TorreRixAdParamsData data = mTorreRixParams;
        // Events are ignored until the subclass supplies a strategy and convertParam has stored
        // non-null params.
        if (strategyParam == null || data == null) return;
        String name = evt != null ? evt.getPropertyName() : null;
        if (name == null) return;
        // Each event re-reads the current value from the params instead of using
        // evt.getNewValue(). Names outside AdParamProperty are ignored.
        switch (name) {
            case AdParamProperty.isDisPlayMarquee:
                strategyParam.setEnabled(data.isDisPlayMarquee());
                break;
            case AdParamProperty.isForceCache:
                strategyParam.setCloseable(data.isForceCache());
                break;
            case AdParamProperty.bannerContainer:
                strategyParam.setContainer(data.getBannerContainer());
                break;
            case AdParamProperty.isUseCache:
                strategyParam.setVisible(data.isUseCache());
                break;
            case AdParamProperty.videoTips:
                strategyParam.setContent(data.getVideoTips());
                break;
        }
    }
}
