/*
 * Represents absent commit info, reporting a null commit and a count of zero.
 */
package unnamed;

import org.eclipse.jgit.revwalk.RevCommit;

public class NullCommitInfo extends CommitInfoBase {
    /**
     * Shared instance; the public constructor still allows others.
     */
    public static final NullCommitInfo INSTANCE = new NullCommitInfo();

    public NullCommitInfo() {
        super(false);
    }

    @Override public RevCommit getCommit() {
        return null; }

    @Override public int getCount() {
        return 0;
    } }
