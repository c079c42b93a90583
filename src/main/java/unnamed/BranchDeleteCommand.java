/*
 * Deletes a set of git refs by name through JGit and returns the full names of the refs it
 * removed. setBranches fills the name set, then call() resolves each name with findRef, runs a
 * forced RefUpdate.delete, and sorts each result through getResultOrdinalMap into "counts as
 * deleted" or "abort". Both methods run checkCallable first. A failure part way through leaves
 * earlier deletions in place, and the partial result list is not returned.
 */
package unnamed;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.jgit.api.errors.JGitInternalException;
import org.eclipse.jgit.lib.Ref;
import org.eclipse.jgit.lib.RefUpdate;
import org.eclipse.jgit.api.GitCommand;
import org.eclipse.jgit.lib.Repository;

public class BranchDeleteCommand extends GitCommand<List<String>> {

    /**
     * A HashSet, so duplicate names collapse into one deletion and the deletion order is not the
     * order the caller passed.
     */
    public final Set<String> branchNames = new HashSet<String>();
    /**
     * The array is cached in a volatile field without locking. Two threads racing here may each
     * build an array, but both arrays hold the same contents, so whichever write wins is
     * equivalent.
     */
    public static volatile int[] resultOrdinalMap;

    // Lazily maps RefUpdate.Result ordinals to fixed codes, skipping constants missing at runtime
    public static int[] getResultOrdinalMap() {
        int[] array = resultOrdinalMap;
        if (array != null) {
            return array;
        }
        // The array is sized to the runtime enum, so every ordinal indexes safely. Any constant
        // not assigned below keeps code 0, which call() treats as deleted.
        final int[] array2 = new int[RefUpdate.Result.values().length];
        try {
            array2[RefUpdate.Result.FAST_FORWARD.ordinal()] = 6;
        } catch (NoSuchFieldError noSuchFieldError) {
        }
        try {
            array2[RefUpdate.Result.FORCED.ordinal()] = 5;
        } catch (NoSuchFieldError noSuchFieldError2) {
        }
        try {
            array2[RefUpdate.Result.IO_FAILURE.ordinal()] = 9;
        } catch (NoSuchFieldError noSuchFieldError3) {
        }
        try {
            array2[RefUpdate.Result.LOCK_FAILURE.ordinal()] = 2;
        } catch (NoSuchFieldError noSuchFieldError4) {
        }
        try {
            array2[RefUpdate.Result.NEW.ordinal()] = 4;
        } catch (NoSuchFieldError noSuchFieldError5) {
        }
        try {
            array2[RefUpdate.Result.NOT_ATTEMPTED.ordinal()] = 1;
        } catch (NoSuchFieldError noSuchFieldError6) {
        }
        try {
            array2[RefUpdate.Result.NO_CHANGE.ordinal()] = 3;
        } catch (NoSuchFieldError noSuchFieldError7) {
        }
        try {
            array2[RefUpdate.Result.REJECTED.ordinal()] = 7;
        } catch (NoSuchFieldError noSuchFieldError8) {
        }
        try {
            array2[RefUpdate.Result.REJECTED_CURRENT_BRANCH.ordinal()] = 8;
        } catch (NoSuchFieldError noSuchFieldError9) {
        }
        try {
            array2[RefUpdate.Result.REJECTED_MISSING_OBJECT.ordinal()] = 11;
        } catch (NoSuchFieldError noSuchFieldError10) {
        }
        try {
            array2[RefUpdate.Result.REJECTED_OTHER_REASON.ordinal()] = 12;
        } catch (NoSuchFieldError noSuchFieldError11) {
        }
        try {
            array2[RefUpdate.Result.RENAMED.ordinal()] = 10;
        } catch (NoSuchFieldError noSuchFieldError12) {
        }
        return resultOrdinalMap = array2;
    }

    public BranchDeleteCommand(final Repository repo) {
        super(repo);
    }

    /**
     * Replaces any names set earlier instead of appending to them. A null array element is stored
     * as is and skipped later in call().
     */
    public BranchDeleteCommand setBranches(final String... branchNames) {
        this.checkCallable();
        this.branchNames.clear();
        this.branchNames.addAll(Arrays.asList(branchNames));
        return this;
    }

    @Override
    public List<String> call() throws GitAPIException {
        this.checkCallable();
        final List<String> result = new ArrayList<String>();
        // With no names, no ref is touched and an empty list is returned.
        if (!this.branchNames.isEmpty()) {
            try {
                for (String branchToDelete : this.branchNames) {
                    if (branchToDelete == null) {
                        continue;
                    }
                    // findRef resolves a short name such as "feature" to its full ref, such as
                    // "refs/heads/feature". A name that matches no ref is skipped silently and
                    // does not appear in the result.
                    Ref currentRef = this.repo.findRef(branchToDelete);
                    if (currentRef == null) {
                        continue;
                    }
                    // The resolved full name is what gets updated and reported, not the name the
                    // caller gave.
                    branchToDelete = currentRef.getName();
                    final RefUpdate update = this.repo.updateRef(branchToDelete);
                    update.setForceUpdate(true);
                    final RefUpdate.Result deleteResult = update.delete();
                    // Codes 2, 7, 8 and 9 (LOCK_FAILURE, REJECTED, REJECTED_CURRENT_BRANCH,
                    // IO_FAILURE) abort the whole call, and branches deleted earlier stay deleted.
                    // Every other result counts as deleted.
                    switch (getResultOrdinalMap()[deleteResult.ordinal()]) {
                        case 2:
                        case 7:
                        case 8:
                        case 9: {
                            // The result name, such as LOCK_FAILURE, is passed as the format
                            // argument to the DataHolder message pattern.
                            throw new JGitInternalException(MessageFormat.format(DataHolder.getInstance().field211, deleteResult
                                    .name()));
                        }
                        default: {
                            // Example: NO_CHANGE maps to 3 and FORCED maps to 5; both fall through
                            // to here and are listed as deleted.
                            result.add(branchToDelete);
                        }
                    }
                }
            } catch (IOException ioe) {
                // An I/O error from findRef or the update ends the loop the same way a rejected
                // result does. Refs already removed stay removed.
                throw new JGitInternalException(ioe.getMessage(), ioe);
            }
        }
        return result;
    }
}
