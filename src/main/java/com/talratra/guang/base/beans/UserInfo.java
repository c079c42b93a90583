/*
 * Plain data holder for the signed-in account: ids, the city and IP the server saw, a user number,
 * whether WeChat and Alipay are bound, the server and creation times, and the device id. An
 * instance that was never filled holds null Strings, 0 numbers and false flags.
 */
package com.talratra.guang.base.beans;

/** The signed-in user as the account service knows them. */
public class UserInfo {
    private String userId;
    private String aliUserId;
    private String currentCity;
    private String currentIp;
    private int mustangUserNum;
    private boolean bindWeixinFlag;
    private boolean bindAliFlag;
    private long currentTimeStamp;
    private long ctime;
    private String deviceId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getCurrentIp() {
        return currentIp;
    }

    public void setCurrentIp(String currentIp) {
        this.currentIp = currentIp;
    }

    public int getMustangUserNum() {
        return mustangUserNum;
    }

    public void setMustangUserNum(int mustangUserNum) {
        this.mustangUserNum = mustangUserNum;
    }

    /**
     * The boolean getters put the is prefix on the full field name, so JavaBean-style mappers see
     * properties named bindWeixinFlag and bindAliFlag.
     */
    public boolean isBindWeixinFlag() {
        return bindWeixinFlag;
    }

    public void setBindWeixinFlag(boolean bindWeixinFlag) {
        this.bindWeixinFlag = bindWeixinFlag;
    }

    public boolean isBindAliFlag() {
        return bindAliFlag;
    }

    public void setBindAliFlag(boolean bindAliFlag) {
        this.bindAliFlag = bindAliFlag;
    }

    /** The server's time when it answered (ms). */
    public long getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public void setCurrentTimeStamp(long currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }

    /** When the account was created (ms). */
    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    /** The device the saved user belongs to. */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "UserInfo{userId=" + userId + ", mustangUserNum=" + mustangUserNum + "}";
    }
}
