/*
 * Exercises the rows of the clone action sheet opened by long-pressing a dashboard tile, plus two
 * CloneCustomizationManager rules checked directly. Each test starts from resetAppState and a
 * MainActivity shown with com.example.chat labelled Chat, so the first tile is that package's user
 * 0 clone. openActions lays out the list, long-clicks the first card, checks that the sheet names
 * Chat and clicks the requested row. Later steps find dialog views through dialogView and answer
 * text prompts through saveInput. Results are read from the engine, from CloneCustomizationManager
 * or from dashboardAdapter.clones, using waitUntil where the screen updates later.
 */
package top.drararen.blackboxa.view.main

import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import top.drararen.blackbox.BlackBoxCore
import top.drararen.blackbox.core.env.BEnvironment
import top.drararen.blackbox.fake.frameworks.BDeviceInfoManager
import top.drararen.blackboxa.R
import top.drararen.blackboxa.bean.AppInfo
import top.drararen.blackboxa.biz.manager.CloneCustomizationManager
import top.drararen.blackboxa.biz.manager.CloneStorageManager
import top.drararen.blackboxa.dialogView
import top.drararen.blackboxa.saveInput
import top.drararen.blackboxa.layOut
import top.drararen.blackboxa.resetAppState
import top.drararen.blackboxa.startMain
import top.drararen.blackboxa.waitUntil
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CloneActionsTest {
    private lateinit var activity: MainActivity
    /**
     * The one package shown in every test; openActions acts on its user 0 clone.
     */
    private val pkg = "com.example.chat"

    @Before
    fun start() {
        resetAppState()
        activity = startMain(pkg to "Chat")
    }

    /**
     * Lays the list out before reading children, since an unlaid recycler view has none. The name
     * check fails early if the sheet opened for the wrong tile.
     */
    private fun openActions(row: Int) {
        layOut(activity.viewBinding.recyclerView)
        activity.viewBinding.recyclerView.getChildAt(0).findViewById<View>(R.id.cardApp).performLongClick()
        assertEquals("Chat", (dialogView(R.id.tvActionAppName) as TextView).text.toString())
        dialogView(row).performClick()
    }

    /**
     * single fails unless the adapter holds exactly one clone, so tests using it keep the
     * dashboard at one entry.
     */
    private fun shownClone() = activity.dashboardAdapter.clones.single()
    private fun lastToast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun quickRowsLaunchCloneOneMoreAndMoveToFolder() {
        openActions(R.id.btnQuickLaunch)
        waitUntil { BlackBoxCore.isRunningApplication(pkg, 0) }
        // The sheet's clone-one-more row adds a second clone. The list is then laid out again so
        // its rows exist before the first tile's more button is clicked.
        openActions(R.id.btnQuickCloneOne)
        waitUntil { activity.dashboardAdapter.clones.size == 2 }
        layOut(activity.viewBinding.recyclerView)
        activity.viewBinding.recyclerView.getChildAt(0).findViewById<View>(R.id.btnItemMore).performClick()
        val advanced = dialogView(R.id.layoutAdvancedOptions)
        // Advanced options start hidden and the toggle shows them. The move-to-folder row then
        // creates a folder named Work and places the user 0 clone in it.
        assertEquals(View.GONE, advanced.visibility)
        dialogView(R.id.btnToggleAdvanced).performClick()
        assertEquals(View.VISIBLE, advanced.visibility)
        dialogView(R.id.btnQuickMoveFolder).performClick()
        dialogView(R.id.cardActionCreateFolder).performClick()
        saveInput("Work")
        assertEquals("Work", CloneCustomizationManager.getFolderForApp(pkg, 0)?.name)
    }

    @Test
    fun renameRefusesEmptyAndTakenNames() {
        // A user 1 clone of the same package exists, so its name typed in lower case is refused as
        // taken.
        BlackBoxCore.get().installPackageAsUser(pkg, 1)
        openActions(R.id.rowActionRename)
        saveInput(" ")
        assertEquals(activity.getString(R.string.rename_error_empty), lastToast())
        openActions(R.id.rowActionRename)
        saveInput("chat (2)")
        assertEquals(activity.getString(R.string.rename_error_duplicate), lastToast())
        openActions(R.id.rowActionRename)
        // Accepted names are trimmed: the padded input is stored and shown as Work chat.
        saveInput("  Work chat ")
        waitUntil { activity.dashboardAdapter.clones.any { it.displayName == "Work chat" } }
        assertEquals("Work chat", CloneCustomizationManager.getCustomName(pkg, 0))
    }

    @Test
    fun changeIconFromPickedImageThenRestoreDefault() {
        val image = File(activity.cacheDir, "big.png")
        // The picked image is 2000 by 1000, so the size of the saved icon shows how it was scaled.
        image.outputStream().use { Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        openActions(R.id.rowActionChangeIcon)
        dialogView(R.id.cardIconGallery).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        // The picker's result is fed back as a file URI pointing at that image.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        val path = CloneCustomizationManager.getCustomIconPath(pkg, 0)!!
        val saved = BitmapFactory.decodeFile(path)
        // 2000 by 1000 becomes 512 by 256: both sides are divided by the same factor, so the 2:1
        // ratio is kept.
        assertEquals(listOf(512, 256), listOf(saved.width, saved.height))
        waitUntil { shownClone().customIconPath == path }

        openActions(R.id.rowActionChangeIcon)
        // Restoring the default clears the stored path and deletes the saved file.
        dialogView(R.id.cardIconDefault).performClick()
        assertNull(CloneCustomizationManager.getCustomIconPath(pkg, 0))
        assertFalse(File(path).exists())
    }

    @Test
    fun colourTagIsStoredAndShown() {
        openActions(R.id.rowActionColorTag)
        (dialogView(R.id.layoutColorList) as LinearLayout).getChildAt(1).performClick()
        // The second entry of the colour list stores this hex value for the user 0 clone, and the
        // dashboard entry picks it up later.
        assertEquals("#3B82F6", CloneCustomizationManager.getColorTag(pkg, 0))
        waitUntil { shownClone().colorTag == "#3B82F6" }
    }

    @Test
    fun storageShowsSizesAndClearsTheCache() {
        // 3000 bytes of data and 2048 bytes of cache give a total of 5048, which the dialog shows
        // through formatBytes.
        File(BEnvironment.getDataFilesDir(pkg, 0), "save.dat").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3000)) }
        File(BEnvironment.getDataCacheDir(pkg, 0), "tmp.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2048)) }
        openActions(R.id.rowActionStorage)
        // The storage dialog fills in later, so the test waits for the total view to exist before
        // reading it.
        waitUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvStorageTotal) != null }
        assertEquals(CloneStorageManager.formatBytes(5048), (dialogView(R.id.tvStorageTotal) as TextView).text.toString())
        dialogView(R.id.btnStorageClearCache).performClick()
        // Clearing reports the freed 2048 bytes in a toast, leaves the cache at zero and keeps the
        // data file.
        waitUntil { lastToast() == activity.getString(R.string.cache_cleared_msg, CloneStorageManager.formatBytes(2048)) }
        assertEquals(0L, CloneStorageManager.calculateStorage(pkg, 0).cacheBytes)
        assertTrue(File(BEnvironment.getDataFilesDir(pkg, 0), "save.dat").exists())
    }

    @Test
    fun deviceProfileShowsTheEngineProfileAndResets() {
        // The profile is read before the sheet opens. The dialog must show the same model, and
        // reset must produce a different androidId.
        val before = BDeviceInfoManager.get().getDeviceInfo(0, pkg)
        openActions(R.id.rowActionDeviceInfo)
        assertEquals(before.model, (dialogView(R.id.tvDevModel) as TextView).text.toString())
        dialogView(R.id.btnDevReset).performClick()
        assertNotEquals(before.androidId, BDeviceInfoManager.get().getDeviceInfo(0, pkg).androidId)
    }

    @Test
    fun lockedCloneLaunchesOnlyAfterTheCredential() {
        // The app lock row turns the lock on. With the keyguard reporting a secure device, a tap
        // on the tile asks for the credential through an activity for result instead of launching.
        openActions(R.id.rowActionAppLock)
        assertTrue(CloneCustomizationManager.isAppLocked(pkg, 0))
        waitUntil { shownClone().isLocked }
        shadowOf(activity.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        layOut(activity.viewBinding.recyclerView)
        activity.viewBinding.recyclerView.getChildAt(0).findViewById<View>(R.id.cardApp).performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val ask = shadowOf(activity).nextStartedActivityForResult
        // Nothing runs until the credential result arrives with RESULT_OK.
        assertFalse(BlackBoxCore.isRunningApplication(pkg, 0))
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, null)
        waitUntil { BlackBoxCore.isRunningApplication(pkg, 0) }
    }

    @Test
    fun hideStopFreezeClearAndUninstall() {
        // Stop and freeze are each checked against a running clone, so the app is launched again
        // before freeze.
        BlackBoxCore.get().launchApk(pkg, 0)
        openActions(R.id.rowActionStop)
        assertFalse(BlackBoxCore.isRunningApplication(pkg, 0))
        BlackBoxCore.get().launchApk(pkg, 0)
        openActions(R.id.rowActionFreeze)
        assertFalse(BlackBoxCore.isRunningApplication(pkg, 0))

        val data = File(BEnvironment.getDataFilesDir(pkg, 0), "save.dat").apply { parentFile!!.mkdirs(); writeText("x") }
        // Clear data needs the confirm button, and it removes a file placed in the clone's data
        // files directory.
        openActions(R.id.rowActionClearData)
        dialogView(R.id.btnConfirmAction).performClick()
        assertFalse(data.exists())

        openActions(R.id.rowActionHide)
        // Hiding removes the only clone from the dashboard and sets the hidden badge to 1.
        // Unhiding through the manager and reloading brings it back before the uninstall is
        // confirmed.
        waitUntil { activity.dashboardAdapter.clones.isEmpty() && activity.viewBinding.tvHiddenCountBadge.text.toString() == "1" }
        CloneCustomizationManager.setHidden(pkg, 0, false)
        activity.loadAllApps()
        waitUntil { activity.dashboardAdapter.clones.size == 1 }
        openActions(R.id.rowActionUninstall)
        dialogView(R.id.btnConfirmAction).performClick()
        waitUntil { activity.dashboardAdapter.clones.isEmpty() }
        assertFalse(BlackBoxCore.get().isInstalled(pkg, 0))
    }

    @Test
    fun shortcutIsPinnedAndLaunchesTheClone() {
        val shortcuts = shadowOf(activity.getSystemService(ShortcutManager::class.java))
        // With pinning unsupported, the shortcut row only shows the failure toast.
        shortcuts.setIsRequestPinShortcutSupported(false)
        openActions(R.id.rowActionShortcut)
        assertEquals(activity.getString(R.string.add_shortcut_fail_msg), lastToast())
        shortcuts.setIsRequestPinShortcutSupported(true)
        openActions(R.id.rowActionShortcut)
        val pinned = activity.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
        // The pinned shortcut's intent opens a second MainActivity, which launches the clone; that
        // activity is finished afterwards.
        val again = Robolectric.buildActivity(MainActivity::class.java, pinned.intent).setup().get()
        waitUntil { BlackBoxCore.isRunningApplication(pkg, 0) }
        again.finish()
    }

    @Test
    fun multiSelectAndBatchRows() {
        openActions(R.id.rowActionMultiSelect)
        // Multi-select started from the sheet has the long-pressed clone already selected, so the
        // count reads 1.
        assertEquals(activity.getString(R.string.bulk_selected_format, 1), activity.viewBinding.tvBulkCount.text.toString())
        openActions(R.id.rowActionBatchClone)
        // The batch row opens the batch dialog with the app's label as its subtitle.
        assertEquals("Chat", (dialogView(R.id.tvBatchSubtitle) as TextView).text.toString())
    }

    @Test
    fun nameCheckIgnoresCaseSpacesAndTheCloneItself() {
        // Chat belongs to this package on user 0, and Maps to another package on user 1.
        val apps = listOf(AppInfo("Chat", null, pkg, "", false, userId = 0), AppInfo("Maps", null, "m", "", false, userId = 1))
        // Trimmed, case-insensitive comparison finds Maps. CHAT matches only the clone being
        // renamed, which is skipped, and a blank name is not reported as taken.
        assertTrue(CloneCustomizationManager.isNameTaken(" maps ", pkg, 0, apps))
        assertFalse(CloneCustomizationManager.isNameTaken("CHAT", pkg, 0, apps))
        assertFalse(CloneCustomizationManager.isNameTaken("  ", pkg, 0, apps))
    }

    @Test
    fun colourLabelIsTrimmedAndBlankRemovesIt() {
        // The label is trimmed before storing. A blank colour with a blank label clears both, so
        // both getters return null.
        CloneCustomizationManager.setColorTag(pkg, 0, "#EF4444", "  VIP ")
        assertEquals("VIP", CloneCustomizationManager.getTagLabel(pkg, 0))
        CloneCustomizationManager.setColorTag(pkg, 0, "", " ")
        assertNull(CloneCustomizationManager.getColorTag(pkg, 0))
        assertNull(CloneCustomizationManager.getTagLabel(pkg, 0))
    }
}
