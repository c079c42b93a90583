/*
 * Adapts the RewardAdListener callbacks to abstract methods that subclasses implement. Each
 * interface method is final and forwards to its abstract counterpart, and the methods that take an
 * AdErrorInfo pass on its message string instead. The extra-reward and close callbacks share one
 * flag, so adExtraReward fires at most once per listener instance, whichever of the two callbacks
 * arrives first. Nothing resets the flag, so each ad needs its own listener instance.
 */
package com.ju.lang.ad.callback;

import org.jetbrains.annotations.Nullable;

import unnamed.ExtraRewardInfo;
import unnamed.RewardAdListener;
import unnamed.AdErrorInfo;

/**
 * Describe: 激励视频监听
 */

public abstract class TorreRixAdListener implements RewardAdListener {

    // 防止onExtraReward 和 onAdClosed 顺序不一致问题
    private boolean bRewardHasCallback;

    /**
     * 发送激励广告
     */
    public abstract void adExtraReward();

    /**
     * 激励视频播放失败
     */
    public abstract void stimulateFail(@Nullable String msg);

    /**
     * 激励视频播放成功
     */
    public abstract void stimulateSuccess();

    /**
     * 播放完毕
     */
    public abstract void videoFinish();

    /**
     * 广告加载失败
     */
    public abstract void adFailed(@Nullable String msg);

    /**
     * 广告加载成功
     */
    public abstract void adLoaded();

    /**
     * 广告展示
     */
    public abstract void adShowed();


    /**
     * 广告展示失败
     */
    public abstract void adShowFailed(@Nullable String msg);

    /**
     * 广告展示失败
     */
    public abstract void adShowFailed();

    /**
     * 广告点击
     */
    public abstract void adClicked();

    /**
     * 广告关闭
     */
    public abstract void adClosed();


    /**
     * 激励视频奖励完毕回调
     */
    public abstract void rewardFinish();


    /**
     * 跳过视频播放
     */
    public abstract void skippedVideo();


    /**
     * 激励成功回调
     */
    @Override
    final public void onStimulateSuccess() {
        stimulateSuccess();
    }

    /**
     * 获取激励失败回调
     */
    @Override
    final public void onStimulateFail(@Nullable AdErrorInfo error) {
        // A null error is passed on as a null message instead of being dereferenced.
        stimulateFail(error != null ? error.getMessage() : null);
    }

    /**
     * 播放完毕回调
     */
    @Override
    final public void onVideoFinish() {
        videoFinish();
    }

    /**
     * 广告加载失败回调
     */
    @Override
    final public void onAdFailed(@Nullable String msg) {
        adFailed(msg);
    }

    @Override
    final public void onAdLoaded() {
        adLoaded();
    }

    @Override
    final public void onAdShowed() {
        adShowed();
    }

    /**
     * 额外奖励回调
     */
    @Override
    final public void onAdExtraReward(@Nullable ExtraRewardInfo rewardInfo) {
        // The ExtraRewardInfo payload is dropped; only the one-shot adExtraReward notification
        // goes on to the subclass.
        trimRewardCallback();
    }

    @Override
    final public void onAdShowFailed(@Nullable AdErrorInfo error) {
        adShowFailed(error != null ? error.getMessage() : null);
    }

    @Override
    final public void onAdShowFailed() {
        adShowFailed();
    }

    @Override
    final public void onAdClosed() {
        // The reward guard runs before adClosed, so a subclass always sees adExtraReward first,
        // even if the extra-reward callback never came. For example, if onAdClosed arrives and
        // then onAdExtraReward, the subclass gets adExtraReward, then adClosed, and nothing after
        // that.
        trimRewardCallback();
        adClosed();
    }

    @Override
    final public void onAdClicked() {
        adClicked();
    }

    /**
     * 激励视频奖励完毕回调
     */
    @Override
    public final void onRewardFinish() {
        rewardFinish();
    }

    /**
     * 视频跳过
     */
    @Override
    public final void onSkippedVideo() {
        skippedVideo();
    }

    /**
     * Calls adExtraReward on the first call only; every later call returns at once because the
     * flag stays true.
     */
    private void trimRewardCallback() {
        if (bRewardHasCallback) {
            return;
        }
        bRewardHasCallback = true;
        adExtraReward();
    }
}
