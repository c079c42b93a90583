/*
 * One abstract method; each subclass decides how an AdRenderer's material is drawn.
 */
package unnamed;

/**
 * Puts a native ad's material (its own view or its image) into a render style's container.
 */
public abstract class BaseRender {
    public abstract void render(AdRenderer<?> ad);
}
