/*
 * Runs a local HTTP server for the update tests on a free port and signs its replies with an
 * Ed25519 key made fresh for each instance. release() builds and stores the payload, and its
 * download URL points back at /apk on this server. Each request to the check endpoint wraps the
 * stored payload in a newly signed envelope. installCoordinator() puts a coordinator that trusts
 * this key under key id "test" into the class's static instance field. Call stop() after each
 * test.
 */
package com.lorrarel.app.ota

import com.lorrarel.app.ota.coordinator.UpdateCoordinator
import com.lorrarel.app.ota.crypto.CanonicalJson
import com.lorrarel.app.ota.crypto.SignedMetadataVerifier
import com.lorrarel.app.ota.net.UpdateRepository
import com.sun.net.httpserver.HttpServer
import org.bouncycastle.math.ec.rfc8032.Ed25519
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64

/**
 * An update server on this machine: answers the check with an envelope signed by the tests' own
 * Ed25519 key, and serves the APK bytes at /apk (with byte ranges).
 */
class OtaTestServer(var apk: ByteArray = ByteArray(40_000) { it.toByte() }) {
    private val secretKey = ByteArray(32).also { SecureRandom().nextBytes(it) }
    // Hex of the public half, which is given to verifiers under key id "test". Each server has its
    // own key, so an envelope signed by one instance fails against another.
    val publicKeyHex: String = ByteArray(32).also { Ed25519.generatePublicKey(secretKey, 0, it, 0) }.joinToString("") { "%02x".format(it) }
    var payload = JSONObject()
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/api/v1/updates/check") { ex ->
            val body = envelope(payload).toString().toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        createContext("/apk") { ex ->
            val from = ex.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.removeSuffix("-")?.toInt() ?: 0
            // A fixed ETag, the same value the resume test stores for its part files.
            ex.responseHeaders.add("ETag", "\"v1\"")
            // A start at or past the end gets 416 with no body. A part that already holds the
            // whole file ends up here.
            if (from >= apk.size) return@createContext ex.sendResponseHeaders(416, -1).also { ex.close() }
            // Sends 206 for a resumed range and 200 for the whole file. The length is what
            // remains: from offset 1000 of the default 40,000 bytes, that is 39,000.
            ex.sendResponseHeaders(if (from > 0) 206 else 200, (apk.size - from).toLong())
            ex.responseBody.use { it.write(apk, from, apk.size - from) }
        }
        start()
    }
    val baseUrl = "http://localhost:${server.address.port}"

    fun stop() = server.stop(0)

    fun sign(bytes: ByteArray): String =
        Base64.getEncoder().encodeToString(ByteArray(64).also { Ed25519.sign(secretKey, 0, bytes, 0, bytes.size, it, 0) })

    /** The envelope for [payload], signed over the fields that the verifier rebuilds. */
    fun envelope(payload: JSONObject, issuedAt: Long = System.currentTimeMillis() / 1000, ttl: Long = 3600, keyId: String = "test"): JSONObject {
        val env = JSONObject().put("schema_version", "2.0").put("key_id", keyId)
            .put("issued_at", issuedAt).put("expires_at", issuedAt + ttl).put("payload", payload)
        // The canonical form is signed before the signature field is added, so the signed bytes
        // cover only the other five fields.
        return env.put("signature", sign(CanonicalJson.format(env).toByteArray()))
    }

    /** A payload for version [versionCode] of this app on the website channel. */
    fun release(versionCode: Int, type: String = "OPTIONAL", status: String = "UPDATE_AVAILABLE", channel: String = "website"): JSONObject {
        payload = JSONObject().put("application_id", "com.lorrarel.app").put("channel", channel).put("status", status)
            .put("update_policy", JSONObject().put("type", type).put("min_supported_version_code", 0))
            .put("release_info", JSONObject().put("version_code", versionCode).put("version_name", "5.2.0")
                .put("release_title", JSONObject().put("in", "Versi 5.2")).put("release_notes", JSONObject().put("in", "Catatan rilis")))
            .put("package_metadata", JSONObject().put("download_url", "$baseUrl/apk").put("file_size_bytes", apk.size)
                .put("sha256_checksum", MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02x".format(it) })
                .put("supported_abis", JSONArray()).put("min_sdk", 21))
        return payload
    }

    /** The app's coordinator, built as getInstance builds it but trusting this server's key. */
    fun installCoordinator(): UpdateCoordinator {
        val context = RuntimeEnvironment.getApplication()
        val repository = UpdateRepository(context, SignedMetadataVerifier(mapOf("test" to publicKeyHex)), baseUrl)
        val coordinator = UpdateCoordinator(context, repository)
        // Sets the private static field by reflection, so lookups through the class's instance
        // field find this coordinator and its repository pointed at this server.
        UpdateCoordinator::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, coordinator)
        return coordinator
    }
}
