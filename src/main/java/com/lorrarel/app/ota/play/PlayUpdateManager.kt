package com.lorrarel.app.ota.play

import android.app.Activity

/**
 * Call checkForPlayUpdate before startUpdateFlow so update info is available. Call onResume from
 * the host's resume with the same request code, so interrupted immediate updates restart and
 * downloaded flexible ones install.
 */
interface PlayUpdateManager {
    /**
     * Checks if a Google Play App Update is available.
     * @param activity Host activity.
     * @param onUpdateAvailable Callback triggered when update availability is resolved,
     * with whether an update is available and whether an immediate update is allowed.
     */
    fun checkForPlayUpdate(activity: Activity, onUpdateAvailable: (Boolean, Boolean) -> Unit)

    /**
     * Starts the Play update flow, falling back to the Play Store listing if it cannot be started.
     * @param activity Host activity to launch the Play update prompt.
     * @param requestCode Request code for matching result callback.
     * @param isImmediate True for blocking IMMEDIATE update, false for background FLEXIBLE.
     */
    fun startUpdateFlow(activity: Activity, requestCode: Int, isImmediate: Boolean)

    /**
     * Completes an active flexible update once the download has finished.
     */
    fun completeFlexibleUpdate()

    /**
     * Resumes an immediate update in progress, or completes a flexible update that has already been downloaded.
     */
    fun onResume(activity: Activity, requestCode: Int)

    /**
     * Redirects directly to Google Play Store listing for manual updates (fallback).
     */
    fun redirectToPlayStore(activity: Activity)
}
