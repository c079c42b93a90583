package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import org.eclipse.jgit.api.ArchiveCommand;
import org.eclipse.jgit.api.CheckoutCommand;
import org.eclipse.jgit.api.CloneCommand;
import org.eclipse.jgit.api.CreateBranchCommand;
import org.eclipse.jgit.api.ListBranchCommand;
import org.eclipse.jgit.api.MergeCommand;
import org.eclipse.jgit.api.NameRevCommand;
import org.eclipse.jgit.api.RebaseCommand;
import org.eclipse.jgit.api.RemoteSetUrlCommand;
import org.eclipse.jgit.api.ResetCommand;
import org.eclipse.jgit.api.SubmoduleDeinitCommand;
import org.eclipse.jgit.api.AddCommand;
import org.eclipse.jgit.api.BlameCommand;
import org.eclipse.jgit.api.CherryPickCommand;
import org.eclipse.jgit.api.CleanCommand;
import org.eclipse.jgit.api.CommitCommand;
import org.eclipse.jgit.api.DeleteTagCommand;
import org.eclipse.jgit.api.DescribeCommand;
import org.eclipse.jgit.api.DiffCommand;
import org.eclipse.jgit.api.FetchCommand;
import org.eclipse.jgit.api.GarbageCollectCommand;
import org.eclipse.jgit.api.InitCommand;
import org.eclipse.jgit.api.ListTagCommand;
import org.eclipse.jgit.api.LogCommand;
import org.eclipse.jgit.api.LsRemoteCommand;
import org.eclipse.jgit.api.PullCommand;
import org.eclipse.jgit.api.PushCommand;
import org.eclipse.jgit.api.ReflogCommand;
import org.eclipse.jgit.api.RemoteAddCommand;
import org.eclipse.jgit.api.RemoteListCommand;
import org.eclipse.jgit.api.RevertCommand;
import org.eclipse.jgit.api.RmCommand;
import org.eclipse.jgit.api.StashApplyCommand;
import org.eclipse.jgit.api.StashCreateCommand;
import org.eclipse.jgit.api.StashDropCommand;
import org.eclipse.jgit.api.StashListCommand;
import org.eclipse.jgit.api.StatusCommand;
import org.eclipse.jgit.api.SubmoduleStatusCommand;
import org.eclipse.jgit.api.SubmoduleSyncCommand;
import org.eclipse.jgit.api.SubmoduleUpdateCommand;
import org.eclipse.jgit.api.TagCommand;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.lib.RepositoryBuilder;
import org.eclipse.jgit.lib.RepositoryCache;
import org.eclipse.jgit.lib.internal.WorkQueue;
import org.eclipse.jgit.nls.NLS;
import org.eclipse.jgit.util.FS;

/**
 * Facade to the commands that operate on one repository.
 * <p>JGit keeps most command constructors protected for its own Git class, so those commands are
 * made here as empty anonymous subclasses ({@code new XCommand(repository) {}}).</p>
 */
public class GitFacade implements AutoCloseable {

    /**
     * Every command factory below passes this same connection, so all commands built from one
     * facade share it.
     */
    public final Repository repository;

    /**
     * True only when this facade opened the connection itself; it then decides whether close()
     * closes the repository.
     */
    public final boolean closeRepository;

    /**
     * Wraps the given repository without taking over the responsibility for closing it.
     * Typically simple users should prefer {@link #open(File)}.
     *
     * @param repository the connection
     */
    public GitFacade(Repository repository) {
        // False keeps ownership with the caller, so close() on this facade leaves the connection
        // open.
        this(repository, false);
    }

    /**
     * Open a GIT connection for the given GIT control directory.
     * <p>The returned object closes the connection when {@code close} is invoked.</p>
     *
     * @param gitDir the GIT control directory
     * @param fs     the filesystem abstraction to be used
     * @return a GIT connection representation
     * @throws IOException in case you cannot open the repository
     */

    public static GitFacade open(File gitDir, FS fs) throws IOException {
        // The directory is first resolved through DirectoryKey with the same filesystem, and the
        // builder receives the resolved directory rather than gitDir as given.
        final RepositoryCache.FileKey repositoryBuilder = RepositoryCache.FileKey.lenient(gitDir, fs);
        // setMustExist(true) makes the build fail on a directory without a repository instead of
        // accepting it, and that failure surfaces as the declared IOException.
        final Repository repository = new RepositoryBuilder()
                .setFS(fs)
                .setGitDir(repositoryBuilder.getFile())
                .setMustExist(true)
                .build();
        // we created a repository connection -> so in this case the close() method shall close this connection too
        return new GitFacade(repository, true);
    }

    /**
     * Open a GIT connection for the given GIT control directory using the default filesystem abstraction.
     * <p>The returned object closes the connection when {@code close} is invoked.</p>
     *
     * @param gitDir the GIT control directory
     * @return a GIT connection representation
     * @throws IOException in case you cannot open the repository
     */
    public static GitFacade open(File gitDir) throws IOException {
        // Same as open(File, fs) with FS.DETECTED as the filesystem, so the returned
        // facade also owns and closes its connection.
        return open(gitDir, FS.DETECTED);
    }

    /**
     * Init command
     *
     * @return init command
     */
    public static InitCommand init() {
        // There is no repository yet, so the command takes none.
        return new InitCommand();
    }

    /**
     * Clone command
     *
     * @return clone command
     */
    public static CloneCommand cloneRepository() {
        // Static and independent of any facade's connection, so it can run before a repository
        // exists.
        return new CloneCommand();
    }

    /**
     * Shuts down the shared executor and releases global resources.
     */
    public static void shutdown() {
        // Both steps are process-wide and affect every GitFacade, not just one, so call this only
        // when no command is in use. The executor is stopped before the global resources are
        // released.
        WorkQueue.getExecutor().shutdownNow();
        NLS.clear();
    }

    /**
     * Wrap an existing {@code repository}
     *
     * @param repository an existing git repository connection
     * @return a Git object using {@code repository}
     */
    public static GitFacade wrap(Repository repository) {
        // Same as the one-argument constructor: the caller keeps ownership and close() will not
        // close the connection.
        return new GitFacade(repository);
    }

    /**
     * stash create command
     *
     * @return a {@link StashCreateCommand} object.
     */
    public StashCreateCommand stashCreate() {
        return new StashCreateCommand(repository);
    }

    /**
     * stash apply command
     *
     * @return a {@link StashApplyCommand} object.
     */
    public StashApplyCommand stashApply() {
        return new StashApplyCommand(repository);
    }

    /**
     * rebase command
     *
     * @return a {@link org.eclipse.jgit.api.RebaseCommand} instance
     */
    public RebaseCommand rebase() {
        return new RebaseCommand(repository) {};
    }

    /**
     * cherry-pick command
     *
     * @return a {@link CherryPickCommand} object.
     */
    public CherryPickCommand cherryPick() {
        return new CherryPickCommand(repository) {};
    }

    /**
     * describe command
     *
     * @return a {@link DescribeCommand} object.
     */
    public DescribeCommand describe() {
        return new DescribeCommand(repository) {};
    }

    /**
     * blame command
     *
     * @return a {@link BlameCommand} object.
     */
    public BlameCommand blame() {
        return new BlameCommand(repository);
    }

    /**
     * clean command
     *
     * @return a {@link CleanCommand} object.
     */
    public CleanCommand clean() {
        return new CleanCommand(repository) {};
    }

    /**
     * fetch command
     *
     * @return a {@link FetchCommand} object.
     */
    public FetchCommand fetch() {
        return new FetchCommand(repository) {};
    }

    /**
     * push command
     *
     * @return a {@link PushCommand} object.
     */
    public PushCommand push() {
        return new PushCommand(repository) {};
    }

    /**
     * reset command
     *
     * @return a {@link org.eclipse.jgit.api.ResetCommand} object.
     */
    public ResetCommand reset() {
        return new ResetCommand(repository);
    }

    /**
     * Access the repository this Git instance was created with.
     *
     * @return repository the repository
     */
    public Repository getRepository() {
        // Returned even after close(), so callers must not assume the connection is still open.
        return repository;
    }

    /**
     * ls-remote command
     *
     * @return a {@link LsRemoteCommand} object.
     */
    public LsRemoteCommand lsRemote() {
        return new LsRemoteCommand(repository);
    }

    /**
     * tag list command
     *
     * @return a {@link ListTagCommand} object.
     */
    public ListTagCommand tagList() {
        return new ListTagCommand(repository) {};
    }

    /**
     * submodule add command
     *
     * @return a {@link SubmoduleAddCommand} object.
     */
    public SubmoduleAddCommand submoduleAdd() {
        return new SubmoduleAddCommand(repository);
    }

    /**
     * add command
     *
     * @return a {@link AddCommand} object.
     */
    public AddCommand add() {
        return new AddCommand(repository);
    }

    /**
     * branch delete command
     *
     * @return a {@link BranchDeleteCommand} object.
     */
    public BranchDeleteCommand branchDelete() {
        return new BranchDeleteCommand(repository);
    }

    /**
     * log command
     *
     * @return a {@link LogCommand} object.
     */
    public LogCommand log() {
        return new LogCommand(repository) {};
    }

    /**
     * Closes the repository if this object opened it.
     */
    @Override
    public void close() {
        // Only a facade that opened its connection closes it; wrapped connections are left to
        // whoever supplied them.
        if (closeRepository) {
            repository.close();
        }
    }

    /**
     * diff command
     *
     * @return a {@link DiffCommand} object.
     */
    public DiffCommand diff() {
        return new DiffCommand(repository) {};
    }

    /**
     * status command
     *
     * @return a {@link StatusCommand} object.
     */
    public StatusCommand status() {
        return new StatusCommand(repository) {};
    }

    /**
     * reflog command
     *
     * @return a {@link ReflogCommand} object.
     */
    public ReflogCommand reflog() {
        return new ReflogCommand(repository);
    }

    /**
     * checkout command
     *
     * @return a {@link org.eclipse.jgit.api.CheckoutCommand} object.
     */
    public CheckoutCommand checkout() {
        return new CheckoutCommand(repository) {};
    }

    /**
     * remote-set-url command
     *
     * @return a {@link RemoteSetUrlCommand} object.
     */
    public RemoteSetUrlCommand remoteSetUrl() {
        return new RemoteSetUrlCommand(repository) {};
    }

    /**
     * remote add command
     *
     * @return a {@link RemoteAddCommand} object.
     */
    public RemoteAddCommand remoteAdd() {
        return new RemoteAddCommand(repository) {};
    }

    /**
     * remote list command
     *
     * @return a {@link RemoteListCommand} object.
     */
    public RemoteListCommand remoteList() {
        return new RemoteListCommand(repository) {};
    }

    /**
     * name-rev command
     *
     * @return a {@link NameRevCommand} object.
     */
    public NameRevCommand nameRev() {
        return new NameRevCommand(repository) {};
    }

    /**
     * Returns a string representation containing the repository.
     *
     * @return string representation of object
     */
    @Override
    public String toString() {
        // The text depends entirely on the repository's own toString.
        return "Git[" + repository + "]";
    }

    /**
     * Return a commit command.
     *
     * @return a {@link CommitCommand} object.
     */
    public CommitCommand commit() {
        return new CommitCommand(repository) {};
    }

    /**
     * Return a revert command.
     *
     * @return a {@link RevertCommand} object.
     */
    public RevertCommand revert() {
        return new RevertCommand(repository) {};
    }

    /**
     * Return a pull command.
     *
     * @return a {@link PullCommand} object.
     */
    public PullCommand pull() {
        return new PullCommand(repository) {};
    }

    /**
     * Return a merge command.
     *
     * @return a {@link MergeCommand} object.
     */
    public MergeCommand merge() {
        return new MergeCommand(repository) {};
    }

    /**
     * Return a tag create command.
     *
     * @return a {@link TagCommand} object.
     */
    public TagCommand tagCreate() {
        return new TagCommand(repository) {};
    }

    /**
     * Return a rm command.
     *
     * @return a {@link RmCommand} object.
     */
    public RmCommand rm() {
        // Receives the live connection.
        return new RmCommand(repository);
    }

    /**
     * Return a archive command.
     *
     * @return a {@link ArchiveCommand} object.
     */
    public ArchiveCommand archive() {
        return new ArchiveCommand(repository);
    }

    /**
     * Return a stash list command.
     *
     * @return a {@link StashListCommand} object.
     */
    public StashListCommand stashList() {
        return new StashListCommand(repository);
    }

    /**
     * Return the gc command
     *
     * @return a {@link GarbageCollectCommand} object.
     */
    public GarbageCollectCommand gc() {
        return new GarbageCollectCommand(repository) {};
    }

    /**
     * Return sub-module status.
     *
     * @return a {@link SubmoduleStatusCommand} object.
     */
    public SubmoduleStatusCommand submoduleStatus() {
        return new SubmoduleStatusCommand(repository);
    }

    /**
     * Return submodule update.
     *
     * @return a {@link SubmoduleUpdateCommand} object.
     */
    public SubmoduleUpdateCommand submoduleUpdate() {
        return new SubmoduleUpdateCommand(repository);
    }

    /**
     * Return a create branch command
     *
     * @return a {@link CreateBranchCommand} object.
     */
    public CreateBranchCommand branchCreate() {
        return new CreateBranchCommand(repository) {};
    }

    /**
     * Return a delete tag command
     *
     * @return a {@link DeleteTagCommand} object.
     */
    public DeleteTagCommand tagDelete() {
        return new DeleteTagCommand(repository) {};
    }

    /**
     * Return a list branch command
     *
     * @return a {@link ListBranchCommand} object.
     */
    public ListBranchCommand branchList() {
        return new ListBranchCommand(repository) {};
    }

    /**
     * Return the submodule deinit command
     *
     * @return a {@link SubmoduleDeinitCommand} object.
     */
    public SubmoduleDeinitCommand submoduleDeinit() {
        return new SubmoduleDeinitCommand(repository);
    }

    /**
     * Return the submodule sync command
     *
     * @return a {@link SubmoduleSyncCommand} object.
     */
    public SubmoduleSyncCommand submoduleSync() {
        return new SubmoduleSyncCommand(repository);
    }

    /**
     * Return the stash drop command.
     *
     * @return a {@link StashDropCommand} object.
     */
    public StashDropCommand stashDrop() {
        return new StashDropCommand(repository);
    }

    /**
     * Rejects null up front, so repository is never null in any facade and every factory method
     * can pass it on unchecked. The close flag sets ownership for close().
     */
    public GitFacade(Repository repository, boolean close) {
        Objects.requireNonNull(repository);
        this.repository = repository;
        this.closeRepository = close;
    }
}
