/*
 * Carries a package's download URL, byte size, SHA-256 checksum, expected signer digest, SDK range
 * and supported ABIs.
 */
package com.lorrarel.app.ota.model

import java.io.Serializable

data class PackageMetadata(
    val downloadUrl: String,
    val fileSizeBytes: Long,
    val sha256Checksum: String,
    val expectedSignerSha256: String,
    val minSdk: Int,
    val targetSdk: Int,
    val supportedAbis: List<String>
) : Serializable
