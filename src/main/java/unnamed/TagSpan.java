/*
 * Holds one try-catch block of an ASM method tree (start, end and handler tags plus the type
 * string) with its type annotations, and replays them to a MethodVisitor. applyTo visits the block
 * before its annotations, because ASM attaches visitTryCatchAnnotation to the block visited last.
 * setFlags rewrites the type reference of every annotation in both lists.
 */
package unnamed;

import java.util.List;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.TypeAnnotationNode;

public class TagSpan {
    public LabelNode startTag;
    public LabelNode endTag;
    public LabelNode nextTag;
    public String label;
    public List<TypeAnnotationNode> leftItems;
    public List<TypeAnnotationNode> rightItems;

    public TagSpan(LabelNode startTag, LabelNode endTag, LabelNode nextTag, String label) {
        this.startTag = startTag;
        this.endTag = endTag;
        this.nextTag = nextTag;
        this.label = label;
    }

    public void applyTo(MethodVisitor writer) {
        Label s = startTag.getLabel();
        Label e = endTag.getLabel();
        // A null handler tag is passed on as a null label instead of being dereferenced.
        Label n = nextTag == null ? null : nextTag.getLabel();
        writer.visitTryCatchBlock(s, e, n, label);

        AnnotationVisitor r;
        if (leftItems != null) {

            for (int size = leftItems.size(), i = 0; i < size; ++i) {
                TypeAnnotationNode item = leftItems.get(i);
                r = writer.visitTryCatchAnnotation(item.typeRef, item.typePath, item.desc, true);
                // accept fills the annotation's values into the visitor returned for it; the true
                // argument above marks left items visible and right items are written with false.
                item.accept(r);
            }
        }

        if (rightItems != null) {

            for (int size = rightItems.size(), i = 0; i < size; ++i) {
                TypeAnnotationNode item = rightItems.get(i);
                r = writer.visitTryCatchAnnotation(item.typeRef, item.typePath, item.desc, false);
                item.accept(r);
            }
        }
    }

    /**
     * For example, flags 3 gives 0x42000000 | 0x300 = 0x42000300; values up to 0xFFFF land in bits
     * 8 to 23 and leave the top byte as set.
     */
    public void setFlags(int flags) {
        // Shift the value into place and combine it with the fixed high bits
        flags = 0x42000000 | (flags << 8);

        if (leftItems != null) {

            for (int size = leftItems.size(), i = 0; i < size; ++i) {
                leftItems.get(i).typeRef = flags;
            }
        }

        if (rightItems != null) {

            for (int size = rightItems.size(), i = 0; i < size; ++i) {
                rightItems.get(i).typeRef = flags;
            }
        }
    }
}
