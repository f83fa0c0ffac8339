/*
 * Asks a remote worker whether an app update exists and returns the verified payload as a Result.
 * checkUpdate combines the installed version from the two version helpers, a persistent anonymous
 * ID and a device summary into a JSON POST. It passes an HTTP 200 body to verifyAndExtract, while
 * other replies and exceptions become Result.failure. All request work runs on Dispatchers.IO
 * inside withContext.
 */
package com.lorrarel.app.ota.net

import android.content.Context
import android.os.Build
import com.lorrarel.app.ota.crypto.SignedMetadataVerifier
import com.lorrarel.app.ota.model.UpdatePayload
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import top.drararen.blackbox.BlackBoxCore

/**
 * Layer koneksi HTTP ke worker OTA.
 */
class UpdateRepository(
    private val context: Context,
    private val verifier: SignedMetadataVerifier = SignedMetadataVerifier(),
    private val apiBaseUrl: String = DEFAULT_BASE_URL
) {

    companion object {
        // Dapat diubah saat runtime untuk mengganti endpoint worker
        var DEFAULT_BASE_URL = "https://ota-worker-staging.example"
        
        private const val PREFS_NAME = "lorrarel_ota_prefs"
        private const val KEY_INSTALLATION_ID = "anonymous_installation_id"
    }

    /**
     * Mendapatkan atau membuat UUID instalasi anonim untuk identifikasi klien.
     */
    fun getOrCreateInstallationId(): String {
        val sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // The ID is generated once and stored with apply(), which writes asynchronously; later
        // calls read the stored string, so the same ID is returned until app data is cleared.
        var id = sharedPrefs.getString(KEY_INSTALLATION_ID, null)
        if (id == null) {
            id = UUID.randomUUID().toString()
            sharedPrefs.edit().putString(KEY_INSTALLATION_ID, id).apply()
        }
        return id!!
    }

    /**
     * Mendapatkan versionCode instalasi aktif secara dynamic.
     */
    fun getInstalledVersionCode(): Int {
        return try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // On API 28+ longVersionCode holds versionCodeMajor in its upper 32 bits, and toInt()
            // keeps only the lower 32, so a major of 1 with code 600 yields 600.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pInfo.longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION")
                pInfo.versionCode
            }
        } catch (e: Throwable) {
            // Any failure returns this fixed constant instead of throwing, so the default argument
            // of checkUpdate always gets an Int.
            510 // Fallback versionCode saat runtime error terjadi
        }
    }

    /**
     * Mendapatkan versionName instalasi aktif secara dynamic.
     */
    fun getInstalledVersionName(): String {
        return try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            pInfo.versionName ?: "5.1.0"
        } catch (e: Throwable) {
            "5.1.0"
        }
    }

    /**
     * Mengirim permintaan pemeriksaan update ke server dan memverifikasi metadata bertanda tangan.
     */
    suspend fun checkUpdate(
        applicationId: String = context.packageName,
        channel: String = "website",
        currentVersionCode: Int = getInstalledVersionCode(),
        currentVersionName: String = getInstalledVersionName()
    ): Result<UpdatePayload> = withContext(Dispatchers.IO) {
        // This check runs before any I/O, so a blank endpoint fails without creating an
        // installation ID or opening a connection.
        if (apiBaseUrl.isBlank()) {
            return@withContext Result.failure(SecurityException("OTA update endpoint is disabled or unconfigured for this build."))
        }
        var connection: HttpURLConnection? = null
        try {
            val installationId = getOrCreateInstallationId()
            
            // Dapatkan jumlah clone
            var cloneCount = 0
            // The count is best-effort: a null list gives 0, and any Throwable leaves it at 0
            // instead of aborting the check.
            try {
                val pm = BlackBoxCore.getPackageManager()
                val apps = pm.getInstalledApplications(0)
                cloneCount = apps?.size ?: 0
            } catch (ignored: Throwable) {}

            val requestJson = JSONObject().apply {
                put("application_id", applicationId)
                put("channel", channel)
                put("current_version_code", currentVersionCode)
                put("current_version_name", currentVersionName)
                put("installation_id", installationId)
                put("device_info", JSONObject().apply {
                    put("os_version", Build.VERSION.SDK_INT)
                    // If no ABIs are reported, the primary ABI falls back to this literal while
                    // supported_abis is sent as an empty array.
                    put("abi", Build.SUPPORTED_ABIS.firstOrNull() ?: "arm64-v8a")
                    put("supported_abis", JSONArray(Build.SUPPORTED_ABIS.toList()))
                    put("locale", context.resources.configuration.locales[0].language)
                    put("device_model", Build.MANUFACTURER + " " + Build.MODEL)
                    put("clone_count", cloneCount)
                })
            }

            val endpoint = "$apiBaseUrl/api/v1/updates/check"
            val url = URL(endpoint)
            connection = url.openConnection() as HttpURLConnection

            connection.requestMethod = "POST"
            connection.connectTimeout = 10000
            connection.readTimeout = 15000
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.setRequestProperty("Accept", "application/json")
            connection.setRequestProperty("User-Agent", "LORRAREL-PRO-Android/$currentVersionName ($channel)")

            // The body must be written and the writer closed before responseCode is read, because
            // reading the code sends the request and waits for the reply.
            OutputStreamWriter(connection.outputStream, StandardCharsets.UTF_8).use { writer ->
                writer.write(requestJson.toString())
                writer.flush()
            }

            val responseCode = connection.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val responseString = BufferedReader(InputStreamReader(connection.inputStream, StandardCharsets.UTF_8)).use { reader ->
                    reader.readText()
                }
                // The connection is released before verification, so if the verifier throws, the
                // catch only repeats the disconnect.
                connection.disconnect()

                // Verifikasi signature dan deserialize
                val payload = verifier.verifyAndExtract(responseString)
                Result.success(payload)
            } else {
                // When errorStream is null, HttpURLConnection usually throws an IOException from
                // inputStream for a 4xx or 5xx code, and the result then carries that exception
                // instead of the HTTP message.
                val errStream = connection.errorStream ?: connection.inputStream
                val errorBody = BufferedReader(InputStreamReader(errStream, StandardCharsets.UTF_8)).use { reader ->
                    reader.readText()
                }
                connection.disconnect()
                Result.failure(IllegalStateException("Server merespons dengan HTTP $responseCode: $errorBody"))
            }
        } catch (e: Exception) {
            // Exceptions from the network, JSON building and verifyAndExtract all become
            // Result.failure, while Errors still propagate. The connection is released either way.
            connection?.disconnect()
            Result.failure(e)
        }
    }
}
