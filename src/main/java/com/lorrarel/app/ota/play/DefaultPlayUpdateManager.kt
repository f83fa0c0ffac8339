/*
 * Wraps the Play in-app update API: a check fetches update info, caches it and reports whether an
 * update exists and whether the immediate type is allowed. A later start call reuses that cached
 * info to launch an immediate or flexible flow. If nothing is cached, or the flow cannot start or
 * throws, the user is sent to the store listing instead. onResume fetches fresh info so it can
 * relaunch an in-progress immediate update or complete a downloaded flexible one. The only shared
 * state is the cached info and one install-state listener, which is registered on the first
 * flexible start that has cached info.
 */
package com.lorrarel.app.ota.play

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Standard Implementation using Google Play InAppUpdateManager
 */
class DefaultPlayUpdateManager(
    private val context: Context,
    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)
) : PlayUpdateManager {

    companion object {
        private const val TAG = "PlayUpdateManager"
    }

    /**
     * Replaced by each successful fetch in checkForPlayUpdate and onResume. startUpdateFlow goes
     * to the store while this is null, so a check must succeed before a flow can start.
     */
    private var cachedAppUpdateInfo: AppUpdateInfo? = null
    /**
     * Nothing here unregisters this listener. The null check stops later flexible starts from
     * registering a second one.
     */
    private var installStateListener: InstallStateUpdatedListener? = null

    override fun checkForPlayUpdate(
        activity: Activity,
        onUpdateAvailable: (Boolean, Boolean) -> Unit
    ) {
        try {
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                cachedAppUpdateInfo = appUpdateInfo
                
                val isAvailable = appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                val canImmediate = appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                val canFlexible = appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)

                // The second callback argument only says whether immediate is allowed. For
                // example, an update that allows only FLEXIBLE reports (true, false), and an
                // update that allows neither type reports (false, false).
                if (isAvailable && (canImmediate || canFlexible)) {
                    onUpdateAvailable(true, canImmediate)
                } else {
                    onUpdateAvailable(false, false)
                }
            }.addOnFailureListener { e ->
                Log.w(TAG, "Play in-app update check failed: ${e.message}")
                // A failed check reports the same (false, false) as having no update, so the
                // caller cannot tell the two apart.
                onUpdateAvailable(false, false)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error checking Play In-App Updates: ${e.message}")
            onUpdateAvailable(false, false)
        }
    }

    override fun startUpdateFlow(
        activity: Activity,
        requestCode: Int,
        isImmediate: Boolean
    ) {
        val appUpdateInfo = cachedAppUpdateInfo
        if (appUpdateInfo == null) {
            redirectToPlayStore(activity)
            return
        }

        // Register listener for flexible updates to log when the download has finished
        if (!isImmediate && installStateListener == null) {
            installStateListener = InstallStateUpdatedListener { installState: InstallState ->
                if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                    Log.i(TAG, "Flexible update downloaded from Play Store. Ready to complete.")
                }
            }
            appUpdateManager.registerListener(installStateListener!!)
        }

        try {
            // False when the flow can't start (type not allowed, no update, info already used).
            val started = appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                if (isImmediate) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE,
                activity,
                requestCode
            )
            // A false result means Play declined to show its prompt. The store listing then gives
            // the user a manual way to update.
            if (!started) redirectToPlayStore(activity)
        } catch (e: Exception) {
            Log.w(TAG, "startUpdateFlowForResult failed: ${e.message}. Falling back to Play Store link.")
            redirectToPlayStore(activity)
        }
    }

    override fun completeFlexibleUpdate() {
        try {
            appUpdateManager.completeUpdate()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to complete flexible update: ${e.message}")
        }
    }

    override fun onResume(activity: Activity, requestCode: Int) {
        try {
            appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                cachedAppUpdateInfo = appUpdateInfo

                // This state means an immediate flow was started earlier and the user left before
                // it finished. It is relaunched as IMMEDIATE with the caller's request code, and
                // the returned boolean is not checked.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        activity,
                        requestCode
                    )
                } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    // This completes a flexible download that finished while the activity was
                    // paused. It relies on completeFlexibleUpdate catching its own exceptions.
                    completeFlexibleUpdate()
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "Error resuming Play update: ${e.message}")
        }
    }

    override fun redirectToPlayStore(activity: Activity) {
        val packageName = activity.packageName
        // The market scheme needs an installed app that can handle it. If startActivity throws,
        // for example because no activity resolves the intent, the https listing is opened
        // instead.
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$packageName")
            )
            // Both intents set this flag, so the store opens in its own task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        } catch (e: Exception) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }
    }
}
