/*
 * Holds one named string parameter as a public key and value pair, whose equality and hash code
 * depend on the key alone, so items can be found or deduplicated by name whatever their value.
 */
package unnamed;

/**
 * <p>
 * 参数对象
 */
public final class ConfigItem {
    /**
     * 参数名
     */
    public String mKey;
    /**
     * 参数值
     */
    public String mValue;

    public ConfigItem(String mKey, String mValue) {
        this.mKey = mKey;
        this.mValue = mValue;
    }

    public final String getKey() {
        return mKey;
    }

    public final String getValue() {
        return mValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        ConfigItem other = (ConfigItem) obj;
        // Values are not compared: ConfigItem("a","1") equals ConfigItem("a","2"), so a HashSet
        // keeps only the first of the two.
        if (mKey == null) {
            if (other.mKey != null) return false;
        } else if (!mKey.equals(other.mKey)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mKey == null) ? 0 : mKey.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "ConfigItem{" +
                "mKey='" + mKey + '\'' +
                ", mValue='" + mValue + '\'' +
                '}';
    }
}
