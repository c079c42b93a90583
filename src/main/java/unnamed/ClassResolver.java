/*
 * Maps a Java class to the ClassBinding that resolve returns for it.
 */
package unnamed;

public interface ClassResolver
{
    ClassBinding resolve(final Class<?> type);
}
