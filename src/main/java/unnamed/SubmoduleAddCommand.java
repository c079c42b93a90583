/*
 * Adds a git submodule to the repository. call checks the path, URL and name and rejects a path
 * the index already lists as a submodule. It then clones the URL into the work tree, with the git
 * directory kept under the parent's modules folder. Next it records the submodule in the
 * repository config and in .gitmodules, and stages both the path and .gitmodules. The fluent
 * setters must run before call, and the returned repository is left open for the caller.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import org.eclipse.jgit.api.CloneCommand;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.jgit.api.errors.JGitInternalException;
import org.eclipse.jgit.api.errors.NoFilepatternException;
import org.eclipse.jgit.errors.ConfigInvalidException;
import org.eclipse.jgit.internal.submodule.SubmoduleValidator;
import org.eclipse.jgit.submodule.SubmoduleWalk;
import org.eclipse.jgit.api.AddCommand;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.TransportCommand;
import org.eclipse.jgit.lib.ProgressMonitor;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.lib.StoredConfig;
import org.eclipse.jgit.storage.file.FileBasedConfig;
import org.eclipse.jgit.treewalk.filter.PathFilter;

public class SubmoduleAddCommand extends TransportCommand<SubmoduleAddCommand, Repository> {
    public ProgressMonitor monitor;

    public String path;

    public String uri;

    public String name;

    public SubmoduleAddCommand(Repository repo) {
        super(repo);
    }

    public SubmoduleAddCommand setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * Walks only the index's submodule entries that match path, and a single hit is enough to
     * report true; try-with-resources closes the walk on every exit.
     */
    public boolean submoduleExists() throws IOException {
        PathFilter tw = PathFilter.create(
                this.path);
        try (SubmoduleWalk w = SubmoduleWalk.forIndex(repo)) {
            if (w.setFilter(tw).next()) {
                return true;
            }
        }
        return false;
    }

    public SubmoduleAddCommand setUrl(String url) {
        this.uri = url;
        return this;
    }

    public SubmoduleAddCommand setProgressMonitor(ProgressMonitor monitor) {
        this.monitor = monitor;
        return this;
    }

    public SubmoduleAddCommand setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public Repository call() throws GitAPIException {
        checkCallable();
        if (path == null || path.length() == 0)
            throw new IllegalArgumentException(DataHolder.getInstance().field516);
        if (uri == null || uri.length() == 0)
            throw new IllegalArgumentException(DataHolder.getInstance().field752);

        // An empty name falls back to path, so the config sections are keyed by the path unless a
        // name is set.
        if (name == null || name.length() == 0)
            name = path;

        // A validation failure becomes an IllegalArgumentException carrying the validator's
        // message, before anything is written or cloned.
        try {
            SubmoduleValidator.assertValidSubmoduleName(name);
            SubmoduleValidator.assertValidSubmodulePath(path);
            SubmoduleValidator.assertValidSubmoduleUri(uri);
        } catch (SubmoduleValidator.SubmoduleValidationException e) {
            throw new IllegalArgumentException(e.getMessage());
        }

        try {
            if (submoduleExists())
                throw new JGitInternalException(MessageFormat.format(
                        DataHolder.getInstance().field655, path));
        } catch (IOException e) {
            throw new JGitInternalException(e.getMessage(), e);
        }

        final String normalizedPath;
        try {
            // A relative URI is resolved against the parent's remote here. The resolved form goes
            // to the clone and the local config, while .gitmodules keeps uri as given.
            normalizedPath = SubmoduleWalk.getSubmoduleRemoteUrl(repo, uri);
        } catch (IOException e) {
            throw new JGitInternalException(e.getMessage(), e);
        }

        final File gitDir = SubmoduleWalk.getSubmoduleDirectory(repo, path);
        org.eclipse.jgit.api.CloneCommand clone = GitFacade.cloneRepository();
        // Copies the transport settings set on this command, such as credentials and timeouts,
        // onto the clone.
        configure(clone);

        clone.setDirectory(gitDir);

        // The submodule's git directory lives under the parent's "modules" folder.
        clone.setGitDir(new File(new File(
                repo.getDirectory(),
                "modules"), path));

        clone.setURI(normalizedPath);

        if (monitor != null)
            clone.setProgressMonitor(monitor);
        Repository subRepo;
        // Closing the Git wrapper at the end of this block would release the repository, so
        // incrementOpen keeps subRepo usable for the caller, who must close it.
        try (Git git = clone.call()) {
            subRepo = git.getRepository();
            subRepo.incrementOpen();
        }

        StoredConfig config = repo.getConfig();
        config.setString("submodule", name,
                "url", normalizedPath);

        try {
            config.save();
        } catch (IOException e) {
            throw new JGitInternalException(e.getMessage(), e);
        }

        // .gitmodules is loaded before the update, so the sections of other submodules are kept
        // when it is saved again.
        FileBasedConfig c = new FileBasedConfig(
                new File(repo.getWorkTree(),
                        ".gitmodules"),
                repo.getFS());
        try {
            c.load();
            c.setString("submodule", name,
                    "path", path);

            c.setString("submodule", name,
                    "url", uri);
            c.save();
        } catch (IOException | ConfigInvalidException e) {
            throw new JGitInternalException(e.getMessage(), e);
        }
        // Staging the submodule path records its gitlink in the index, and that entry is what
        // submoduleExists finds on a later call for the same path.
        AddCommand addCmd = new AddCommand(repo);
        addCmd.addFilepattern(".gitmodules");

        addCmd.addFilepattern(path);
        try {
            addCmd.call();
        } catch (NoFilepatternException e) {
            throw new JGitInternalException(e.getMessage(), e);
        }
        return subRepo;
    }
}
