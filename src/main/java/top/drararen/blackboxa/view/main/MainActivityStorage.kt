/*
 * Computes the clone's storage in the caller's coroutine context, then switches to the main
 * dispatcher to show the totals in a details dialog, whose callback starts storageDetailsAction.
 */
package top.drararen.blackboxa.view.main

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.drararen.blackboxa.bean.AppInfo
import top.drararen.blackboxa.biz.manager.CloneStorageManager
import top.drararen.blackboxa.util.ModernDialogHelper

internal suspend fun MainActivity.storageStatsDialog(data: AppInfo) {
    val stats = CloneStorageManager.calculateStorage(data.packageName, data.userId)
    withContext(Dispatchers.Main) {
        ModernDialogHelper.showStorageDetails(
            this@storageStatsDialog,
            "${data.displayName} (#${data.cloneNumber})",
            stats.formattedTotal,
            stats.formattedCache
        ) {
            // The follow-up runs on the IO dispatcher in the activity's lifecycle scope, so it is
            // cancelled when the activity is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                storageDetailsAction(data, this@storageStatsDialog)
            }
        }
    }
}
