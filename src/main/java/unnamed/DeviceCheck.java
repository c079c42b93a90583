/*
 * Answers yes/no questions about the channel name from AdSdkFacade, comparing it with the primary
 * or secondary channel in the SDK config or with fixed numeric codes. Each method reads the
 * channel afresh on every call, and no state is kept between calls.
 */
package unnamed;

public class DeviceCheck {

    public static class Checks {

        public static boolean isAllowed() {

            String channel = AdSdkFacade.getChannelName();
            try {
                Integer.parseInt(channel);
            } catch (Exception ignored) {
            }

            // A primary-channel match wins outright; otherwise the result is the inverse of the
            // code test, e.g. channel "65" gives false and "50" gives true.
            if (matchesPrimary()) {
                return true;
            }

            return !isAllowedCode();
        }

        public static boolean matchesConfig() {

            String channel = AdSdkFacade.getChannelName();
            SdkParams config = AdSdkFacade.getConfig();
            // The channel string is the receiver of equals, so it must be non-null; the config
            // values may be null and simply fail to match.
            return channel.equals(config.getSecondaryChannel()) || channel.equals(config.getPrimaryChannel());
        }

        public static boolean matchesFallback() {
            String channel = AdSdkFacade.getChannelName();
            return channel.equals(AdSdkFacade.getConfig().getPrimaryChannel()) || channel.equals("63") || channel.equals("17");
        }

        public static boolean alwaysTrue() {
            return true;
        }

    }

    public static boolean matchesPrimary() {
        return AdSdkFacade.getChannelName().equals(AdSdkFacade.getConfig().getPrimaryChannel());
    }

    public static boolean isAllowedCode() {
        String channel = AdSdkFacade.getChannelName();
        // A non-numeric channel leaves the code at 0, which falls in no range or listed value
        // below, so the method returns false.
        int currentCode = 0;

        try {
            currentCode = Integer.parseInt(channel);
        } catch (Exception ignored) {
        }

        // is61toCode72
        if (61 <= currentCode && currentCode <= 72) {
            return true;
        }

        // is97toCode100
        if (97 <= currentCode && currentCode <= 100) {
            return true;
        }

        // is Code 45 or Code 95 or Code 104
        return currentCode == 45
                || currentCode == 95
                || currentCode == 104;
    }

    public static boolean isCode64() {
        return AdSdkFacade.getChannelName().equals("64");
    }

    public static boolean matchesSecondary() {
        return AdSdkFacade.getChannelName().equals(AdSdkFacade.getConfig().getSecondaryChannel());
    }

}
