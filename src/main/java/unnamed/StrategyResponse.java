/*
 * Mutable holder for a strategy answer. Both fields start as empty containers, so the getters
 * never return null unless a setter stores null.
 */
package unnamed;

import org.json.JSONArray;

import java.util.ArrayList;

/** An auto strategy answer (AdAutoStrategyManager): its flash items and the addresses of more. */
public class StrategyResponse {
    private ArrayList<FlashItem> flashItems = new ArrayList<>();
    private JSONArray addrs = new JSONArray();

    public ArrayList<FlashItem> getFlashItems() {
        return flashItems;
    }

    public void setFlashItems(ArrayList<FlashItem> flashItems) {
        // Stores the caller's list itself, not a copy, so later changes to that list show through
        // getFlashItems.
        this.flashItems = flashItems;
    }

    public JSONArray getAddrs() {
        return addrs;
    }

    public void setAddrs(JSONArray addrs) {
        this.addrs = addrs;
    }

    /** One flash entry of the answer (parsed by fastjson; no file reads its fields). */
    public static class FlashItem {
    }
}
