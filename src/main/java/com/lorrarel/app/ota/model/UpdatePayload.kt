package com.lorrarel.app.ota.model

import java.io.Serializable

/**
 * Update payload combining policy, release, package and Play Store info.
 */
data class UpdatePayload(
    val applicationId: String,
    val channel: String,
    val status: String,
    val updatePolicy: UpdatePolicy?,
    val releaseInfo: ReleaseInfo?,
    val packageMetadata: PackageMetadata?,
    val playStoreInfo: PlayStoreInfo?
) : Serializable
