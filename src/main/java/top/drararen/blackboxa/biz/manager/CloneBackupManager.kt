/*
 * Packs clone workspaces of the virtual engine into zip archives and unpacks them again.
 * exportCloneBackup writes one clone as a metadata JSON entry, an optional base APK, an optional
 * custom icon and the clone's data folder. exportMasterBackup writes many clones into one zip
 * under per-clone folders and reports progress on the main thread. restoreBackupFile extracts an
 * archive into a temporary cache folder and then either hands a master manifest to restoreMaster
 * or walks each extracted metadata file, installing the clone and applying its customizations,
 * icons and data. zipDirectory is the shared recursive writer, and isWithin is the shared
 * path-containment check.
 */
package top.drararen.blackboxa.biz.manager

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import top.drararen.blackbox.BlackBoxCore
import top.drararen.blackbox.core.env.BEnvironment
import top.drararen.blackbox.fake.frameworks.BDeviceInfoManager
import top.drararen.blackboxa.bean.AppInfo
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/**
 * Backup and Restore Manager for lorrarel profiles.
 * Safely packages, compresses, and decompresses individual clone workspaces or whole instances.
 */
object CloneBackupManager {

    /**
     * Log tag for the Log.w and Log.e calls in this object.
     */
    private const val TAG = "CloneBackupManager"

    /**
     * Exports a single app clone space (user data + metadata) into a .lorrarel zip archive.
     * @param packageName Target app package
     * @param userId Clone workspace ID
     * @param displayName Output filename label
     * @return The generated zip file, or null on failure
     */
    fun exportCloneBackup(
        context: Context,
        packageName: String,
        userId: Int,
        displayName: String,
        includeBaseApk: Boolean = true
    ): File? {
        // Any exception thrown during setup, metadata building or zipping reaches the outer catch,
        // is logged, and makes the method return null.
        try {
            // getExternalFilesDir returns null when external storage is unavailable, so the
            // archive then goes under the internal filesDir instead.
            val backupDir = context.getExternalFilesDir("backups") ?: context.filesDir
            val exportDir = File(backupDir, "exports")
            if (!exportDir.exists()) {
                // The mkdirs result is not checked; if the folder cannot be made, opening the
                // output stream throws and the method returns null.
                exportDir.mkdirs()
            }

            // Freeze app to safely and consistently write data files (if running)
            try {
                // Freezing is attempted only for a running clone, and any error from it is
                // swallowed so the export still proceeds.
                if (CloneProcessManager.isAppRunning(packageName, userId)) {
                    CloneProcessManager.freezeApp(packageName, userId)
                }
            } catch (_: Exception) {}

            // Formatting ZIP Name
            val safeName = displayName.replace(Regex("[^a-zA-Z0-9_-]"), "_")
            // The regex above turns every character outside letters, digits, underscore and hyphen
            // into '_', so "My App!" with userId 3 becomes "My_App__User3_backup.lorrarel".
            val outputFile = File(exportDir, "${safeName}_User${userId}_backup.lorrarel")
            // A repeated export of the same clone under the same label replaces the earlier
            // archive.
            if (outputFile.exists()) {
                outputFile.delete()
            }

            // The engine's data folder for this clone may not exist yet; it is only zipped if
            // present.
            val dataPath = BEnvironment.getDataDir(packageName, userId)

            // 1. Generate metadata JSON
            val meta = JSONObject().apply {
                put("formatVersion", 1)
                put("packageName", packageName)
                put("userId", userId)
                put("displayName", displayName)
                // Missing customization strings are stored as empty strings, so these keys are
                // present in every single-clone metadata file.
                put("customName", CloneCustomizationManager.getCustomName(packageName, userId) ?: "")
                put("colorTag", CloneCustomizationManager.getColorTag(packageName, userId) ?: "")
                put("tagLabel", CloneCustomizationManager.getTagLabel(packageName, userId) ?: "")
                put("isLocked", CloneCustomizationManager.isAppLocked(packageName, userId))
                put("isHidden", CloneCustomizationManager.isHidden(packageName, userId))
                // Records the caller's request; the APK entry itself is written below only when
                // the source file exists and is readable.
                put("hasBaseApk", includeBaseApk)
                put("timestamp", System.currentTimeMillis())
                
                // Device identity profile, if available
                try {
                    // Any failure while reading the device profile is swallowed, and the metadata
                    // is then written without a deviceProfile object.
                    val details = BDeviceInfoManager.get().getDeviceInfo(userId, packageName)
                    if (details != null) {
                        put("deviceProfile", JSONObject().apply {
                            put("brand", details.brand)
                            put("model", details.model)
                            put("manufacturer", details.manufacturer)
                            put("product", details.product)
                            put("device", details.device)
                            put("buildId", details.buildId)
                            put("displayId", details.displayId)
                            put("androidId", details.androidId)
                            put("imei", details.imei)
                            put("macAddress", details.macAddress)
                            put("serial", details.serial)
                        })
                    }
                } catch (_: Exception) {}
            }

            // 2. Write the archive
            ZipOutputStream(BufferedOutputStream(FileOutputStream(outputFile))).use { zos ->
                // Write metadata.json entry
                zos.putNextEntry(ZipEntry("lorrarel_meta.json"))
                // toString(2) pretty-prints with a two-space indent; the bytes go in as UTF-8, the
                // same charset that readText uses on restore.
                zos.write(meta.toString(2).toByteArray(Charsets.UTF_8))
                zos.closeEntry()

                // Bundle the target package's base APK (.apk) if requested
                if (includeBaseApk) {
                    try {
                        // getApplicationInfo asks the host package manager and throws
                        // NameNotFoundException when the package is not installed on the device;
                        // that is caught below.
                        val appInfo = context.packageManager.getApplicationInfo(packageName, 0)
                        val sourceApk = File(appInfo.sourceDir)
                        if (sourceApk.exists() && sourceApk.canRead()) {
                            // installForRestore looks for this "base_apks/<pkg>.apk" name relative
                            // to the folder that holds the metadata.
                            zos.putNextEntry(ZipEntry("base_apks/$packageName.apk"))
                            FileInputStream(sourceApk).use { fis -> fis.copyTo(zos) }
                            zos.closeEntry()
                        }
                    } catch (e: Exception) {
                        // Only a warning is logged, so the archive is still produced without the
                        // APK.
                        Log.w(TAG, "Base APK not bundled: ${e.message}")
                    }
                }

                // Bundle the custom icon asset if exists
                val customIconPath = CloneCustomizationManager.getCustomIconPath(packageName, userId)
                // Null or blank paths mean the clone has no custom icon.
                if (!customIconPath.isNullOrBlank()) {
                    val iconFile = File(customIconPath)
                    if (iconFile.exists()) {
                        // Only the file name is kept; on restore every file in custom_icons is
                        // applied as this clone's icon.
                        zos.putNextEntry(ZipEntry("custom_icons/${iconFile.name}"))
                        FileInputStream(iconFile).use { it.copyTo(zos) }
                        zos.closeEntry()
                    }
                }

                // Bundle standard data files from dataPath
                if (dataPath.exists()) {
                    // Using the data folder itself as basePath makes entry names relative to it,
                    // so ".../shared_prefs/a.xml" becomes "data/shared_prefs/a.xml".
                    zipDirectory(dataPath, dataPath.absolutePath, "data/", zos)
                }
            }

            // The returned file sits in the "exports" folder under backupDir.
            return outputFile
        } catch (e: Exception) {
            Log.e(TAG, "Error exporting single clone backup", e)
            return null
        }
    }

    /**
     * Zips the given cloned apps into a single Master Backup archive.
     */
    suspend fun exportMasterBackup(
        context: Context,
        apps: List<AppInfo>,
        isMasterAll: Boolean = true,
        includeBaseApk: Boolean = true,
        onProgress: ((current: Int, total: Int, appName: String) -> Unit)? = null
    ): File? = withContext(Dispatchers.IO) {
        // Holds the target file as soon as its name is chosen, so the catch block can delete a
        // partly written archive.
        var writtenFile: File? = null
        try {
            val backupDir = context.getExternalFilesDir("backups") ?: context.filesDir
            val exportDir = File(backupDir, "exports")
            if (!exportDir.exists()) {
                exportDir.mkdirs()
            }

            // The millisecond timestamp keeps successive master exports from overwriting each
            // other.
            val masterBackupFile = File(exportDir, "LORRAREL_MASTER_${System.currentTimeMillis()}.lorrarel_group").also { writtenFile = it }
            if (masterBackupFile.exists()) masterBackupFile.delete()

            val total = apps.size
            // use closes the zip stream even when an app fails mid-write, before the catch block
            // deletes the file.
            ZipOutputStream(BufferedOutputStream(FileOutputStream(masterBackupFile))).use { zos ->
                apps.forEachIndexed { index, appInfo ->
                    // Report progress on the main thread
                    withContext(Dispatchers.Main) {
                        // Counts are 1-based, so three apps report 1/3, 2/3 and 3/3; the switch to
                        // Main is also a suspension point where cancellation can surface.
                        onProgress?.invoke(index + 1, total, appInfo.displayName)
                    }

                    val pkg = appInfo.packageName
                    val uid = appInfo.userId

                    // Each clone gets its own folder inside the master zip, "<pkg>/<userId>/", so
                    // clones of one package under different users don't repeat entry names.
                    val dataPath = BEnvironment.getDataDir(pkg, uid)
                    
                    // Metadata of this clone
                    val meta = JSONObject().apply {
                        // Unlike the single-clone metadata, these values come from the AppInfo
                        // fields and carry no formatVersion, hasBaseApk or device profile.
                        put("packageName", pkg)
                        put("userId", uid)
                        put("displayName", appInfo.displayName)
                        put("customName", appInfo.customName ?: "")
                        put("colorTag", appInfo.colorTag ?: "")
                        put("tagLabel", appInfo.tagLabel ?: "")
                        put("isLocked", appInfo.isLocked)
                        put("isHidden", appInfo.isHidden)
                        put("timestamp", System.currentTimeMillis())
                    }

                    // For example "com.example/10/lorrarel_meta.json" for package com.example
                    // under userId 10.
                    zos.putNextEntry(ZipEntry("$pkg/$uid/lorrarel_meta.json"))
                    zos.write(meta.toString(2).toByteArray(Charsets.UTF_8))
                    zos.closeEntry()

                    // The package's base APK
                    if (includeBaseApk) {
                        try {
                            val baseApkInfo = context.packageManager.getApplicationInfo(pkg, 0)
                            val apkFile = File(baseApkInfo.sourceDir)
                            if (apkFile.exists() && apkFile.canRead()) {
                                // An APK that is missing, unreadable or not installed is skipped
                                // silently for this app.
                                zos.putNextEntry(ZipEntry("$pkg/$uid/base.apk"))
                                FileInputStream(apkFile).use { it.copyTo(zos) }
                                zos.closeEntry()
                            }
                        } catch (_: Exception) {}
                    }

                    // The clone's data folder
                    if (dataPath.exists()) {
                        // The prefix keeps each clone's data inside its own "<pkg>/<userId>/data/"
                        // folder.
                        zipDirectory(dataPath, dataPath.absolutePath, "$pkg/$uid/data/", zos)
                    }
                }
            }

            return@withContext masterBackupFile
        } catch (e: Exception) {
            // The half-written file is removed; a cancellation is passed on.
            writtenFile?.delete()
            // Rethrowing lets cancellation propagate to the calling scope instead of turning it
            // into a null result.
            if (e is CancellationException) throw e
            Log.e(TAG, "Error exporting master backup", e)
            // Any other failure yields null after the partial file is removed.
            return@withContext null
        }
    }

    /**
     * Unzips and restores a cloned app workspace archive (.lorrarel).
     */
    suspend fun restoreBackupFile(
        context: Context,
        uri: Uri,
        onProgress: ((current: Int, total: Int, appName: String) -> Unit)? = null
    ): Result<Int> = withContext(Dispatchers.IO) {
        // First, create a temporary cache location to evaluate Zip headers
        val tempDir = File(context.cacheDir, "lorrarel_import_${System.currentTimeMillis()}")
        // Any exception from here on is caught at the end, where tempDir is deleted and the
        // exception is returned as a failure.
        try {
            if (!tempDir.exists()) {
                tempDir.mkdirs()
            }
            // The trailing separator makes the prefix check below strict, so a sibling folder such
            // as "lorrarel_import_123x" cannot pass as being inside tempDir.
            val tempDirPath = tempDir.canonicalPath + File.separator

            // openInputStream can return null, which falls through to the failure result after the
            // use block.
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                ZipInputStream(BufferedInputStream(inputStream)).use { zis ->
                    var entry: ZipEntry?
                    var restoredCount = 0
                    // One 8 KB buffer is reused for every extracted entry.
                    val buffer = ByteArray(8192)

                    // Check if we are processing Master Backup or Single Workspace Backup
                    // Master backups contain folders for each package ("com.package.name/")
                    val extractedMetaEntries = ArrayList<File>()

                    // The assignment inside also stores each entry and the loop ends when
                    // nextEntry returns null at the end of the archive.
                    while (zis.nextEntry.also { entry = it } != null) {
                        val currentEntry = entry!!
                        // Entry names come from the archive and may contain ".." segments, which
                        // the canonical-path check below catches.
                        val outFile = File(tempDir, currentEntry.name)

                        // Skip entries that would be written outside the temporary folder
                        if (!outFile.canonicalPath.startsWith(tempDirPath)) {
                            // Closing the skipped entry moves the stream to the next entry without
                            // writing anything.
                            zis.closeEntry()
                            continue
                        }

                        if (currentEntry.isDirectory) {
                            outFile.mkdirs()
                        } else {
                            // Archives need not contain directory entries, so parent folders are
                            // created for each file.
                            outFile.parentFile?.mkdirs()
                            FileOutputStream(outFile).use { fos ->
                                var len: Int
                                // read returns -1 at the end of the current entry, not of the
                                // whole archive.
                                while (zis.read(buffer).also { len = it } != -1) {
                                    fos.write(buffer, 0, len)
                                }
                            }
                            // This matches both the root "lorrarel_meta.json" of a single-clone
                            // archive and the "pkg/lorrarel_meta.json" entries of a master archive,
                            // so one loop handles both formats.
                            if (currentEntry.name.endsWith("lorrarel_meta.json")) {
                                // Metadata files are only collected here; they are processed after
                                // every entry has been extracted, so data and APKs are already on
                                // disk.
                                extractedMetaEntries.add(outFile)
                            }
                        }
                        zis.closeEntry()
                    }

                    // A master archive holds one manifest for all clones instead of per-clone
                    // metadata files.
                    val masterManifest = File(tempDir, "master_manifest.json")
                    // The manifest path is taken only when no per-clone metadata was found.
                    if (extractedMetaEntries.isEmpty() && masterManifest.exists()) {
                        // The number of clones restoreMaster managed to restore becomes the
                        // success value.
                        val count = restoreMaster(context, tempDir, JSONObject(masterManifest.readText()), onProgress)
                        tempDir.deleteRecursively()
                        return@withContext Result.success(count)
                    }

                    // Process extracted workspaces
                    if (extractedMetaEntries.isEmpty()) {
                        // Not valid or missing meta metadata
                        tempDir.deleteRecursively()
                        // An archive with neither metadata files nor a manifest is rejected with a
                        // user-facing message.
                        return@withContext Result.failure(Exception("Format file cadangan tidak valid atau metadata hilang."))
                    }

                    // The progress total is the number of metadata files found, one per clone.
                    val total = extractedMetaEntries.size
                    extractedMetaEntries.forEachIndexed { idx, metaFile ->
                        // Parse metadata
                        try {
                            val meta = JSONObject(metaFile.readText())
                            // getString and getInt throw when the key is missing; the catch below
                            // then skips this clone without counting it.
                            val pkgName = meta.getString("packageName")
                            val userId = meta.getInt("userId")
                            val storageBase = File(context.filesDir, "blackbox/data")
                            val dataDirStorageBase = File(context.applicationInfo.dataDir, "blackbox/data")
                            // Rejects names that would leave the base folders, such as "../x",
                            // whose canonical path lies outside tempDir.
                            if (!isWithin(tempDir, File(tempDir, pkgName)) ||
                                !isWithin(storageBase, File(storageBase, "$pkgName/user/$userId")) ||
                                !isWithin(dataDirStorageBase, File(dataDirStorageBase, "$pkgName/user/$userId"))
                            ) {
                                throw IOException("Invalid package name in metadata: $pkgName")
                            }
                            // Falls back to the package name when the metadata has no displayName.
                            val name = meta.optString("displayName", pkgName)

                            // Unlike the export, progress here is reported on the IO thread.
                            onProgress?.invoke(idx + 1, total, name)

                            // The folder that holds the metadata: the archive root of a single
                            // clone, or the clone's own "<pkg>/<userId>/" folder of a master zip.
                            val workspaceFolder = metaFile.parentFile!!

                            // The clone is installed first, so its customizations and data are
                            // applied to an existing install.
                            installForRestore(workspaceFolder, pkgName, userId)

                            // Save metadata overrides
                            restoreCustomization(context, pkgName, userId, meta)

                            // Restore custom overrides icon asset
                            val customIconsFolder = File(workspaceFolder, "custom_icons")
                            // listFiles returns null when the folder cannot be read, so only a
                            // readable folder is walked.
                            if (customIconsFolder.exists() && customIconsFolder.listFiles() != null) {
                                customIconsFolder.listFiles()?.forEach { iconFile ->
                                    restoreIcon(context, pkgName, userId, iconFile)
                                }
                            }

                            // Restore physical data storage directory back into Blackbox Storage mapping
                            val blackboxStorage = File(context.filesDir, "blackbox/data/$pkgName/user/$userId")
                            val dataDirStorage = File(context.applicationInfo.dataDir, "blackbox/data/$pkgName/user/$userId")
                            
                            // Prefers the filesDir location; only if that folder neither exists
                            // nor can be created is the path under applicationInfo.dataDir used.
                            val activeStorage = if (blackboxStorage.exists() || blackboxStorage.mkdirs()) blackboxStorage else dataDirStorage

                            val restoredDataFolder = File(workspaceFolder, "data")
                            if (restoredDataFolder.exists()) {
                                // overwrite replaces files with the same names but leaves other
                                // files already in the target.
                                restoredDataFolder.copyRecursively(activeStorage, overwrite = true)
                            }

                            // Counted only when every step for this clone finished without an
                            // exception.
                            restoredCount++
                        } catch (e: Exception) {
                            // A failing clone is logged and skipped; the others are still
                            // restored.
                            Log.w(TAG, "Error restoring package ${e.message}")
                        }
                    }

                    // Clean temporary files
                    tempDir.deleteRecursively()
                    // The temp folder is already gone, and the count of successfully restored
                    // clones is returned.
                    return@withContext Result.success(restoredCount)
                }
            } ?: return@withContext Result.failure(Exception("Tidak dapat membuka file unggahan."))

        } catch (e: Exception) {
            Log.e(TAG, "Error restoring backup file", e)
            // The temp folder is removed on failure as well, so aborted imports leave no extracted
            // data in the cache.
            tempDir.deleteRecursively()
            return@withContext Result.failure(e)
        }
    }

    /**
     * Restores a master archive: customizations and folders, then per clone the engine install
     * (from the phone's package, else the bundled base APK), its settings, icon and data folder.
     */
    private suspend fun restoreMaster(
        context: Context,
        tempDir: File,
        manifest: JSONObject,
        onProgress: ((current: Int, total: Int, appName: String) -> Unit)?
    ): Int {
        // The steps run in order: customization metadata is imported first, then each clone, then
        // the closing progress calls.
        prepareRestoreProgress(onProgress)
        reportRestoringSettings(onProgress)
        // The manifest's bulk customizations are imported before any clone, and
        // restoreCustomization below then applies each clone's own values.
        manifest.optJSONObject("customizations")?.let { CloneCustomizationManager.importMetadata(it) }
        // A manifest without a clones array restores nothing and returns 0.
        val clones = manifest.optJSONArray("clones") ?: return 0
        val storageBase = File(context.filesDir, "blackbox/data")
        var restored = 0
        for (i in 0 until clones.length()) {
            try {
                val clone = clones.getJSONObject(i)
                val pkgName = clone.getString("packageName")
                val userId = clone.getInt("userId")
                // The target has the engine layout "<pkg>/user/<userId>", while the source in the
                // archive is "users/<userId>/<pkg>".
                val target = File(storageBase, "$pkgName/user/$userId")
                val source = File(tempDir, "users/$userId/$pkgName")
                // Both paths must stay inside their bases, so a package name with path segments is
                // rejected for this clone only.
                if (!isWithin(storageBase, target) || !isWithin(tempDir, source)) {
                    throw IOException("Invalid package name in manifest: $pkgName")
                }
                val name = clone.optString("displayName", pkgName)
                reportRestoringClone(onProgress, i, clones.length(), name, userId)
                reportInstallingClone(onProgress, name)
                // The bundled APK is looked for in "base_apks" at the archive root.
                installForRestore(tempDir, pkgName, userId)
                restoreCustomization(context, pkgName, userId, clone)
                // For example "icon_com.example_10.png" for package com.example under userId 10.
                val icon = File(tempDir, "custom_icons/icon_${pkgName}_$userId.png")
                if (icon.exists()) restoreIcon(context, pkgName, userId, icon)
                reportRestoringDatabase(onProgress)
                // Data is copied only when the archive holds a folder for this clone, replacing
                // files with the same names.
                if (source.exists()) source.copyRecursively(target, overwrite = true)
                // Counted only after every step for this clone finished.
                restored++
            } catch (e: Exception) {
                Log.w(TAG, "Error restoring package ${e.message}")
            }
        }
        // Called after the loop even when some clones failed.
        reportRestoreSucceeded(onProgress)
        reportRestoreFinished(onProgress)
        return restored
    }

    /** Applies the name, colour tag, lock and hidden state that an archive keeps for one clone. */
    private fun restoreCustomization(context: Context, pkgName: String, userId: Int, meta: JSONObject) {
        // optString gives an empty string and optBoolean gives false for missing keys, so archives
        // without these fields reset the values instead of failing.
        CloneCustomizationManager.saveCustomization(
            context = context,
            packageName = pkgName,
            userId = userId,
            customName = meta.optString("customName"),
            colorTag = meta.optString("colorTag"),
            tagLabel = meta.optString("tagLabel"),
            isLocked = meta.optBoolean("isLocked", false),
            isHidden = meta.optBoolean("isHidden", false)
        )
    }

    /** The icon image is passed on as Base64 text, not as raw bytes. */
    private fun restoreIcon(context: Context, pkgName: String, userId: Int, iconFile: File) {
        // Base64.DEFAULT inserts line breaks into the encoded text.
        val base64Icon = android.util.Base64.encodeToString(iconFile.readBytes(), android.util.Base64.DEFAULT)
        CloneCustomizationManager.saveCustomIcon(context, pkgName, userId, base64Icon)
    }

    /** Installs the clone in the engine unless it is there already. */
    private fun installForRestore(workspace: File, pkgName: String, userId: Int) {
        // A clone that is already installed for this userId is left as it is.
        val core = BlackBoxCore.get()
        if (core.isInstalled(pkgName, userId)) return
        val apk = File(workspace, "base_apks/$pkgName.apk")
        // Installs first from the package already present on the device; only if that fails, and a
        // bundled APK exists, is the APK path tried, and a third outcome throws.
        if (!core.installPackageAsUser(pkgName, userId) && !(apk.exists() && core.installPackageAsUser(apk.path, userId))) {
            throw IOException("Cannot install $pkgName")
        }
    }

    /**
     * The trailing separator makes the check strict: base "/a/b" does not contain "/a/bc", and
     * base itself does not count as inside; canonical paths resolve ".." before comparing.
     */
    private fun isWithin(base: File, target: File): Boolean {
        val basePath = base.canonicalPath + File.separator
        return target.canonicalPath.startsWith(basePath)
    }

    /**
     * The recursion keeps basePath fixed, so entry names stay relative to the top folder; empty
     * folders produce no entries.
     */
    @Throws(IOException::class)
    internal fun zipDirectory(folder: File, basePath: String, targetPrefix: String, zos: ZipOutputStream) {
        // A folder that cannot be listed adds nothing.
        val files = folder.listFiles() ?: return
        val buffer = ByteArray(8192)
        for (file in files) {
            // Exclude cache and code_cache folders
            if (file.name == "cache" || file.name == "code_cache") {
                continue
            }

            if (file.isDirectory) {
                zipDirectory(file, basePath, targetPrefix, zos)
            } else {
                val filePath = file.absolutePath
                // With basePath "/d" and file "/d/db/x.db", the relative path is "db/x.db" and the
                // entry becomes targetPrefix + "db/x.db".
                val relativePath = filePath.substring(basePath.length).trimStart(File.separatorChar)
                val zipPath = targetPrefix + relativePath

                // Standard zip directory path separators
                val normalizedZipPath = zipPath.replace('\\', '/')
                zos.putNextEntry(ZipEntry(normalizedZipPath))
                FileInputStream(file).use { fis ->
                    var len: Int
                    while (fis.read(buffer).also { len = it } != -1) {
                        zos.write(buffer, 0, len)
                    }
                }
                zos.closeEntry()
            }
        }
    }

    /**
     * Shares a backup file using Android standard sharing sheet intent.
     */
    fun shareBackupFile(context: Context, backupFile: File) {
        // Failures are only printed, so the caller gets no signal that sharing did not start.
        try {
            // The authority must match a FileProvider declared by the app, and the file must lie
            // in a path it exposes; otherwise getUriForFile throws.
            val uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.provider",
                backupFile
            )

            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "application/octet-stream"
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_SUBJECT, "LORRAREL Backup - ${backupFile.name}")
                // Lets the chosen receiving app read the content URI without file-system access.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            val shareIntent = Intent.createChooser(sendIntent, "Bagikan Cadangan Klon")
            context.startActivity(shareIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
