package com.lorrarel.app.ota.model

import java.io.File
import java.io.Serializable

/**
 * Represents the state of the update flow in the UI.
 */
sealed interface UpdateUiState : Serializable {

    /**
     * Initial state - no update check in progress.
     */
    data object Idle : UpdateUiState

    /**
     * Checking for updates.
     */
    data object Checking : UpdateUiState

    /**
     * An update is available.
     *
     * @property decision The update decision details
     * @property payload The version payload
     */
    data class UpdateAvailable(
        val decision: UpdateDecision,
        val payload: UpdatePayload
    ) : UpdateUiState

    /**
     * Download in progress.
     *
     * @property progress Current download progress
     * @property payload The version payload being downloaded
     */
    data class Downloading(
        val progress: UpdateProgress,
        val payload: UpdatePayload
    ) : UpdateUiState

    /**
     * APK ready for installation.
     *
     * @property apkFile The downloaded APK file
     * @property payload The version payload
     */
    data class ReadyToInstall(
        val apkFile: File,
        val payload: UpdatePayload
    ) : UpdateUiState

    /**
     * Installation in progress.
     */
    data object Installing : UpdateUiState

    /**
     * Update is mandatory and must be installed.
     *
     * @property payload The version payload
     * @property reason Why the update is mandatory
     */
    data class MandatoryBlocked(
        val payload: UpdatePayload,
        val reason: String
    ) : UpdateUiState

    /**
     * An error occurred during the update process.
     *
     * @property code Error code for identification
     * @property message Human-readable error message
     * @property canRetry Whether the operation can be retried
     */
    data class Error(
        val code: String,
        val message: String,
        val canRetry: Boolean = true
    ) : UpdateUiState
}
