/*
 * Tests clone backup and restore, both through the dashboard UI and through CloneBackupManager
 * directly. Before each test, one clone gets a files entry and a cache entry. A UI export ends in
 * a success dialog whose share button carries a content URI, and the test finds the archive in the
 * exports folder by that URI's last segment. Restore goes through the activity's document picker
 * with a faked result. The last tests feed hand-made zips, to check that archives without metadata
 * are refused, that escaping paths are skipped, and in what order progress steps are reported.
 */
package top.drararen.blackboxa.biz

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import top.drararen.blackbox.BlackBoxCore
import top.drararen.blackbox.core.env.BEnvironment
import top.drararen.blackboxa.R
import top.drararen.blackboxa.biz.manager.CloneBackupManager
import top.drararen.blackboxa.biz.manager.CloneCustomizationManager
import top.drararen.blackboxa.dialogView
import top.drararen.blackboxa.layOut
import top.drararen.blackboxa.resetAppState
import top.drararen.blackboxa.startMain
import top.drararen.blackboxa.view.main.MainActivity
import top.drararen.blackboxa.waitUntil
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {
    private lateinit var activity: MainActivity
    private val pkg = "com.example.chat"

    @Before
    fun start() {
        resetAppState()
        activity = startMain(pkg to "Chat")
        File(BEnvironment.getDataFilesDir(pkg, 0), "save.dat").apply { parentFile!!.mkdirs(); writeText("level 7") }
        // save.dat must survive a backup and restore, while this cache file must stay out of
        // data-only archives.
        File(BEnvironment.getDataCacheDir(pkg, 0), "tmp.bin").apply { parentFile!!.mkdirs(); writeText("junk") }
    }

    private fun entries(file: File) = ZipFile(file).use { zip -> zip.entries().toList().map { it.name } }

    /** Waits for the success dialog and returns the archive it names. */
    private fun archiveFromSuccess(): File {
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnSuccessPrimary)?.isShown == true }
        dialogView(R.id.btnSuccessPrimary).performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The success button starts a chooser, and the share intent inside it holds the archive
        // URI.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.lorrarel.app.provider", uri.authority)
        return File(activity.getExternalFilesDir("backups"), "exports/" + uri.lastPathSegment)
    }

    private fun restore(file: File) {
        activity.pickBackup.launch(arrayOf("*/*"))
        // launch records a started activity. Answering it with RESULT_OK and a file URI acts as
        // the user picking that file.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun backUpOneCloneFromItsActionSheet() {
        layOut(activity.viewBinding.recyclerView)
        activity.viewBinding.recyclerView.getChildAt(0).findViewById<View>(R.id.cardApp).performLongClick()
        dialogView(R.id.rowActionBackup).performClick()
        dialogView(R.id.cardOptionDataOnly).performClick()
        val names = entries(archiveFromSuccess())
        assertTrue(names.containsAll(listOf("lorrarel_meta.json", "data/files/save.dat")))
        assertTrue(names.none { it.contains("cache") })
    }

    @Test
    fun backUpAllWipeAndRestore() {
        CloneCustomizationManager.setCustomName(pkg, 0, "Main chat")
        val folder = CloneCustomizationManager.createFolder("Work", "$pkg:0")
        activity.viewBinding.btnHeaderBackup.performClick()
        dialogView(R.id.cardBackupAll).performClick()
        val archive = archiveFromSuccess()
        assertTrue(entries(archive).containsAll(listOf("master_manifest.json", "users/0/$pkg/files/save.dat")))

        // Removes the clone and clears its name and folder, so the restore has to bring back all
        // three.
        BlackBoxCore.get().uninstallPackageAsUser(pkg, 0)
        CloneCustomizationManager.setCustomName(pkg, 0, "")
        CloneCustomizationManager.deleteFolder(folder.id)
        activity.loadAllApps()
        waitUntil { activity.dashboardAdapter.clones.isEmpty() }

        restore(archive)
        waitUntil { activity.dashboardAdapter.clones.map { it.displayName } == listOf("Main chat") }
        assertEquals("level 7", File(BEnvironment.getDataFilesDir(pkg, 0), "save.dat").readText())
        assertEquals("Work", CloneCustomizationManager.getFolderForApp(pkg, 0)?.name)
    }

    @Test
    fun restoreASingleCloneArchive() {
        CloneCustomizationManager.setColorTag(pkg, 0, "#EF4444", "VIP")
        val archive = CloneBackupManager.exportCloneBackup(activity, pkg, 0, "Chat", false)!!
        BlackBoxCore.get().uninstallPackageAsUser(pkg, 0)
        // The tag is cleared before the restore, so a tag seen on the dashboard can only come from
        // the archive.
        CloneCustomizationManager.setColorTag(pkg, 0, null, null)
        restore(archive)
        waitUntil { activity.dashboardAdapter.clones.singleOrNull()?.colorTag == "#EF4444" }
        assertEquals("level 7", File(BEnvironment.getDataFilesDir(pkg, 0), "save.dat").readText())
    }

    @Test
    fun masterExportKeepsTwoClonesOfOnePackage() {
        // A second clone of the same package as user 1 with its own save, to show that the master
        // archive keeps each user's data apart.
        BlackBoxCore.get().installPackageAsUser(pkg, 1)
        File(BEnvironment.getDataFilesDir(pkg, 1), "save.dat").apply { parentFile!!.mkdirs(); writeText("level 2") }
        val clones = top.drararen.blackboxa.engine.blackboxadapter.BlackBoxCloneEngineAdapter.getInstance(activity).getAllInstalledClones()
        // The export reports progress on the main thread, so it runs beside it here.
        val export = kotlinx.coroutines.GlobalScope.async { CloneBackupManager.exportMasterBackup(activity, clones, includeBaseApk = false) }
        waitUntil { export.isCompleted }
        // await is called only after the export has completed, so runBlocking never holds the main
        // thread while the export still posts progress to it.
        val archive = runBlocking { export.await() }!!
        File(BEnvironment.getDataFilesDir(pkg, 1), "save.dat").delete()
        // Only user 1's save was deleted. The restore must report 2 clones, and both saves must
        // read back.
        assertEquals(2, runBlocking { CloneBackupManager.restoreBackupFile(activity, Uri.fromFile(archive)) }.getOrThrow())
        assertEquals("level 2", File(BEnvironment.getDataFilesDir(pkg, 1), "save.dat").readText())
        assertEquals("level 7", File(BEnvironment.getDataFilesDir(pkg, 0), "save.dat").readText())
    }

    /**
     * Builds a zip from name-and-text pairs in the cache dir; the file is named by the number of
     * entries.
     */
    private fun zip(vararg entries: Pair<String, String>) = File(activity.cacheDir, "t${entries.size}.zip").also { f ->
        ZipOutputStream(f.outputStream()).use { z -> entries.forEach { (n, t) -> z.putNextEntry(ZipEntry(n)); z.write(t.toByteArray()); z.closeEntry() } }
    }

    @Test
    fun archiveWithoutMetadataIsRefused() = runBlocking {
        val result = CloneBackupManager.restoreBackupFile(activity, Uri.fromFile(zip("notes.txt" to "hello")))
        assertTrue(result.isFailure)
    }

    @Test
    fun entriesAndPackagesOutsideTheFoldersAreSkipped() = runBlocking {
        val meta = """{"packageName":"../../evil","userId":0}"""
        // Both the ../ entry and the ../../ package must be skipped, so the restore counts 0
        // clones and writes nothing outside its folders.
        val result = CloneBackupManager.restoreBackupFile(activity, Uri.fromFile(zip("../escaped.txt" to "x", "lorrarel_meta.json" to meta)))
        assertEquals(0, result.getOrThrow())
        assertFalse(File(activity.cacheDir, "escaped.txt").exists())
        assertFalse(File(activity.filesDir, "evil").exists())
    }

    @Test
    fun masterRestoreReportsItsStepsInOrder() = runBlocking {
        // User 3 was not set up in this test, so the restore must create that user's clone and
        // data directory.
        val manifest = """{"clones":[{"packageName":"$pkg","userId":3,"displayName":"Chat"}]}"""
        val steps = mutableListOf<Int>()
        val result = CloneBackupManager.restoreBackupFile(activity, Uri.fromFile(zip("master_manifest.json" to manifest, "users/3/$pkg/files/a" to "b"))) { step, _, _ -> steps += step }
        assertEquals(1, result.getOrThrow())
        // The exact sequence is pinned, including the repeated 100 and the 90 before 20, so any
        // change to step reporting fails here.
        assertEquals(listOf(0, 5, 90, 20, 50, 100, 100), steps)
        assertEquals("b", File(BEnvironment.getDataFilesDir(pkg, 3), "a").readText())
    }
}
