/*
 * Clears one clone's cache, then on the main thread shows the freed size and reloads the app list.
 */
package top.drararen.blackboxa.view.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import top.drararen.blackboxa.R
import top.drararen.blackboxa.bean.AppInfo
import top.drararen.blackboxa.biz.manager.CloneStorageManager
import top.drararen.blackboxa.util.toast

internal suspend fun MainActivity.clearStorageCache(data: AppInfo) {
    // Runs in the caller's context; only the UI steps switch to Main.
    val freedBytes = CloneStorageManager.clearCache(data.packageName, data.userId)
    withContext(Dispatchers.Main) {
        toast(getString(R.string.cache_cleared_msg, CloneStorageManager.formatBytes(freedBytes)))
        loadAllApps()
    }
}
