/*
 * Checks the data layer against the real engine adapter under Robolectric. It covers the mapper
 * from AppInfo to domain clones and folders, the clone repository's create, delete and batch
 * paths, and the folder repository's counting. Each test starts from resetAppState. Repository
 * calls return Result values, checked with isSuccess, isFailure or getOrThrow. Observed flows are
 * read with first, which takes one snapshot and stops collecting.
 */
package top.drararen.blackboxa.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import top.drararen.blackboxa.bean.AppInfo
import top.drararen.blackboxa.biz.manager.CloneCustomizationManager
import top.drararen.blackboxa.biz.manager.CloneFolder
import top.drararen.blackboxa.data.mapper.CloneDataMapper
import top.drararen.blackboxa.data.repository.CloneRepositoryImpl
import top.drararen.blackboxa.data.repository.FolderRepositoryImpl
import top.drararen.blackboxa.engine.blackboxadapter.BlackBoxCloneEngineAdapter
import top.drararen.blackboxa.installPhoneApp
import top.drararen.blackboxa.waitUntil

@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class DataRulesTest {
    @Before
    fun reset() = top.drararen.blackboxa.resetAppState()

    /**
     * A getter rather than a stored field, so the adapter is fetched for the test application when
     * a test runs, after the reset.
     */
    private val engine get() = BlackBoxCloneEngineAdapter.getInstance(RuntimeEnvironment.getApplication())

    @Test
    fun mapperCarriesCustomizationsAndFolder() {
        // Every customization is set so each can be seen to survive mapping. userId 2 and
        // cloneNumber 3 differ, so a swap between them would show.
        val app = AppInfo("Chat", null, "com.example.chat", "", false, userId = 2, cloneNumber = 3,
            customName = "Work chat", isLocked = true, colorTag = "#FF0000", tagLabel = "Work")
        // The second argument is the folder id the mapped clone is placed in.
        val clone = CloneDataMapper.toDomain(app, "f1")
        assertEquals("Work chat", clone.displayName)
        assertEquals(listOf(3, 2), listOf(clone.cloneNumber, clone.userId))
        assertTrue(clone.isLocked)
        assertEquals(listOf("#FF0000", "Work", "f1"), listOf(clone.colorTag, clone.tagLabel, clone.folderId))

        // Two entries that differ only in userId give an appCount of 2, and each contained
        // instance carries the folder's id, f1.
        val folder = CloneDataMapper.toDomainFolder(CloneFolder("f1", "Work", mutableListOf()), listOf(app, app.copy(userId = 4)))
        assertEquals(2, folder.appCount)
        assertEquals(listOf("f1", "f1"), folder.containedInstances.map { it.folderId })
    }

    @Test
    fun cloneRepositoryRefreshesAfterInstallAndDeleteOnly() = runBlocking {
        installPhoneApp("com.example.chat", "Chat")
        val repo = CloneRepositoryImpl(engine)
        // com.example.chat was installed on the phone first, so cloning it for user 0 succeeds and
        // the observed list then holds its label.
        assertTrue(repo.createClone("com.example.chat", 0).isSuccess)
        assertEquals(listOf("Chat"), repo.observeClones().first().map { it.displayName })
        // A package never installed on the phone fails, and the list still has one entry, so a
        // failed create adds nothing.
        assertTrue(repo.createClone("com.example.unknown", 1).isFailure)
        assertEquals(1, repo.observeClones().first().size)
        // Deleting the user 0 clone empties the observed list.
        assertTrue(repo.deleteClone("com.example.chat", 0).isSuccess)
        assertEquals(0, repo.observeClones().first().size)
    }

    @Test
    fun batchCloneTakesNextFreeUsersAndNumbersThem() {
        installPhoneApp("com.example.chat", "Chat")
        val repo = CloneRepositoryImpl(engine)
        runBlocking { repo.createClone("com.example.chat", 0) }
        val progress = mutableListOf<Int>()
        // The progress callback runs on the main thread, so the batch runs on IO while the main
        // looper turns.
        val batch = GlobalScope.async(Dispatchers.IO) { repo.batchClone("com.example.chat", 2) { i, _ -> progress += i } }
        // Polls until the IO job ends. getCompleted is only legal on a finished Deferred, and
        // getOrThrow rethrows a failed Result.
        waitUntil { batch.isCompleted }
        // Asking for 2 while user 0 already holds a clone creates 2 more, and the callback's first
        // argument reports 1 then 2.
        assertEquals(2, batch.getCompleted().getOrThrow())
        assertEquals(listOf(1, 2), progress)
        val clones = runBlocking { repo.getAllClones() }
        // The batch lands on users 1 and 2 after the existing user 0, and its names are Chat (2)
        // and Chat (3) beside the plain Chat.
        assertEquals(listOf(0, 1, 2), clones.map { it.userId }.sorted())
        assertEquals(listOf("Chat", "Chat (2)", "Chat (3)"), clones.map { it.displayName }.sorted())
    }

    @Test
    fun folderRepositoryCountsOnlyInstalledClones() = runBlocking {
        installPhoneApp("com.example.chat", "Chat")
        CloneRepositoryImpl(engine).createClone("com.example.chat", 0)
        val repo = FolderRepositoryImpl(engine)
        val folder = repo.createFolder("Work", "").getOrThrow()
        repo.addAppToFolder(folder.id, "com.example.chat", 0)
        // This membership is written straight into CloneCustomizationManager for a package that is
        // not installed. The folder thus stores two entries, but only one matches an installed
        // clone.
        CloneCustomizationManager.addAppToFolder(folder.id, "com.example.gone", 5)
        val loaded = repo.getFolders().single { it.id == folder.id }
        // appCount counts only the installed clone, and the single contained instance is the Chat
        // clone.
        assertEquals(1, loaded.appCount)
        assertEquals("Chat", loaded.containedInstances.single().displayName)
        // The first emission of the observed flow equals the loaded folder, so both read paths
        // build the same model.
        assertEquals(loaded, repo.observeFolders().first().single { it.id == folder.id })
    }
}
