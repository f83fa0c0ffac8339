/*
 * Downloads an update APK into an "updates" folder under the app cache and returns the file as a
 * Result. It can resume a broken transfer with an HTTP Range request tied to a stored ETag.
 * downloadApk first reuses an already finished file if it is valid. Otherwise it streams into a
 * ".part" file, reports progress through the callback, checks the SHA-256 and moves the part onto
 * the target name. pause and cancel set atomic flags that the copy loop reads between chunks. The
 * ETag lives in shared preferences under one key per version code.
 */
package com.lorrarel.app.ota.download

import android.content.Context
import com.lorrarel.app.ota.model.PackageMetadata
import com.lorrarel.app.ota.model.UpdateProgress
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateDownloadManager(private val context: Context) {

    /**
     * A pause seen in the loop keeps the part file and its ETag, so a later call resumes from the
     * part file's length.
     */
    private val isPaused = AtomicBoolean(false)
    /**
     * A cancel seen in the loop deletes the part file and its ETag, so the next call starts from
     * zero.
     */
    private val isCancelled = AtomicBoolean(false)

    fun pause() {
        isPaused.set(true)
    }

    fun cancel() {
        isCancelled.set(true)
    }

    suspend fun downloadApk(
        versionCode: Int,
        metadata: PackageMetadata,
        onProgress: (UpdateProgress) -> Unit
    ): Result<File> = withContext(Dispatchers.IO) {
        // Both flags are cleared on entry, so a pause or cancel set before this call, or left from
        // an earlier run, has no effect on it.
        isCancelled.set(false)
        isPaused.set(false)

        val cacheDir = File(context.cacheDir, "updates")
        cacheDir.mkdirs()

        // The names depend only on versionCode, so every call for the same version shares one
        // target file and one part file.
        val targetFileName = "lorrarel_v$versionCode.apk"
        val partFileName = "$targetFileName.part"

        val targetFile = File(cacheDir, targetFileName)
        val partFile = File(cacheDir, partFileName)

        // Shared preferences for Etag / range storage
        val prefs = context.getSharedPreferences("lorrarel_ota_download", Context.MODE_PRIVATE)
        val etagKey = "etag_v$versionCode"

        try {
            // Check if target file already exists completely and valid checksum
            if (targetFile.exists() && targetFile.length() == metadata.fileSizeBytes) {
                if (verifySha256(targetFile, metadata.sha256Checksum)) {
                    onProgress(UpdateProgress(metadata.fileSizeBytes, metadata.fileSizeBytes, 100, "Selesai"))
                    return@withContext Result.success(targetFile)
                } else {
                    // Mismatch - delete and redownload
                    targetFile.delete()
                }
            }

            var currentBytesDownloaded = 0L
            var currentEtag = prefs.getString(etagKey, null)

            // Get current downloaded size from temp partial file
            if (partFile.exists()) {
                currentBytesDownloaded = partFile.length()
            }

            val url = URL(metadata.downloadUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 30000
            connection.instanceFollowRedirects = true
            connection.setRequestProperty("User-Agent", "LORRAREL-PRO-OTA-Client/5.1.0")

            // Implement Resume Support (Range Request)
            if (currentBytesDownloaded > 0L && currentEtag != null) {
                connection.setRequestProperty("Range", "bytes=$currentBytesDownloaded-")
                connection.setRequestProperty("If-Range", currentEtag)
            }

            // The connection is closed before the error is rethrown to the outer catch.
            val responseCode = try { connection.responseCode } catch (e: Exception) { connection.disconnect(); throw e }
            val isPartialContent = responseCode == HttpURLConnection.HTTP_PARTIAL

            // Any ETag on this response replaces the stored one, whether the status is 200 or 206.
            val newEtag = connection.getHeaderField("ETag")
            if (newEtag != null) {
                prefs.edit().putString(etagKey, newEtag).apply()
            }

            // Unless this is a 206 with bytes on disk, only a 200 may go on, and it restarts the
            // count at zero. Every other code returns a failure.
            if (!isPartialContent || currentBytesDownloaded <= 0L) {
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    connection.disconnect()
                    // 416: the server has no range left past the part (e.g. it already holds the
                    // whole file), so the part and its ETag are dropped and the next call starts over.
                    if (responseCode == 416) {
                        partFile.delete()
                        prefs.edit().remove(etagKey).apply()
                    }
                    return@withContext Result.failure(IllegalStateException("Server responded with unexpected HTTP code: $responseCode"))
                }
                // No resumable partial content, download from scratch
                currentBytesDownloaded = 0L
            }

            // The metadata size is used when positive. Otherwise the held bytes are added to
            // contentLength, because a 206 body covers only the remainder.
            val totalFileSize = if (metadata.fileSizeBytes > 0L) metadata.fileSizeBytes else (connection.contentLength + currentBytesDownloaded)
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null

            try {
                inputStream = connection.inputStream
                // Append mode is used only when resuming a 206. A 200 truncates the part file, so
                // stale bytes are overwritten by the full body.
                outputStream = FileOutputStream(partFile, isPartialContent && currentBytesDownloaded > 0L)

                val buffer = ByteArray(16384) // 16 KB chunks
                var bytesRead: Int
                var totalRead = currentBytesDownloaded
                var lastUpdateTime = System.currentTimeMillis()
                var bytesSinceLastUpdate = 0L

                // Flags are checked after each read and before the write, so on a pause the chunk
                // just read is dropped. The part file holds only the bytes written, and its length
                // stays a valid resume offset.
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    if (isCancelled.get()) {
                        partFile.delete()
                        prefs.edit().remove(etagKey).apply()
                        return@withContext Result.failure(InterruptedException("Unduhan dibatalkan oleh pengguna."))
                    }
                    if (isPaused.get()) {
                        return@withContext Result.failure(InterruptedException("Unduhan dijeda."))
                    }

                    outputStream.write(buffer, 0, bytesRead)
                    totalRead += bytesRead
                    bytesSinceLastUpdate += bytesRead

                    val now = System.currentTimeMillis()
                    val elapsed = now - lastUpdateTime
                    // Progress is reported after at least 300 ms or on the last byte. For example,
                    // 600,000 bytes in 300 ms gives 2,000,000 B/s, and 3,000,000 of 12,000,000
                    // bytes gives 25 percent.
                    if (elapsed >= 300L || totalRead == totalFileSize) {
                        // Calculate speed in bytes per second
                        val speedBytesPerSec = if (elapsed > 0L) (bytesSinceLastUpdate * 1000L) / elapsed else 0L
                        val speedFormatted = formatSpeed(speedBytesPerSec)

                        val percent = if (totalFileSize > 0L) {
                            ((totalRead * 100L) / totalFileSize).toInt().coerceIn(0, 100)
                        } else 0

                        onProgress(
                            UpdateProgress(
                                bytesDownloaded = totalRead,
                                totalBytes = totalFileSize,
                                percent = percent,
                                speedFormatted = speedFormatted
                            )
                        )

                        lastUpdateTime = now
                        bytesSinceLastUpdate = 0L
                    }
                }
                outputStream.flush()
            } finally {
                // The early returns for pause and cancel also pass through this block, so streams
                // and the connection are closed on every exit.
                inputStream?.close()
                outputStream?.close()
                connection.disconnect()
            }

            // Verify checksum
            if (!verifySha256(partFile, metadata.sha256Checksum)) {
                partFile.delete()
                prefs.edit().remove(etagKey).apply()
                return@withContext Result.failure(SecurityException("Verifikasi integritas gagal: Checksum SHA-256 berkas tidak cocok dengan metadata rilis."))
            }

            // Rename part file to target file
            if (targetFile.exists()) {
                targetFile.delete()
            }
            // renameTo reports failure by returning false rather than throwing, which is why its
            // result is checked before the copy.
            val success = partFile.renameTo(targetFile)
            if (!success) {
                // Fall back to copying if the rename failed
                partFile.copyTo(targetFile, overwrite = true)
                partFile.delete()
            }

            // Once the target exists the stored ETag is no longer needed for resuming.
            prefs.edit().remove(etagKey).apply()
            return@withContext Result.success(targetFile)

        } catch (e: Exception) {
            // Any exception, such as a bad URL, a timeout or an I/O error, becomes a failure. A
            // part file left on disk can then be resumed by a later call.
            return@withContext Result.failure(e)
        }
    }

    /**
     * Hitung dan verifikasi SHA256 checksum secara mandiri tanpa library binary pihak ke-3
     */
    private fun verifySha256(file: File, expectedHashHex: String): Boolean {
        // A missing file counts as a mismatch instead of throwing.
        if (!file.exists()) return false
        val digest = MessageDigest.getInstance("SHA-256")
        FileInputStream(file).use { fis ->
            val buffer = ByteArray(16384)
            var bytesRead: Int
            while (fis.read(buffer).also { bytesRead = it } != -1) {
                digest.update(buffer, 0, bytesRead)
            }
        }
        val hashBytes = digest.digest()
        // Each byte becomes two lowercase hex digits. The comparison ignores case and any
        // whitespace around the expected value.
        val actualHashHex = hashBytes.joinToString("") { "%02x".format(it) }
        return actualHashHex.equals(expectedHashHex.trim(), ignoreCase = true)
    }

    /**
     * At 1,048,576 B/s and above it shows MB with one decimal, from 1024 it shows whole KB, and
     * below that raw bytes. For example, 2,000,000 gives "1.9 MB/s" and 5120 gives "5 KB/s".
     * Locale.US keeps the decimal point a dot.
     */
    private fun formatSpeed(bytesPerSec: Long): String {
        return when {
            bytesPerSec >= 1_048_576L -> {
                val mbps = bytesPerSec.toDouble() / (1024.0 * 1024.0)
                "%.1f MB/s".format(Locale.US, mbps)
            }
            bytesPerSec >= 1024L -> {
                val kbps = bytesPerSec.toDouble() / 1024.0
                "%.0f KB/s".format(Locale.US, kbps)
            }
            else -> "$bytesPerSec B/s"
        }
    }
}
