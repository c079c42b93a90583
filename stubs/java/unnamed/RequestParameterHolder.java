// Stand-in for an internal type of the vivo push SDK (com.vivo.push 3.0.0.4), whose copied parts in
// src/main/java/unnamed name it; the SDK is not served and this type is in no file (README: Stand-ins).
package unnamed;

/**
 * The push service's registration answer: the app id (key) and the registration id it was given
 * (value). The command code is this stand-in's (the SDK's is not in the tree).
 */
public final class RequestParameterHolder extends BaseCommand {
    private String key;
    private String value;

    public RequestParameterHolder() {
        super(5);
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void restoreState(CommandData data) {
        key = data.getString("app_id");
        value = data.getString("reg_id");
    }

    @Override
    public void saveState(CommandData data) {
        data.putString("app_id", key);
        data.putString("reg_id", value);
    }
}
