package unnamed;

import java.util.List;

public class TagSpan {
    public ShapeKey startTag;
    public ShapeKey endTag;
    public ShapeKey nextTag;
    public String label;
    public List<SpanItem> leftItems;
    public List<SpanItem> rightItems;

    public TagSpan(ShapeKey startTag, ShapeKey endTag, ShapeKey nextTag, String label) {
        this.startTag = startTag;
        this.endTag = endTag;
        this.nextTag = nextTag;
        this.label = label;
    }

    /**
     * startTag and endTag must be set; nextTag may be null. The span is written before any item.
     */
    public void applyTo(ShapeWriter writer) {
        Marker s = startTag.getMarker();
        Marker e = endTag.getMarker();
        Marker n = nextTag == null ? null : nextTag.getMarker();
        writer.writeSpan(s, e, n, label);

        Object r;
        if (leftItems != null) {

            for (int size = leftItems.size(), i = 0; i < size; ++i) {
                SpanItem item = leftItems.get(i);
                // Left items pass true and right items pass false; each item receives what its
                // visit returned.
                r = writer.visitItem(item.flags, item.location, item.descriptor, true);
                item.accept(r);
            }
        }

        if (rightItems != null) {

            for (int size = rightItems.size(), i = 0; i < size; ++i) {
                SpanItem item = rightItems.get(i);
                r = writer.visitItem(item.flags, item.location, item.descriptor, false);
                item.accept(r);
            }
        }
    }

    /**
     * Every item in both lists gets the same value, e.g. 5 becomes 0x42000500; bits above 24 are
     * shifted out.
     */
    public void setFlags(int flags) {
        // Shift the value into place and combine it with the fixed high bits
        flags = 0x42000000 | (flags << 8);

        if (leftItems != null) {

            for (int size = leftItems.size(), i = 0; i < size; ++i) {
                leftItems.get(i).flags = flags;
            }
        }

        if (rightItems != null) {

            for (int size = rightItems.size(), i = 0; i < size; ++i) {
                rightItems.get(i).flags = flags;
            }
        }
    }
}
