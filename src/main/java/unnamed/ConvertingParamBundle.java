package unnamed;

public class ConvertingParamBundle extends u30070Ou3007o8 {
    public final ValueEncoder converter;

    public ConvertingParamBundle(u30070Ou3007o8 av, ValueEncoder converter) {
        this(458752, av, converter);
    }

    public ConvertingParamBundle(int api, u30070Ou3007o8 av, ValueEncoder converter) {
        super(api, av);
        this.converter = converter;
    }

    @Override
    public void O8〇oO8〇88(String key, Object value) {
        // The value is encoded before being forwarded, and the key is left unchanged.
        super.O8〇oO8〇88(key, this.converter.encodeValue(value));
    }

    @Override
    public u30070Ou3007o8 〇O8(String key) {
        u30070Ou3007o8 av = super.〇O8(key);
        if (av == null) {
            return null;
        } else {
            // A result identical to the 〇Ooo delegate returns this wrapper. Anything else is
            // wrapped with the same converter so nested entries are encoded too.
            return av == this.〇Ooo ? this : new ConvertingParamBundle(this.O8〇oO8〇88, av, this.converter);
        }
    }

    @Override
    public u30070Ou3007o8 〇Ooo(String key, String value) {
        u30070Ou3007o8 av = super.〇Ooo(key, this.converter.encodeString(value));
        if (av == null) {
            return null;
        } else {
            return av == this.〇Ooo ? this : new ConvertingParamBundle(this.O8〇oO8〇88, av, this.converter);
        }
    }

    @Override
    public void 〇oO(String key, String repeat, String value) {
        // Only repeat is encoded here. The value is passed through unchanged.
        super.〇oO(key, this.converter.encodeString(repeat), value);
    }
}
