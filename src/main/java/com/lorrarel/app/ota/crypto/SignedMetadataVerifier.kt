/*
 * Checks a signed update-metadata envelope and turns its payload into an UpdatePayload.
 * verifyAndExtract parses the JSON, requires schema_version "2.0", looks up the hex public key for
 * key_id in the injected map, and checks issued_at and expires_at against the supplied clock. It
 * then rebuilds the five signed fields, serializes them with CanonicalJson into UTF-8 bytes and
 * passes those, the decoded signature and the decoded key to Ed25519Verifier. Only after the
 * signature passes does parsePayload map the payload object into the model classes. Every
 * rejection is a SecurityException, so no payload field is available unless the call returns
 * normally.
 */
package com.lorrarel.app.ota.crypto

import com.lorrarel.app.ota.model.PackageMetadata
import com.lorrarel.app.ota.model.PlayStoreInfo
import com.lorrarel.app.ota.model.ReleaseInfo
import com.lorrarel.app.ota.model.UpdatePayload
import com.lorrarel.app.ota.model.UpdatePolicy

import java.nio.charset.StandardCharsets
import java.util.Base64

import org.json.JSONException
import org.json.JSONObject

/**
 * OTA metadata verification.
 * Validates envelope timestamps, canonicalizes the signed envelope with [CanonicalJson],
 * and verifies Ed25519 signatures against the trusted key registry.
 */
class SignedMetadataVerifier(private val trustedPublicKeys: Map<String, String> = DEFAULT_TRUSTED_KEYS) {

    companion object {
        /**
         * Grace for a sender clock running ahead of the device; it is applied only to issued_at,
         * while expires_at is enforced with no grace.
         */
        const val MAX_CLOCK_SKEW_SECONDS = 300L // 5 minutes

        /**
         * Default trusted key registry: key ID mapped to the hex-encoded Ed25519 public key.
         */
        val DEFAULT_TRUSTED_KEYS: Map<String, String> = try {
            val keyId = "lorrarel_ed25519_staging_v1"
            val rawPubKey = "30c3fbc14c4cac1214af15539bb4e616830c43dba2a1f1a8aaccbf912bc5ccae"
            // Yields a one-entry map when both literals are non-blank and an empty map otherwise;
            // with an empty map every key_id lookup in verifyAndExtract fails.
            if (keyId.isNotBlank() && rawPubKey.isNotBlank()) {
                mapOf(keyId to rawPubKey)
            } else {
                emptyMap()
            }
        } catch (e: Throwable) {
            // Any exception while building the registry also leaves it empty instead of failing
            // initialization of the companion.
            emptyMap()
        }

        private fun hexToBytes(hex: String): ByteArray {
            // Accepts an optional 0x prefix and surrounding whitespace, so "0x0a1b" becomes
            // "0a1b", four characters giving two bytes.
            val cleanHex = hex.trim().removePrefix("0x")
            val len = cleanHex.length
            val data = ByteArray(len / 2)
            for (i in 0 until len step 2) {
                // Each character pair forms one byte, high nibble first: "0a" gives (0 shl 4) + 10
                // = 10, "1b" gives (1 shl 4) + 11 = 27.
                data[i / 2] = ((Character.digit(cleanHex[i], 16) shl 4) + Character.digit(cleanHex[i + 1], 16)).toByte()
            }
            return data
        }

        private fun base64ToBytes(b64: String): ByteArray {
            return try {
                // The java.util basic decoder is tried first; any exception from it moves on to
                // android.util.Base64 with DEFAULT flags.
                Base64.getDecoder().decode(b64.trim())
            } catch (e: Throwable) {
                try {
                    android.util.Base64.decode(b64.trim(), android.util.Base64.DEFAULT)
                } catch (ex: Throwable) {
                    // Only when both decoders throw does the caller see an
                    // IllegalArgumentException, carrying the second decoder's message.
                    throw IllegalArgumentException("Gagal mendecode Base64: ${ex.message}")
                }
            }
        }
    }

    /**
     * Parses, verifies, and extracts the update payload from a signed OTA response.
     *
     * @param rawJsonResponse Raw JSON string received from backend API.
     * @param currentEpochSeconds Current system epoch time in seconds.
     * @return Parsed [UpdatePayload].
     * @throws SecurityException if schema, timestamps, signatures, or trusted keys mismatch/expire.
     * @throws IllegalArgumentException if the signature cannot be decoded as Base64.
     * @throws JSONException if the response is not valid JSON.
     */
    @Throws(JSONException::class)
    fun verifyAndExtract(rawJsonResponse: String, currentEpochSeconds: Long = System.currentTimeMillis() / 1000): UpdatePayload {
        val envelope = JSONObject(rawJsonResponse)

        // optString returns an empty string when the field is absent, so a missing version fails
        // this check and is reported as ''.
        val schemaVersion = envelope.optString("schema_version")
        if (schemaVersion != "2.0") {
            throw SecurityException("Incompatible OTA schema version: '$schemaVersion'. Expected '2.0'.")
        }

        val keyId = envelope.optString("key_id")
        // A missing key_id becomes an empty string and is rejected unless the registry holds an
        // entry under that empty key.
        val pubKeyHex = trustedPublicKeys[keyId]
            ?: throw SecurityException("Untrusted or unknown Ed25519 key ID: '$keyId'. Key rotation grace period may have lapsed.")

        // 1. Double-Timestamp Enforcement
        val issuedAt = envelope.optLong("issued_at")
        // optLong returns 0 for absent fields, so a missing expires_at is rejected as expired for
        // any positive clock, while a missing issued_at passes the future check.
        val expiresAt = envelope.optLong("expires_at")
        val signatureB64 = envelope.optString("signature")

        if (signatureB64.isBlank()) {
            throw SecurityException("Missing cryptographic signature in OTA response.")
        }

        // Check issuance time (reject if issued in the future with a 5-minute clock-skew grace window)
        if (currentEpochSeconds < issuedAt - MAX_CLOCK_SKEW_SECONDS) {
            // With issued_at=1000 the cutoff is 700: a current time of 699 is rejected and 700 is
            // accepted.
            throw SecurityException("Metadata issued in the future. Clock skew exceeded (issued_at=$issuedAt, current=$currentEpochSeconds).")
        }

        // Check expiration
        if (currentEpochSeconds > expiresAt) {
            // The comparison is strict, so current time equal to expires_at is still accepted; one
            // second later is rejected.
            throw SecurityException("Metadata has expired. Replay protection triggered (expires_at=$expiresAt, current=$currentEpochSeconds).")
        }

        // 2. Obtain Payload Object and Canonicalize
        val payloadObj = envelope.optJSONObject("payload")
            ?: throw SecurityException("Malformed envelope: 'payload' object is missing.")

        // Rebuild the envelope with only the signed keys:
        // schema_version, key_id, issued_at, expires_at, payload
        val canonicalEnvelope = JSONObject().apply {
            // Only these five fields are signed, so the signature and any other top-level fields
            // never affect the bytes; insertion order is irrelevant because CanonicalJson sorts
            // keys, and the timestamps go back in as the parsed longs.
            put("schema_version", schemaVersion)
            put("key_id", keyId)
            put("issued_at", issuedAt)
            put("expires_at", expiresAt)
            put("payload", payloadObj)
        }

        // Canonicalize JSON into lexicographically sorted, normalized form
        val canonicalJsonString = CanonicalJson.format(canonicalEnvelope)
        // The signer must have produced its signature over exactly these UTF-8 bytes; any
        // difference in key order, number form or escaping makes verification fail.
        val canonicalBytes = canonicalJsonString.toByteArray(StandardCharsets.UTF_8)

        // 3. Decode Signatures and Public Key
        val signatureBytes = base64ToBytes(signatureB64)
        // Ed25519Verifier returns false unless the key is 32 bytes and the signature 64, so wrong
        // lengths surface below as the invalid-signature exception.
        val publicKeyBytes = hexToBytes(pubKeyHex)

        // 4. Ed25519 Verification
        val isValid = Ed25519Verifier.verify(publicKeyBytes, canonicalBytes, signatureBytes)
        if (!isValid) {
            throw SecurityException("Cryptographic verification failed: Ed25519 signature is invalid or metadata was tampered with in transit.")
        }

        // 5. Signature passed! Decode target Payload model.
        return parsePayload(payloadObj)
    }

    private fun parsePayload(obj: JSONObject): UpdatePayload {
        val applicationId = obj.optString("application_id")
        val channel = obj.optString("channel")
        val status = obj.optString("status")

        // Parse Policy
        val policyObj = obj.optJSONObject("update_policy")
        // An absent policy object yields null, while absent fields inside it default to OPTIONAL,
        // 0, 100.0 and a null expiry, the last also when the field is JSON null.
        val updatePolicy = if (policyObj != null) {
            UpdatePolicy(
                type = policyObj.optString("type", "OPTIONAL"),
                minSupportedVersionCode = policyObj.optInt("min_supported_version_code", 0),
                stagedRolloutPercentage = policyObj.optDouble("staged_rollout_percentage", 100.0),
                expiryTimestamp = if (policyObj.has("expiry_timestamp") && !policyObj.isNull("expiry_timestamp")) policyObj.optLong("expiry_timestamp") else null
            )
        } else {
            null
        }

        // Parse Release Info
        val releaseObj = obj.optJSONObject("release_info")
        val releaseInfo = if (releaseObj != null) {
            val titleMap = mutableMapOf<String, String>()
            val titleObj = releaseObj.optJSONObject("release_title")
            if (titleObj != null) {
                val keys = titleObj.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Values that are not strings are stored in their string form; an absent title
                    // or notes object leaves its map empty.
                    titleMap[key] = titleObj.optString(key)
                }
            }

            val notesMap = mutableMapOf<String, String>()
            val notesObj = releaseObj.optJSONObject("release_notes")
            if (notesObj != null) {
                val keys = notesObj.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    notesMap[key] = notesObj.optString(key)
                }
            }

            ReleaseInfo(
                versionCode = releaseObj.optInt("version_code"),
                versionName = releaseObj.optString("version_name"),
                releaseDate = releaseObj.optString("release_date"),
                releaseTitle = titleMap,
                releaseNotes = notesMap
            )
        } else {
            null
        }

        // Parse Package Metadata
        val packageObj = obj.optJSONObject("package_metadata")
        val packageMetadata = if (packageObj != null) {
            val supportedAbis = mutableListOf<String>()
            val abisArr = packageObj.optJSONArray("supported_abis")
            if (abisArr != null) {
                for (i in 0 until abisArr.length()) {
                    // Array entries that are not strings are converted to strings, so the list
                    // keeps the array's length and order.
                    supportedAbis.add(abisArr.optString(i))
                }
            }

            // Absent strings become empty strings and absent numbers 0, except min_sdk and
            // target_sdk, which default to 21 and 34.
            PackageMetadata(
                downloadUrl = packageObj.optString("download_url"),
                fileSizeBytes = packageObj.optLong("file_size_bytes"),
                sha256Checksum = packageObj.optString("sha256_checksum"),
                expectedSignerSha256 = packageObj.optString("expected_signer_sha256"),
                minSdk = packageObj.optInt("min_sdk", 21),
                targetSdk = packageObj.optInt("target_sdk", 34),
                supportedAbis = supportedAbis
            )
        } else {
            null
        }

        // Parse Play Store Info
        val playObj = obj.optJSONObject("play_store_info")
        val playStoreInfo = if (playObj != null) {
            PlayStoreInfo(
                storeUrl = playObj.optString("store_url"),
                webUrl = playObj.optString("web_url"),
                inAppUpdateStrategy = playObj.optString("in_app_update_strategy", "PLAY_CORE_IN_APP_UPDATE"),
                notice = playObj.optString("notice")
            )
        } else {
            null
        }

        // Each section whose object is absent stays null, so consumers must handle a payload
        // carrying only the three top-level strings.
        return UpdatePayload(
            applicationId = applicationId,
            channel = channel,
            status = status,
            updatePolicy = updatePolicy,
            releaseInfo = releaseInfo,
            packageMetadata = packageMetadata,
            playStoreInfo = playStoreInfo
        )
    }
}
