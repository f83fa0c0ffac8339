/*
 * Installs a downloaded APK update: it checks the install permission, verifies the file, and hands
 * it to the system installer. verifyApkBinary stands apart from the install path. It parses the
 * archive, compares its package name, version code and first-signer SHA-256 with expected values,
 * and deletes the file on most failures. startUserApprovedInstallation first checks the
 * unknown-sources permission, then launchSystemPackageInstallerOnly tries a PackageInstaller
 * session on API 31+ and falls back to an ACTION_VIEW intent through a FileProvider. Session
 * outcomes arrive later as broadcasts to OtaPackageInstallerReceiver. The install and verify
 * methods report errors as Result failures instead of throwing.
 */
package com.lorrarel.app.ota.installer

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.core.content.FileProvider
import com.lorrarel.app.ota.model.PackageMetadata
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

class WebsiteUpdateManager(private val context: Context) {

    companion object {
        private const val TAG = "WebsiteUpdateManager"
    }

    /**
     * A per-app install permission exists only from API 26, and older versions return true without
     * checking.
     */
    fun canInstallPackages(ctx: Context = context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ctx.packageManager.canRequestPackageInstalls()
        } else {
            true
        }
    }

    /**
     * On API 26+ this opens the unknown-sources screen scoped to this package through a package:
     * URI, and older versions open the general security settings.
     */
    fun createUnknownSourcesSettingsIntent(ctx: Context = context): Intent {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                data = Uri.parse("package:${ctx.packageName}")
            }
        } else {
            Intent(Settings.ACTION_SECURITY_SETTINGS)
        }
    }

    /**
     * Returns success(true) only if every check passes. A missing or empty file and an unparseable
     * archive fail without deleting anything, while every later mismatch and any exception delete
     * the file.
     */
    fun verifyApkBinary(apkFile: File, expectedVersionCode: Int, metadata: PackageMetadata): Result<Boolean> {
        try {
            if (!apkFile.exists() || apkFile.length() == 0L) {
                return Result.failure(IllegalArgumentException("Berkas APK tidak ditemukan atau kosong."))
            }

            val pm = context.packageManager
            // Signing certificates need GET_SIGNING_CERTIFICATES from API 28 and GET_SIGNATURES
            // before that.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                android.content.pm.PackageManager.GET_SIGNING_CERTIFICATES
            } else {
                @Suppress("DEPRECATION")
                android.content.pm.PackageManager.GET_SIGNATURES
            }

            val packageInfo = pm.getPackageArchiveInfo(apkFile.absolutePath, flags)
                ?: return Result.failure(SecurityException("Berkas APK rusak atau tidak dapat dianalisis oleh sistem."))

            // 1. Verify Package ID
            if (packageInfo.packageName != "com.lorrarel.app") {
                apkFile.delete()
                return Result.failure(SecurityException("Pelanggaran Keamanan: Application ID biner '${packageInfo.packageName}' tidak cocok dengan 'com.lorrarel.app'."))
            }

            // 2. Verify Version Code
            val binaryVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode
            }

            if (binaryVersionCode != expectedVersionCode) {
                apkFile.delete()
                return Result.failure(SecurityException("Versi biner tidak cocok: Ditemukan versionCode $binaryVersionCode, diharapkan $expectedVersionCode."))
            }

            // 3. Verify Signer Certificate Fingerprint
            val signers = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.signingInfo?.apkContentsSigners
            } else {
                @Suppress("DEPRECATION")
                packageInfo.signatures
            }

            if (signers == null || signers.isEmpty()) {
                apkFile.delete()
                return Result.failure(SecurityException("Biner APK tidak memiliki sertifikat penandatangan yang valid."))
            }

            // Hashes the first signer's certificate bytes and writes each byte as two lowercase
            // hex digits, giving 64 characters. The expected value is trimmed and compared
            // ignoring case, so an uppercase or space-padded fingerprint still matches.
            val digest = MessageDigest.getInstance("SHA-256")
            val signatureBytes = signers[0].toByteArray()
            val fingerprint = digest.digest(signatureBytes).joinToString("") { "%02x".format(it) }

            if (!fingerprint.equals(metadata.expectedSignerSha256.trim(), ignoreCase = true)) {
                apkFile.delete()
                return Result.failure(SecurityException("Sertifikat penandatangan tidak cocok! Sidik jari sertifikat APK ($fingerprint) berbeda dari sertifikat produksi resmi (${metadata.expectedSignerSha256})."))
            }

            return Result.success(true)
        } catch (e: Exception) {
            apkFile.delete()
            return Result.failure(e)
        }
    }

    /**
     * Without permission this opens the settings screen and returns a failure; nothing here
     * resumes afterwards, so the caller must call again once the user has granted it.
     */
    fun startUserApprovedInstallation(activity: Activity, apkFile: File): Result<Unit> = try {
        if (!canInstallPackages(activity)) {
            activity.startActivity(createUnknownSourcesSettingsIntent(activity))
            Result.failure(SecurityException("Izin diperlukan: Aktifkan izin 'Pasang aplikasi yang tidak dikenal' untuk melanjutkan."))
        } else {
            launchSystemPackageInstallerOnly(activity, apkFile)
        }
    } catch (e: Exception) {
        Result.failure(e)
    }

    fun launchSystemPackageInstallerOnly(activity: Activity, apkFile: File): Result<Unit> {
        // The session path is tried only on API 31+, and any failure there falls back to
        // ACTION_VIEW, as older versions do directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val sessionResult = installViaPackageInstaller(activity, apkFile)
            if (sessionResult.isSuccess) {
                Log.i(TAG, "Successfully committed PackageInstaller session for seamless self-update.")
                return sessionResult
            } else {
                Log.w(TAG, "PackageInstaller session failed, falling back to ACTION_VIEW: ${sessionResult.exceptionOrNull()?.message}")
            }
        }
        return launchViaActionView(activity, apkFile)
    }

    fun installViaPackageInstaller(context: Context, apkFile: File): Result<Unit> {
        // The session is declared outside the try so the catch block can abandon it.
        var openedSession: PackageInstaller.Session? = null
        return try {
            val packageInstaller = context.packageManager.packageInstaller
            val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
            params.setAppPackageName(context.packageName)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // This asks the system to skip confirmation where it allows that. If it still
                // needs the user, the receiver gets STATUS_PENDING_USER_ACTION and shows the
                // dialog.
                params.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED)
            }

            // setPackageSource exists from API 34, UPSIDE_DOWN_CAKE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                params.setPackageSource(PackageInstaller.PACKAGE_SOURCE_DOWNLOADED_FILE)
            }

            val apkLength = apkFile.length()
            // The declared size matches the length passed to openWrite, so the session expects
            // exactly the file's bytes.
            params.setSize(apkLength)

            val sessionId = packageInstaller.createSession(params)
            val session = packageInstaller.openSession(sessionId).also { openedSession = it }

            // Stream APK Binary to session output stream
            session.openWrite("lorrarel_ota_update.apk", 0, apkLength).use { output ->
                FileInputStream(apkFile).use { input ->
                    input.copyTo(output, 64 * 1024)
                }
                // The bytes are copied in 64 KiB chunks, and fsync runs before the stream closes
                // so the staged data is on disk before the commit.
                session.fsync(output)
            }

            // Commit the PackageInstaller Session with Broadcast callback
            val intent = Intent(context, OtaPackageInstallerReceiver::class.java).apply {
                // The action carries the suffix the receiver filters on, and setPackage limits
                // delivery to this app.
                action = "${context.packageName}${OtaPackageInstallerReceiver.ACTION_SUFFIX}"
                setPackage(context.packageName)
            }
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On API 31+ the PendingIntent must be mutable, because the installer fills in the
                // status, the session ID and the confirmation intent.
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            // The session ID serves as the request code, so separate sessions get separate
            // PendingIntents rather than one overwritten by FLAG_UPDATE_CURRENT.
            val pendingIntent = PendingIntent.getBroadcast(context, sessionId, intent, flags)
            // Commit returns at once and the outcome comes later through the broadcast, so success
            // here only means the session was committed.
            session.commit(pendingIntent.intentSender)
            session.close()

            Result.success(Unit)
        } catch (e: Exception) {
            Log.e(TAG, "Error installing via PackageInstaller session", e)
            // A session that failed before its commit is abandoned, so its staged data is freed.
            openedSession?.abandon()
            Result.failure(e)
        }
    }

    fun launchViaActionView(activity: Activity, apkFile: File): Result<Unit> {
        return try {
            // The authority must match a FileProvider declared for this package, otherwise
            // getUriForFile throws and this returns a failure.
            val authority = "${activity.packageName}.ota.provider"
            val apkUri: Uri = FileProvider.getUriForFile(activity, authority, apkFile)
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(apkUri, "application/vnd.android.package-archive")
                // The read grant lets the installer open the content URI, which it could not read
                // from this app's files directly.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
                putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, activity.packageName)
            }
            activity.startActivity(intent)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
