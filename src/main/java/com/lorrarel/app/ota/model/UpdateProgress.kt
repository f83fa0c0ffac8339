package com.lorrarel.app.ota.model

import java.io.Serializable

/**
 * Download progress snapshot.
 */
data class UpdateProgress(
    val bytesDownloaded: Long,
    val totalBytes: Long,
    val percent: Int,
    val speedFormatted: String
) : Serializable
