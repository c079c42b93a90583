/*
 * Immutable record of one reflection step; toString prints, for example, "Foo.bar (2)" for class
 * Foo, field bar and type 2.
 */
package unnamed;

/**
 * One step of a reflection path: the class searched, the field that led there, and how it was
 * reached (ReflectivePathSearcher's STEP_NONE, STEP_SUPERCLASS, STEP_FIELD).
 */
public class PathStep {
    public final String className;
    public final String fieldName;
    public final int type;

    public PathStep(String className, String fieldName, int type) {
        this.className = className;
        this.fieldName = fieldName;
        this.type = type;
    }

    @Override
    public String toString() {
        return className + "." + fieldName + " (" + type + ")";
    }
}
