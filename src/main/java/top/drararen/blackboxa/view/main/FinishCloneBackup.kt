/*
 * Closes the backup progress dialog and reports the outcome: a success dialog with the file's
 * name, size and a share action when the backup file exists, otherwise a failure toast.
 */
package top.drararen.blackboxa.view.main

import java.io.File
import top.drararen.blackboxa.R
import top.drararen.blackboxa.bean.AppInfo
import top.drararen.blackboxa.biz.manager.CloneBackupManager
import top.drararen.blackboxa.biz.manager.CloneStorageManager
import top.drararen.blackboxa.util.ModernDialogHelper
import top.drararen.blackboxa.util.toast

internal fun MainActivity.finishCloneBackup(
    progressController: ModernDialogHelper.ModernProgressDialogController,
    backupFile: File?,
    data: AppInfo
) {
    // Dismissed before either outcome is shown.
    progressController.dismiss()
    // A null file and a file missing on disk both count as failure.
    if (backupFile != null && backupFile.exists()) {
        ModernDialogHelper.showSuccess(
            this,
            "Cadangan Klon Berhasil!",
            backupFile.name,
            CloneStorageManager.formatBytes(backupFile.length()),
            "Data klon ${data.displayName} berhasil disimpan dan siap dipindahkan.",
            "Bagikan Berkas"
        ) {
            CloneBackupManager.shareBackupFile(this@finishCloneBackup, backupFile)
        }
    } else {
        toast(getString(R.string.backup_fail_msg))
    }
}
