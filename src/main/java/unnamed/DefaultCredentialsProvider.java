/*
 * Abstract provider of credentials for JGit transports, with a process-wide default kept in a
 * volatile static field. Subclasses answer isInteractive, isSupported and fill, and
 * fillCredentials adapts a list to the array form of fill.
 */
package unnamed;

import java.util.List;

import org.eclipse.jgit.errors.UnsupportedCredentialItem;
import org.eclipse.jgit.transport.CredentialItem;
import org.eclipse.jgit.transport.URIish;

public abstract class DefaultCredentialsProvider {

    public static volatile DefaultCredentialsProvider defaultProvider = null;

    public static void setDefault(final DefaultCredentialsProvider p) {
        defaultProvider = p;
    }

    public static DefaultCredentialsProvider getDefault() {
        return defaultProvider;
    }

    /**
     * Returns true as soon as any item is null. An empty array returns false.
     */
    public static boolean hasNullItem(CredentialItem... items) {
        for (CredentialItem i : items)
            if (i == null)
                return true;
        return false;
    }

    public abstract boolean isInteractive();

    public abstract boolean isSupported(CredentialItem... items);

    public boolean fillCredentials(final URIish uri,
             final List<CredentialItem> items)
            throws UnsupportedCredentialItem {
        return fill(uri, items.toArray(new CredentialItem[0]));
    }

    public abstract boolean fill(URIish uri, CredentialItem... items)
            throws UnsupportedCredentialItem;

    /**
     * The default does nothing. Subclasses may override it to forget cached credentials for a URI.
     */
    public void reset(URIish uri) {
    }
}
