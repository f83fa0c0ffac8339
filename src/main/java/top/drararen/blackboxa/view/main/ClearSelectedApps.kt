/*
 * Clears the data of each selected app on the IO dispatcher, then reports how many succeeded,
 * leaves selection mode and reloads the list.
 */
package top.drararen.blackboxa.view.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import top.drararen.blackbox.BlackBoxCore
import top.drararen.blackboxa.R
import top.drararen.blackboxa.bean.AppInfo
import top.drararen.blackboxa.util.toast

suspend fun MainActivity.clearSelectedApps(selected: List<AppInfo>) {
    showLoading()
    var clearedCount = 0
    withContext(Dispatchers.IO) {
        selected.forEach { appInfo ->
            try {
                BlackBoxCore.get().clearPackage(appInfo.packageName, appInfo.userId)
                clearedCount++
            } catch (e: Exception) {
                // A failed clear is logged and skipped, so the toast count omits it.
                e.printStackTrace()
            }
        }
    }
    hideLoading()
    toast(getString(R.string.bulk_toast_cleared, clearedCount))
    dashboardAdapter.exitSelectionMode()
    loadAllApps()
}
