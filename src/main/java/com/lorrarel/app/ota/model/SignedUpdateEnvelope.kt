/*
 * Wraps an update payload with a schema version, key id, issue and expiry times, and a signature
 * string.
 */
package com.lorrarel.app.ota.model

import java.io.Serializable

data class SignedUpdateEnvelope(
    val schemaVersion: String,
    val keyId: String,
    val issuedAt: Long,
    val expiresAt: Long,
    val payload: UpdatePayload,
    val signature: String
) : Serializable
