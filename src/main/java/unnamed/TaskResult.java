/*
 * Plain mutable request bean handed to TaskState.load. Every field is public and also has a getter
 * and setter, with no validation, so null is accepted everywhere. Unset values default to null, or
 * false for the priority flag.
 */
package unnamed;

import android.view.ViewGroup;

/** A custom source's ad request: the code position, the listener, the container and the price. */
public class TaskResult {
    public String positionSpaceId;
    public AdShowErrorListener showErrorListener;
    public ViewGroup container;
    public String adId;
    /**
     * Stays false unless a caller sets it; nothing in this class derives it from the price.
     */
    public boolean highestPriority;
    /**
     * Kept as text. Nothing here parses it, so the producer and the consuming task must agree on
     * its number format.
     */
    public String ecpmPrice;
    /**
     * Carried through unchanged for the task to report back with its events.
     */
    public String loadId;

    public String getPositionSpaceId() {
        return positionSpaceId;
    }

    public void setPositionSpaceId(String positionSpaceId) {
        this.positionSpaceId = positionSpaceId;
    }

    public AdShowErrorListener getShowErrorListener() {
        return showErrorListener;
    }

    public void setShowErrorListener(AdShowErrorListener showErrorListener) {
        this.showErrorListener = showErrorListener;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public boolean isHighestPriority() {
        return highestPriority;
    }

    public void setHighestPriority(boolean highestPriority) {
        this.highestPriority = highestPriority;
    }

    public String getEcpmPrice() {
        return ecpmPrice;
    }

    public void setEcpmPrice(String ecpmPrice) {
        this.ecpmPrice = ecpmPrice;
    }

    public String getLoadId() {
        return loadId;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }
}
