package top.drararen.blackboxa.biz.manager

import top.drararen.blackbox.BlackBoxCore
import top.drararen.blackboxa.bean.AppInfo

object CloneProcessManager {

    /**
     * Check if a specific clone (app+userId) is currently running.
     */
    fun isAppRunning(packageName: String, userId: Int): Boolean {
        // Any exception is reported as not running.
        return try {
            BlackBoxCore.isRunningApplication(packageName, userId)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Freeze (stop) a specific clone that is running in background.
     */
    fun freezeApp(packageName: String, userId: Int): Boolean {
        // True only means stopPackage returned without throwing.
        return try {
            BlackBoxCore.get().stopPackage(packageName, userId)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Stop a specific process (same as freezeApp).
     */
    fun stopProcess(packageName: String, userId: Int): Boolean {
        // Kept as a separate name but behaves exactly like freezeApp.
        return freezeApp(packageName, userId)
    }

    /**
     * Stop all running virtual app processes.
     * Returns the number of processes stopped.
     */
    fun stopAllProcesses(): Int {
        var stopped = 0
        // One try wraps every user, so a throw skips the remaining apps. The count still reflects
        // stops already made.
        try {
            val users = BlackBoxCore.get().users
            users.forEach { userInfo ->
                val installedApps = BlackBoxCore.get().getInstalledApplications(0, userInfo.id)
                installedApps.forEach { appInfo ->
                    if (BlackBoxCore.isRunningApplication(appInfo.packageName, userInfo.id)) {
                        BlackBoxCore.get().stopPackage(appInfo.packageName, userInfo.id)
                        stopped++
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return stopped
    }

    /**
     * Freeze all background clones.
     * Returns the number of clones frozen.
     */
    fun freezeAllBackgroundClones(apps: List<AppInfo>): Int {
        var frozen = 0
        // The try is per app, so one failure does not stop the others from being checked.
        apps.forEach { app ->
            try {
                if (BlackBoxCore.isRunningApplication(app.packageName, app.userId)) {
                    BlackBoxCore.get().stopPackage(app.packageName, app.userId)
                    frozen++
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return frozen
    }
}
