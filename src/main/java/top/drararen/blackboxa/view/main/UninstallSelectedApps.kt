package top.drararen.blackboxa.view.main

import top.drararen.blackboxa.R
import top.drararen.blackboxa.bean.AppInfo
import top.drararen.blackboxa.util.toast

fun MainActivity.uninstallSelectedApps(selected: List<AppInfo>) {
    showLoading()
    var deleted = 0
    selected.forEach { appInfo ->
        try {
            viewModel.uninstall(appInfo.packageName, appInfo.userId)
            deleted++
        } catch (e: Exception) {
            // A throwing uninstall is logged and skipped; the toast below counts only the others.
            e.printStackTrace()
        }
    }
    hideLoading()
    toast(getString(R.string.bulk_toast_deleted, deleted))
    dashboardAdapter.exitSelectionMode()
    loadAllApps()
}
