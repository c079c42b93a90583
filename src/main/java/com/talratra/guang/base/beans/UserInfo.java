package com.talratra.guang.base.beans;

/** The signed-in user as the account service knows them. */
public class UserInfo {
    private String userId;
    private String aliUserId;
    private String currentCity;
    private String currentIp;
    private int mustangUserNum;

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

    @Override
    public String toString() {
        return "UserInfo{userId=" + userId + ", mustangUserNum=" + mustangUserNum + "}";
    }
}
