package top.drararen.blackboxa.view.main

import android.content.Intent
import android.view.View
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import top.drararen.blackbox.fake.frameworks.BDeviceInfoManager
import top.drararen.blackboxa.R
import top.drararen.blackboxa.bean.AppInfo
import top.drararen.blackboxa.biz.manager.CloneCustomizationManager
import top.drararen.blackboxa.biz.manager.CloneProcessManager
import top.drararen.blackboxa.databinding.DialogCloneActionsBinding
import top.drararen.blackboxa.domain.model.CloneInstance
import top.drararen.blackboxa.engine.blackboxadapter.BlackBoxCloneEngineAdapter
import top.drararen.blackboxa.presentation.home.HomeUiEvent
import top.drararen.blackboxa.util.ModernDialogHelper
import top.drararen.blackboxa.util.toast

internal const val EXTRA_CLONE_PACKAGE = "clone_package"
internal const val EXTRA_CLONE_USER = "clone_user"

/** `dialog_clone_actions` for one clone: each row runs the matching existing function. */
internal fun MainActivity.showCloneActions(clone: CloneInstance) {
    val app = installedApps().firstOrNull { it.packageName == clone.packageName && it.userId == clone.userId } ?: return
    val pkg = app.packageName
    val uid = app.userId
    val b = DialogCloneActionsBinding.inflate(layoutInflater)
    val dialog = MaterialAlertDialogBuilder(this).setView(b.root).create()
    b.ivActionAppIcon.setImageDrawable(app.icon)
    b.tvActionAppName.text = app.displayName
    b.tvActionAppSubtitle.text = pkg
    b.tvActionBadge.text = "#${app.cloneNumber}"
    b.tvRowAppLockText.text = getString(if (app.isLocked) R.string.app_lock_enabled else R.string.action_app_lock)
    b.layoutAdvancedOptions.visibility = View.GONE
    b.btnToggleAdvanced.setOnClickListener {
        b.layoutAdvancedOptions.visibility = if (b.layoutAdvancedOptions.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }
    fun row(view: View, action: () -> Unit) = view.setOnClickListener { dialog.dismiss(); action() }
    fun done(message: String) { toast(message); loadAllApps() }

    row(b.btnQuickLaunch) { viewModel.onEvent(HomeUiEvent.LaunchClone(clone)) }
    row(b.btnQuickCloneOne) { viewModel.onEvent(HomeUiEvent.BatchClone(pkg, 1)) }
    row(b.btnQuickMoveFolder) { moveToFolder(listOf(app)) }
    row(b.rowActionRename) {
        ModernDialogHelper.showInput(this, getString(R.string.rename_dialog_title), initialText = app.displayName) { name ->
            when {
                name.isBlank() -> toast(getString(R.string.rename_error_empty))
                CloneCustomizationManager.isNameTaken(name, pkg, uid, installedApps()) -> toast(getString(R.string.rename_error_duplicate))
                else -> {
                    CloneCustomizationManager.setCustomName(pkg, uid, name)
                    done(getString(R.string.rename_success))
                }
            }
        }
    }
    row(b.rowActionChangeIcon) {
        ModernDialogHelper.showChangeIcon(this,
            onGalleryPick = {
                iconTarget = app
                pickIcon.launch(arrayOf("image/*"))
            },
            onRestoreDefault = {
                CloneCustomizationManager.removeCustomIcon(pkg, uid)
                done(getString(R.string.icon_restore_success))
            })
    }
    row(b.rowActionColorTag) {
        ModernDialogHelper.showColorTagPicker(this, app.displayName, app.colorTag) { color, label ->
            CloneCustomizationManager.setColorTag(pkg, uid, color, label)
            loadAllApps()
        }
    }
    row(b.rowActionStorage) { lifecycleScope.launch(Dispatchers.IO) { storageStatsDialog(app) } }
    row(b.rowActionDeviceInfo) { showDeviceProfile(app) }
    row(b.rowActionHide) {
        CloneCustomizationManager.setHidden(pkg, uid, true)
        done(getString(R.string.toast_hidden_success))
    }
    row(b.rowActionAppLock) {
        CloneCustomizationManager.setAppLocked(pkg, uid, !app.isLocked)
        done(getString(if (app.isLocked) R.string.app_lock_disabled else R.string.app_lock_enabled))
    }
    row(b.rowActionStop) {
        CloneProcessManager.stopProcess(pkg, uid)
        done(getString(R.string.is_stop))
    }
    row(b.rowActionFreeze) {
        CloneProcessManager.freezeApp(pkg, uid)
        done(getString(R.string.freeze_single_success))
    }
    row(b.rowActionClearData) {
        ModernDialogHelper.showConfirmation(this, getString(R.string.app_clear), getString(R.string.app_clear_hint)) {
            BlackBoxCloneEngineAdapter.getInstance(this).clearCloneData(pkg, uid)
            done(getString(R.string.clear_success))
        }
    }
    row(b.rowActionUninstall) {
        ModernDialogHelper.showConfirmation(this, getString(R.string.uninstall_app), getString(R.string.uninstall_app_hint),
            confirmButtonText = getString(R.string.dialog_confirm_delete_btn)) {
            viewModel.uninstall(pkg, uid)
            toast(getString(R.string.uninstall_success))
        }
    }
    row(b.rowActionBackup) { backupClone(app) }
    row(b.rowActionFakeLocation) { showLocationChooser() }
    row(b.rowActionShortcut) { pinShortcut(app) }
    row(b.rowActionMultiSelect) {
        dashboardAdapter.selectedKeys.add(clone.instanceKey)
        dashboardAdapter.enterSelectionMode()
    }
    row(b.rowActionBatchClone) { showBatchClone(pkg, app.name) }
    dialog.show()
}

/** `showDeviceInfo` with the engine's profile of the clone; reset gives it a new random one. */
private fun MainActivity.showDeviceProfile(app: AppInfo) {
    val info = BDeviceInfoManager.get().getDeviceInfo(app.userId, app.packageName)
    ModernDialogHelper.showDeviceInfo(this, app.displayName, info.model, info.brand, info.androidId, info.imei,
        info.macAddress, info.buildId) {
        BDeviceInfoManager.get().randomize(app.userId, app.packageName)
        toast(getString(R.string.device_info_reset_success))
    }
}

/** Pins a launcher shortcut whose intent opens this screen and launches the clone. */
private fun MainActivity.pinShortcut(app: AppInfo) {
    if (!ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
        toast(getString(R.string.add_shortcut_fail_msg))
        return
    }
    val intent = Intent(this, MainActivity::class.java).setAction(Intent.ACTION_VIEW)
        .putExtra(EXTRA_CLONE_PACKAGE, app.packageName).putExtra(EXTRA_CLONE_USER, app.userId)
    val shortcut = ShortcutInfoCompat.Builder(this, "${app.packageName}_u${app.userId}")
        .setShortLabel(app.displayName)
        .setIcon(IconCompat.createWithResource(this, R.mipmap.ic_launcher))
        .setIntent(intent)
        .build()
    ShortcutManagerCompat.requestPinShortcut(this, shortcut, null)
    toast(getString(R.string.try_add_shortcut))
}
