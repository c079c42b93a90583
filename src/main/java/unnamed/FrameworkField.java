/*
 * Wraps a java.lang.reflect.Field, rejecting null at construction. Declaring class, annotations,
 * type, modifiers, name and value reads are forwarded to it.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class FrameworkField extends ReflectiveMember<FrameworkField> {

    public final Field field;

    public FrameworkField(Field field) {
        if (field == null) {
            throw new NullPointerException("FrameworkField cannot be created without an underlying field.");
        }
        this.field = field;
    }

    @Override
    public Class<?> getDeclaringClass() {
        return field.getDeclaringClass();
    }

    @Override
    public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
        return field.getAnnotation(annotationClass);
    }

    @Override
    public Annotation[] getAnnotations() {
        return field.getAnnotations();
    }

    @Override
    public Class<?> getType() {
        return field.getType();
    }

    @Override
    public String toString() {
        return field.toString();
    }

    @Override
    public boolean isSameAs(FrameworkField frameworkField) {
        // Sameness is by name only, so same-named fields of two unrelated classes count as the
        // same. A null argument throws NullPointerException.
        return frameworkField.getName().equals(getName());
    }

    @Override
    public String getName() {
        return getField().getName();
    }

    @Override
    public int getModifiers() {
        return field.getModifiers();
    }

    public Object getValue(Object target) throws IllegalArgumentException, IllegalAccessException {
        // Field.get ignores target for a static field. For an instance field, target must be an
        // instance of the declaring class, and a non-public field must be made accessible first.
        return field.get(target);
    }

    public Field getField() {
        return field;
    }

}
