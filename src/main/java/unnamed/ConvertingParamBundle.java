/*
 * Wraps an ASM annotation visitor and passes each annotation element through a Remapper before it
 * reaches the delegate. Plain values go through mapValue, while nested annotation and enum type
 * descriptors go through mapDesc; element keys and enum constant names pass unchanged. Nested
 * visitors returned by the delegate are wrapped again with the same remapper, so the conversion
 * reaches every nesting level.
 */
package unnamed;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.commons.Remapper;

public class ConvertingParamBundle extends AnnotationVisitor {
    public final Remapper converter;

    public ConvertingParamBundle(AnnotationVisitor av, Remapper converter) {
        // Uses a fixed API constant for the superclass; call the other constructor to choose the
        // api explicitly.
        this(458752, av, converter);
    }

    public ConvertingParamBundle(int api, AnnotationVisitor av, Remapper converter) {
        super(api, av);
        this.converter = converter;
    }

    @Override
    public void visit(String key, Object value) {
        super.visit(key, this.converter.mapValue(value));
    }

    @Override
    public AnnotationVisitor visitArray(String key) {
        AnnotationVisitor av = super.visitArray(key);
        if (av == null) {
            return null;
        } else {
            // A result identical to the av delegate returns this wrapper. Anything else is
            // wrapped with the same converter so nested entries are encoded too.
            return av == this.av ? this : new ConvertingParamBundle(this.api, av, this.converter);
        }
    }

    @Override
    public AnnotationVisitor visitAnnotation(String key, String value) {
        AnnotationVisitor av = super.visitAnnotation(key, this.converter.mapDesc(value));
        if (av == null) {
            return null;
        } else {
            // As with arrays, a nested annotation visitor that differs from the delegate gets its
            // own wrapper sharing this converter.
            return av == this.av ? this : new ConvertingParamBundle(this.api, av, this.converter);
        }
    }

    @Override
    public void visitEnum(String key, String repeat, String value) {
        // Only the enum's type descriptor is remapped; the constant name in value is forwarded as
        // given.
        super.visitEnum(key, this.converter.mapDesc(repeat), value);
    }
}
