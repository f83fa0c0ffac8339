package com.lorrarel.app.ota.model

import java.io.Serializable

/**
 * Update policy object.
 */
data class UpdatePolicy(
    val type: String,
    val minSupportedVersionCode: Int,
    val stagedRolloutPercentage: Double,
    val expiryTimestamp: Long?
) : Serializable
