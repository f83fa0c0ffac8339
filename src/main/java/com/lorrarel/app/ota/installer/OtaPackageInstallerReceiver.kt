/*
 * Handles the status broadcasts that PackageInstaller sends for sessions committed by
 * WebsiteUpdateManager. When the user must act, it launches the system confirmation intent;
 * success and every other status are only logged.
 */
package com.lorrarel.app.ota.installer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import android.util.Log

class OtaPackageInstallerReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        // The action is matched only by its suffix, because the sender prefixes it with the
        // package name, and all other broadcasts are ignored.
        if (!action.endsWith(ACTION_SUFFIX)) return

        // A missing status defaults to STATUS_FAILURE and lands in the else branch; the session ID
        // defaults to -1 and is used only for logging.
        val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
        val message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)
        val sessionId = intent.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, -1)

        Log.i(TAG, "OTA PackageInstaller callback received [Session $sessionId]: status=$status, message=$message")

        when (status) {
            PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                // Android OS requires the user to manually review and confirm the install
                val confirmationIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
                }

                if (confirmationIntent != null) {
                    // A receiver context has no activity task, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    confirmationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // A launch failure is logged and swallowed, so onReceive does not throw from
                    // this branch.
                    try {
                        context.startActivity(confirmationIntent)
                        Log.i(TAG, "Successfully launched system package installer confirmation dialog.")
                    } catch (e: Exception) {
                        Log.e(TAG, "Failed to launch package installer confirmation dialog", e)
                    }
                } else {
                    Log.w(TAG, "STATUS_PENDING_USER_ACTION received but EXTRA_INTENT is null.")
                }
            }

            PackageInstaller.STATUS_SUCCESS -> {
                Log.i(TAG, "OTA package installation completed successfully!")
            }

            else -> {
                Log.w(TAG, "OTA package installation did not succeed. Status: $status, Reason: $message")
            }
        }
    }

    companion object {
        private const val TAG = "OtaInstallerReceiver"
        /**
         * installViaPackageInstaller builds its callback action from this constant, so both sides
         * must agree on it.
         */
        const val ACTION_SUFFIX = ".ACTION_OTA_INSTALL_STATUS"
    }
}
