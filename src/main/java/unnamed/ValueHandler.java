package unnamed;

/**
 * Converts a value for a target class; canHandle reports which classes are supported.
 */
public interface ValueHandler<T> {

    /**
     * @param value The value to handle
     */
    T handle(Object value, Class<?> clazz) throws Exception;


    boolean canHandle(Class<?> clazz);

}
