package top.drararen.blackboxa.view.main

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.drararen.blackboxa.R
import top.drararen.blackboxa.bean.AppInfo
import top.drararen.blackboxa.biz.manager.CloneBackupManager
import top.drararen.blackboxa.biz.manager.CloneStorageManager
import top.drararen.blackboxa.biz.manager.exportMasterBackup
import top.drararen.blackboxa.engine.blackboxadapter.BlackBoxCloneEngineAdapter
import top.drararen.blackboxa.util.ModernDialogHelper
import top.drararen.blackboxa.util.toast

/** The backup center: back up all clones, or restore an archive picked with [pickBackup]. */
internal fun AppCompatActivity.openBackupCenter(pickBackup: ActivityResultLauncher<Array<String>>) {
    ModernDialogHelper.showBackupCenter(this,
        onBackupAll = { exportClones(BlackBoxCloneEngineAdapter.getInstance(this).getAllInstalledClones(), true) },
        onRestore = { pickBackup.launch(arrayOf("*/*")) })
}

/** The master export of [apps], with progress, then the success dialog with share. */
internal fun AppCompatActivity.exportClones(apps: List<AppInfo>, isMasterAll: Boolean) {
    if (apps.isEmpty()) {
        toast(getString(R.string.toast_no_clones_to_backup))
        return
    }
    val progress = ModernDialogHelper.showProgress(this, getString(R.string.backup_creating_msg), getString(R.string.backup_progress_preparing))
    lifecycleScope.launch(Dispatchers.IO) {
        val file = exportMasterBackup(this@exportClones, apps, isMasterAll, includeBaseApk = true) { current, total, name ->
            progress.setMessage(getString(R.string.backup_progress_step, current + 1, total, name))
        }
        withContext(Dispatchers.Main) {
            progress.dismiss()
            if (file == null) {
                toast(getString(R.string.toast_backup_master_failed))
            } else {
                ModernDialogHelper.showSuccess(this@exportClones, getString(R.string.backup_success_title), file.name,
                    CloneStorageManager.formatBytes(file.length()), getString(R.string.backup_success_desc),
                    getString(R.string.backup_success_share_btn)) { CloneBackupManager.shareBackupFile(this@exportClones, file) }
            }
        }
    }
}

/** Restores a picked archive with a progress dialog, then reports the count and runs [onDone]. */
internal fun AppCompatActivity.restoreBackup(uri: Uri, onDone: () -> Unit) {
    val progress = ModernDialogHelper.showProgress(this, getString(R.string.setting_restore_title), getString(R.string.backup_progress_preparing))
    lifecycleScope.launch(Dispatchers.IO) {
        val result = CloneBackupManager.restoreBackupFile(this@restoreBackup, uri) { _, _, step ->
            runOnUiThread { progress.setMessage(step) }
        }
        withContext(Dispatchers.Main) {
            progress.dismiss()
            result.onSuccess { toast(getString(R.string.install_success, it)) }
                .onFailure { toast(getString(R.string.toast_error_format, it.message)) }
            onDone()
        }
    }
}

/** Backs up one clone in the format picked, then hands the file to `finishCloneBackup`. */
internal fun MainActivity.backupClone(app: AppInfo) {
    ModernDialogHelper.showBackupFormatPicker(this) { full ->
        val progress = ModernDialogHelper.showProgress(this, getString(R.string.backup_creating_msg), app.displayName)
        lifecycleScope.launch(Dispatchers.IO) {
            val file = CloneBackupManager.exportCloneBackup(this@backupClone, app.packageName, app.userId, app.displayName, full)
            withContext(Dispatchers.Main) { finishCloneBackup(progress, file, app) }
        }
    }
}
