/*
 * Builds a StrategyResponse from JSON text. The flash array is bound to FlashItem objects through
 * fastjson, and the addr array is stored as it comes.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads an auto strategy answer as AdAutoStrategyManager reads the flash one: the "flash" items and
 * the "addr" addresses. A text that is not such an object gives an empty answer.
 */
public final class AutoStrategyParser {
    private AutoStrategyParser() {
    }

    public static StrategyResponse parseStrategy(String data) {
        StrategyResponse res = new StrategyResponse();
        // Any failure, such as malformed text, a null argument or a flash item fastjson cannot
        // bind, is logged and the response built so far is returned. Callers therefore always get
        // a non-null object.
        try {
            JSONObject json = new JSONObject(data);
            JSONArray flash = json.optJSONArray("flash");
            if (flash != null) {
                // The array is written back to text so that fastjson can bind it, and its items
                // are added to the response's existing list.
                res.getFlashItems().addAll(JSON.parseArray(flash.toString(), StrategyResponse.FlashItem.class));
            }
            JSONArray addrs = json.optJSONArray("addr");
            if (addrs != null) {
                res.setAddrs(addrs);
            }
        } catch (Exception e) {
            AdLogger.warn(AdAutoStrategyManager.TAG, "parse: " + e.getMessage());
        }
        return res;
    }
}
