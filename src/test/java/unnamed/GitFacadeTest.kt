/*
 * Makes one JGit round trip through GitFacade in a temporary folder: init a repository with main
 * as its first branch, reopen it through its .git folder, commit one file, then create, list and
 * delete a branch. The test also checks that deleting the checked-out branch fails and that
 * opening a folder without a repository throws RepositoryNotFoundException.
 */
package unnamed

import java.io.File
import org.eclipse.jgit.errors.RepositoryNotFoundException
import org.eclipse.jgit.lib.PersonIdent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** GitFacade, the JGit porcelain copy, over one repository made in a temporary folder. */
class GitFacadeTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun commitsAFileAndListsTheBranches() {
        val dir = folder.newFolder("repo")
        // The result of init is closed right away; the repository is reopened below through its
        // .git folder.
        GitFacade.init().setDirectory(dir).setInitialBranch("main").call().close()

        // use closes the opened facade when the block ends.
        GitFacade.open(File(dir, ".git")).use { git ->
            File(dir, "sauce.txt").writeText("soy 2, vinegar 1\n")
            git.add().addFilepattern("sauce.txt").call()
            val who = PersonIdent("Cook", "cook@example.org")
            val commit = git.commit().setMessage("Add sauce").setAuthor(who).setCommitter(who)
                .setSign(false).call()
            git.branchCreate().setName("spicy").call()

            assertEquals(listOf("refs/heads/main", "refs/heads/spicy"), git.branchList().call().map { it.name })
            // The new branch points at the commit just made.
            assertEquals(commit.id, git.repository.resolve("spicy"))
            assertEquals("Add sauce", git.log().call().first().fullMessage)

            // branchDelete returns the full ref names it deleted.
            assertEquals(listOf("refs/heads/spicy"), git.branchDelete().setBranches("spicy").call())
            assertEquals(listOf("refs/heads/main"), git.branchList().call().map { it.name })
            // The checked-out branch is not deleted, so the call fails instead of reporting it.
            assertThrows(RuntimeException::class.java) { git.branchDelete().setBranches("main").call() }
        }

        // open() insists on an existing repository.
        assertThrows(RepositoryNotFoundException::class.java) { GitFacade.open(folder.newFolder("empty")) }
    }
}
