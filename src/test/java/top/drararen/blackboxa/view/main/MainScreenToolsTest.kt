/*
 * Covers the dashboard's other tools: batch cloning from the add button, batch count limits,
 * folders created and filled by drag, sorting, multi-select bulk actions and the header buttons.
 * Each test resets state and opens MainActivity through startMain. Drag is driven by calling
 * dragCallback's onSelectedChanged, onMove and clearView directly, in that order. Results are read
 * from dashboardAdapter, the view model's uiState, CloneCustomizationManager and the engine.
 */
package top.drararen.blackboxa.view.main

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.ItemTouchHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import top.drararen.blackbox.BlackBoxCore
import top.drararen.blackbox.fake.frameworks.BDeviceInfoManager
import top.drararen.blackboxa.R
import top.drararen.blackboxa.app.AppManager
import top.drararen.blackboxa.biz.manager.CloneCustomizationManager
import top.drararen.blackboxa.dialogView
import top.drararen.blackboxa.saveInput
import top.drararen.blackboxa.installPhoneApp
import top.drararen.blackboxa.layOut
import top.drararen.blackboxa.resetAppState
import top.drararen.blackboxa.startMain
import top.drararen.blackboxa.view.notepad.NotepadActivity
import top.drararen.blackboxa.view.setting.SettingActivity
import top.drararen.blackboxa.waitUntil

@RunWith(RobolectricTestRunner::class)
class MainScreenToolsTest {
    @Before
    fun reset() = resetAppState()

    /**
     * Layout comes first because child views exist only after it. The index counts laid-out
     * children, which match adapter positions only while every item fits on screen.
     */
    private fun MainActivity.tile(index: Int): View {
        layOut(viewBinding.recyclerView)
        return viewBinding.recyclerView.getChildAt(index)
    }

    /** The list of the dialog shown last, laid out so that it has its rows. */
    private fun dialogList(): RecyclerView {
        // Searches depth-first: a RecyclerView is returned as is, otherwise each child of a
        // ViewGroup is searched in order and the first hit wins; any other view yields null.
        fun find(v: View): RecyclerView? = v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The non-null assertion fails if the latest dialog holds no RecyclerView; the list is
        // laid out so its rows exist.
        return find(ShadowDialog.getLatestDialog().window!!.decorView)!!.also { layOut(it) }
    }

    @Test
    fun fabBatchClonesThePickedPhoneApp() {
        installPhoneApp("com.example.chat", "Chat")
        val activity = startMain()
        activity.viewBinding.fab.performClick()
        val list = dialogList()
        // The phone app list shows the installed package. Picking its row, then quick 3, then
        // start creates three clones, and the engine reports three users.
        assertEquals("com.example.chat", (list.findViewById<TextView>(R.id.packageName)).text.toString())
        list.getChildAt(0).performClick()
        dialogView(R.id.btnQuick3).performClick()
        dialogView(R.id.btnBatchStart).performClick()
        waitUntil { activity.dashboardAdapter.clones.size == 3 }
        assertEquals(3, BlackBoxCore.get().getUsers().size)
    }

    @Test
    fun batchCountOutsideOneToFiftyIsRefused() {
        installPhoneApp("com.example.chat", "Chat")
        val activity = startMain()
        activity.showBatchClone("com.example.chat", "Chat")
        val count = dialogView(R.id.etBatchCount) as EditText
        // 0 and 51 lie just outside the accepted range of 1 to 50. Each is refused with its own
        // toast, and user 0 ends with nothing installed.
        count.setText("0")
        dialogView(R.id.btnBatchStart).performClick()
        assertEquals(activity.getString(R.string.toast_batch_min_error), ShadowToast.getTextOfLatestToast())
        count.setText("51")
        dialogView(R.id.btnBatchStart).performClick()
        assertEquals(activity.getString(R.string.toast_batch_max_error), ShadowToast.getTextOfLatestToast())
        assertTrue(BlackBoxCore.get().getInstalledApplications(0).isEmpty())
    }

    @Test
    fun folderIsCreatedFilledByDragRenamedAndDeleted() {
        val activity = startMain("com.example.chat" to "Chat")
        activity.viewBinding.btnAddFolder.performClick()
        saveInput("Work")
        waitUntil { activity.dashboardAdapter.folders.size == 1 }
        // The id is kept so that, after deletion, the stored folder itself can be shown gone.
        val folderId = activity.dashboardAdapter.folders[0].id

        val list = activity.viewBinding.recyclerView
        activity.tile(0)
        // The folder takes adapter position 0 and the clone position 1.
        val folderHolder = list.findViewHolderForAdapterPosition(0)!!
        val cloneHolder = list.findViewHolderForAdapterPosition(1)!!
        // The drag runs select, then move onto the folder's holder, then release. The folder count
        // is awaited only after the release.
        activity.dragCallback.onSelectedChanged(cloneHolder, ItemTouchHelper.ACTION_STATE_DRAG)
        activity.dragCallback.onMove(list, cloneHolder, folderHolder)
        activity.dragCallback.clearView(list, cloneHolder)
        waitUntil { activity.dashboardAdapter.folders.firstOrNull()?.appCount == 1 }
        assertEquals("Work", CloneCustomizationManager.getFolderForApp("com.example.chat", 0)?.name)

        // Clicking the folder tile opens its dialog titled Work. Rename stores Games, and delete
        // with confirmation removes the folder from the adapter and from
        // CloneCustomizationManager.
        activity.tile(0).findViewById<View>(R.id.cardFolder).performClick()
        assertEquals("Work", (dialogView(R.id.tvFolderDialogTitle) as TextView).text.toString())
        dialogView(R.id.btnFolderRename).performClick()
        saveInput("Games")
        waitUntil { activity.dashboardAdapter.folders.firstOrNull()?.name == "Games" }
        activity.tile(0).findViewById<View>(R.id.cardFolder).performClick()
        dialogView(R.id.btnFolderDelete).performClick()
        dialogView(R.id.btnConfirmAction).performClick()
        waitUntil { activity.dashboardAdapter.folders.isEmpty() }
        assertTrue(CloneCustomizationManager.getFolders().none { it.id == folderId })
    }

    @Test
    fun dragReleasedAwayFromAFolderChangesNothing() {
        val activity = startMain("com.example.chat" to "Chat")
        CloneCustomizationManager.createFolder("Work")
        activity.loadAllApps()
        waitUntil { activity.dashboardAdapter.folders.size == 1 }
        val list = activity.viewBinding.recyclerView
        activity.tile(0)
        val cloneHolder = list.findViewHolderForAdapterPosition(1)!!
        // Selecting and then releasing without any onMove leaves the drag state Idle and the clone
        // outside every folder.
        activity.dragCallback.onSelectedChanged(cloneHolder, ItemTouchHelper.ACTION_STATE_DRAG)
        activity.dragCallback.clearView(list, cloneHolder)
        assertEquals(top.drararen.blackboxa.domain.model.DragDropState.Idle, activity.viewModel.uiState.value.dragDropState)
        assertEquals(null, CloneCustomizationManager.getFolderForApp("com.example.chat", 0))
    }

    @Test
    fun sortToggleOrdersFoldersByName() {
        val activity = startMain()
        // beta is created before Alpha, yet the toggle puts Alpha first, and the button's text
        // then equals R.string.sort_az.
        CloneCustomizationManager.createFolder("beta")
        CloneCustomizationManager.createFolder("Alpha")
        activity.viewBinding.btnSortToggle.performClick()
        waitUntil { activity.dashboardAdapter.folders.map { it.name } == listOf("Alpha", "beta") }
        assertEquals(activity.getString(R.string.sort_az), activity.viewBinding.btnSortToggle.text.toString())
    }

    @Test
    fun multiSelectCountsSelectionAndDeletesIt() {
        val activity = startMain("com.example.chat" to "Chat", "com.example.maps" to "Maps")
        // The toggle shows the bulk bar. In this mode a tile click selects instead of launching,
        // so no clone runs.
        activity.viewBinding.btnMultiSelectToggle.performClick()
        assertEquals(View.VISIBLE, activity.viewBinding.layoutBulkBar.visibility)
        activity.tile(0).findViewById<View>(R.id.cardApp).performClick()
        assertEquals(activity.getString(R.string.bulk_selected_format, 1), activity.viewBinding.tvBulkCount.text.toString())
        assertTrue(activity.viewModel.uiState.value.filteredClones.none { BlackBoxCore.isRunningApplication(it.packageName, 0) })
        // Select all picks both clones, and a second press clears them. Deleting with nothing
        // selected gives the select-first toast.
        activity.viewBinding.btnBulkSelectAll.performClick()
        assertEquals(2, activity.dashboardAdapter.selectedKeys.size)
        activity.viewBinding.btnBulkSelectAll.performClick()
        assertEquals(0, activity.dashboardAdapter.selectedKeys.size)
        activity.viewBinding.btnBulkDelete.performClick()
        assertEquals(activity.getString(R.string.bulk_toast_select_first), ShadowToast.getTextOfLatestToast())

        activity.tile(1).findViewById<View>(R.id.cardApp).performClick()
        // Read before deletion so its package can be checked afterwards; with no folders, child 1
        // and adapter index 1 are the same clone.
        val picked = activity.dashboardAdapter.clones[1]
        activity.viewBinding.btnBulkDelete.performClick()
        dialogView(R.id.btnConfirmAction).performClick()
        waitUntil { activity.dashboardAdapter.clones.size == 1 }
        assertFalse(BlackBoxCore.get().isInstalled(picked.packageName, 0))
        // After the confirmed bulk delete, the bulk bar is hidden again.
        assertEquals(View.GONE, activity.viewBinding.layoutBulkBar.visibility)
    }

    @Test
    fun bulkMoveToFolderAndRandomizeProfiles() {
        val activity = startMain("com.example.chat" to "Chat", "com.example.maps" to "Maps")
        val before = BDeviceInfoManager.get().getDeviceInfo(0, "com.example.chat").androidId
        activity.viewBinding.btnMultiSelectToggle.performClick()
        activity.viewBinding.btnBulkSelectAll.performClick()
        // Randomizing with both clones selected gives chat's user 0 profile a new androidId.
        activity.viewBinding.btnBulkRandomizeId.performClick()
        assertTrue(before != BDeviceInfoManager.get().getDeviceInfo(0, "com.example.chat").androidId)

        activity.viewBinding.btnMultiSelectToggle.performClick()
        activity.viewBinding.btnBulkSelectAll.performClick()
        activity.viewBinding.btnBulkMoveFolder.performClick()
        dialogView(R.id.cardActionCreateFolder).performClick()
        saveInput("Trip")
        // Creating Trip from the move dialog puts both clones in it. Removing from folder then
        // drops its count to 0 while the folder stays.
        waitUntil { activity.dashboardAdapter.folders.firstOrNull()?.appCount == 2 }

        activity.viewBinding.btnMultiSelectToggle.performClick()
        activity.viewBinding.btnBulkSelectAll.performClick()
        activity.viewBinding.btnBulkMoveFolder.performClick()
        dialogView(R.id.cardActionRemoveFolder).performClick()
        waitUntil { activity.dashboardAdapter.folders.firstOrNull()?.appCount == 0 }
    }

    @Test
    fun headerToolsFreezeUnhideThemeAndOpenScreens() {
        val activity = startMain("com.example.chat" to "Chat", "com.example.maps" to "Maps")
        BlackBoxCore.get().launchApk("com.example.chat", 0)
        // Freeze stops the running clone, and its toast reports a count of 1.
        activity.viewBinding.btnHeaderFreeze.performClick()
        assertFalse(BlackBoxCore.isRunningApplication("com.example.chat", 0))
        assertEquals(activity.getString(R.string.freeze_success_format, 1), ShadowToast.getTextOfLatestToast())

        BlackBoxCore.get().launchApk("com.example.maps", 0)
        // The RAM card stops the other running clone.
        activity.viewBinding.cardToolRam.performClick()
        waitUntil { !BlackBoxCore.isRunningApplication("com.example.maps", 0) }
        activity.viewBinding.cardToolGms.performClick()
        // The expected toast is picked from the engine's GMS flag as it stands after the click.
        val gms = if (BlackBoxCore.get().isGmsEnabled) R.string.enable_gms else R.string.disable_gms
        assertEquals(activity.getString(gms), ShadowToast.getTextOfLatestToast())

        // Hiding Maps through the manager and reloading sets the badge to 1. The hidden list is
        // laid out so its unhide button exists, and unhiding brings the dashboard back to two
        // clones.
        CloneCustomizationManager.setHidden("com.example.maps", 0, true)
        activity.loadAllApps()
        waitUntil { activity.viewBinding.tvHiddenCountBadge.text.toString() == "1" }
        activity.viewBinding.btnHeaderHidden.performClick()
        dialogList()
        dialogView(R.id.btnUnhide).performClick()
        waitUntil { activity.dashboardAdapter.clones.size == 2 }
        assertFalse(CloneCustomizationManager.isHidden("com.example.maps", 0))

        // One press of the theme toggle stores theme mode 1 and sets the default night mode to
        // MODE_NIGHT_NO.
        activity.viewBinding.btnHeaderThemeToggle.performClick()
        assertEquals(1, AppManager.blackBoxLoader.themeMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())

        // The settings and notepad buttons each start their activity, checked by component class
        // name.
        activity.viewBinding.btnHeaderSettings.performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        activity.viewBinding.btnHeaderNotepad.performClick()
        assertEquals(NotepadActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
