/*
 * A response bean with public fields only.
 */
package com.talratra.guang.pack.bean;

/** The game account's login answer: the device, its token, whether the player is adult and, if not, the hours a day they may play. */
public class GameAccountLoginResponse {
    public String deviceId;
    public String token;
    /**
     * A Boolean object can be null when unset, which is distinct from false. Unboxing a null value
     * throws.
     */
    public Boolean isAdult;
    public float juvenilesPlayGameMaxHour;
}
