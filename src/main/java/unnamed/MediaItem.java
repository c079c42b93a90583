/*
 * Holds one media entry's URL, size, timestamp, enabled flag, label, optional name and priority,
 * and orders entries by timestamp.
 */
package unnamed;

public class MediaItem implements Comparable<MediaItem> {

    public String url;
    public int width;
    public int height;
    public long timestamp;
    public boolean enabled;
    public String name;
    public String label;
    public int priority;

    public MediaItem(String url, int width, int height, boolean enabled, long timestamp, int priority, String label) {
        this(url, width, height, enabled, timestamp, label);
        // The six-argument constructor leaves priority at 0 and name at null; name is set only
        // through setName.
        this.priority = priority;
    }

    public MediaItem(String url, int width, int height, boolean enabled, long timestamp, String label) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.enabled = enabled;
        this.timestamp = timestamp;
        this.label = label;
    }

    public int getPriority() {
        return priority;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public int compareTo(MediaItem item) {
        // Ascending by timestamp: with this at 5 and item at 3 the result is 1, so earlier items
        // sort first. Equal timestamps compare as 0, and all other fields are ignored.
        if (item.getTimestamp() < timestamp) {
            return 1;
        } else if (item.getTimestamp() == timestamp) {
            return 0;
        } else {
            return -1;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }
}
