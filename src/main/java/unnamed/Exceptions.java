package unnamed;

public final class Exceptions
{
    @SuppressWarnings("unchecked")
    public static <T extends Throwable> void sneakyThrow(Throwable t) throws T
    {
        // The cast is erased at runtime, so checked exceptions pass undeclared.
        throw (T) t;
    }

    /**
     * Rethrows the given throwable unchanged; never returns normally.
     */
    public static Exception throwAsException(Throwable t) throws Exception
    {
        sneakyThrow(t);
        return null;
    }
}
