/*
 * Buffers the contents of one annotation in memory as an ASM `AnnotationVisitor` and can replay
 * them into another visitor later. A node built from a descriptor stores its values as alternating
 * name/value entries. A node built from a list stores unnamed array elements. Enums are stored as
 * two-string arrays, and primitive arrays are stored as boxed lists. `accept` and `writeValue`
 * turn these shapes back into the matching `visitEnum`, `visitAnnotation`, `visitArray` and
 * `visit` calls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import org.objectweb.asm.AnnotationVisitor;

public class AnnotationNode extends AnnotationVisitor {
    /**
     * Holds the annotation descriptor. When it is null, the node collects array elements and no
     * names are stored.
     */
    public String name;
    public List<Object> values;

    public AnnotationNode(int api, String descriptor) {
        super(api);
        this.name = descriptor;
    }

    /**
     * Subclasses must call the constructor that takes an API version; calling this one from a
     * subclass throws `IllegalStateException`.
     */
    public AnnotationNode(String descriptor) {
        // API version
        this(458752, descriptor);
        if (getClass() != AnnotationNode.class) {
            throw new IllegalStateException();
        }
    }

    /**
     * Backs an array value: elements are appended straight into the caller's list, which the
     * parent node already holds.
     */
    public AnnotationNode(List<Object> list) {
        super(458752);
        this.values = list;
    }

    /**
     * Undoes the storage shapes that `visit` and the other methods produce. For example, a stored
     * `int[]{1,2}` became a list, so here it is replayed as `visitArray` with two unnamed `visit`
     * calls. Nested lists and nodes are handled by recursion.
     */
    public static void writeValue(AnnotationVisitor annotationVisitor, String str, Object obj) {
        AnnotationNode annotationNode;
        if (annotationVisitor != null) {
            if (obj instanceof String[]) {
                String[] strArr = (String[]) obj;
                annotationVisitor.visitEnum(str, strArr[0], strArr[1]);
                return;
            }
            if (obj instanceof AnnotationNode) {
                annotationNode = (AnnotationNode) obj;
                annotationNode.accept(annotationVisitor.visitAnnotation(str, annotationNode.name));
                return;
            }
            if (!(obj instanceof List)) {
                annotationVisitor.visit(str, obj);
                return;
            }
            AnnotationVisitor visitArray = annotationVisitor.visitArray(str);
            if (visitArray != null) {
                List list = (List) obj;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    writeValue(visitArray, null, list.get(i));
                }
                visitArray.visitEnd();
            }
        }
    }

    @Override
    public void visit(String str, Object obj) {
        if (this.values == null) {
            // Starting capacity is 2 for a name/value pair on a named node and 1 for a bare array
            // element.
            this.values = new ArrayList(this.name != null ? 2 : 1);
        }
        if (this.name != null) {
            this.values.add(str);
        }
        if (obj instanceof byte[]) {
            this.values.add(ArrayLists.toByteList((byte[]) obj));
            return;
        }
        if (obj instanceof boolean[]) {
            this.values.add(ArrayLists.toBooleanList((boolean[]) obj));
            return;
        }
        if (obj instanceof short[]) {
            this.values.add(ArrayLists.toShortList((short[]) obj));
            return;
        }
        if (obj instanceof char[]) {
            this.values.add(ArrayLists.toCharacterList((char[]) obj));
            return;
        }
        if (obj instanceof int[]) {
            this.values.add(ArrayLists.toIntegerList((int[]) obj));
            return;
        }
        if (obj instanceof long[]) {
            this.values.add(ArrayLists.toLongList((long[]) obj));
            return;
        }
        if (obj instanceof float[]) {
            this.values.add(ArrayLists.toFloatList((float[]) obj));
        } else if (obj instanceof double[]) {
            this.values.add(ArrayLists.toDoubleList((double[]) obj));
        } else {
            this.values.add(obj);
        }
    }

    /**
     * Reads entries in pairs, so it works on nodes that hold name/value entries, meaning nodes
     * built with a descriptor.
     */
    public void accept(AnnotationVisitor annotationVisitor) {
        if (annotationVisitor != null) {
            List<Object> list = this.values;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i += 2) {
                    writeValue(annotationVisitor, (String) this.values.get(i), this.values.get(i + 1));
                }
            }
            annotationVisitor.visitEnd();
        }
    }

    @Override
    public AnnotationVisitor visitArray(String str) {
        if (this.values == null) {
            this.values = new ArrayList(this.name != null ? 2 : 1);
        }
        if (this.name != null) {
            this.values.add(str);
        }
        ArrayList arrayList = new ArrayList();
        this.values.add(arrayList);
        // The child node writes into `arrayList`, so elements visited later land inside this
        // node's values.
        return new AnnotationNode(arrayList);
    }

    @Override
    public AnnotationVisitor visitAnnotation(String str, String str2) {
        if (this.values == null) {
            this.values = new ArrayList(this.name != null ? 2 : 1);
        }
        if (this.name != null) {
            this.values.add(str);
        }
        AnnotationNode annotationNode = new AnnotationNode(str2);
        this.values.add(annotationNode);
        return annotationNode;
    }

    @Override
    public void visitEnd() {
    }

    @Override
    public void visitEnum(String str, String str2, String str3) {
        if (this.values == null) {
            this.values = new ArrayList(this.name != null ? 2 : 1);
        }
        if (this.name != null) {
            this.values.add(str);
        }
        // Enum type descriptor and constant name are kept together; `writeValue` recognises the
        // `String[]` and emits `visitEnum`.
        this.values.add(new String[]{str2, str3});
    }

    public void visitVersion(int i) {
    }
}
