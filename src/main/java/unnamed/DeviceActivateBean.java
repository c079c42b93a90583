/*
 * A plain data holder filled by JSON parsing, with no logic; it adds to the fields inherited from
 * PrejudgeNatureBean. applyCancelTime is a Long and stays null when absent, while the boolean
 * flags default to false.
 */
package unnamed;

import java.util.List;

/**
 * The attribution server's answer about the device (JsonBeanParser.parseDeviceActivateBean):
 * the attribution, the location and campaign details, the account's cancellation (whether it is
 * cancelled, whether that can be undone, since when), the service-stop notice (shown or not, its
 * title and content) and the business codes behaviour is uploaded for.
 */
public class DeviceActivateBean extends PrejudgeNatureBean {
    public boolean status;
    public String city;
    public String province;
    public String winningIdea;
    public String marketingPlatform;
    public boolean cancelAccount;
    public boolean canCancel;
    public Long applyCancelTime;
    public boolean showNotice;
    public String noticeContent;
    public String noticeTitle;
    public List<String> customizeCodeList;
    public String materialId;
    public String materialAccountId;
}
