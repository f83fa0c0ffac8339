/*
 * Measures and clears the storage of one clone, found by package name and user id through
 * BEnvironment directories. calculateStorage sums the recursive file sizes of the internal and
 * external cache and data directories, then derives the non-cache data size by subtraction.
 * clearCache empties the same cache directories and returns the bytes it counted. Both rely on the
 * shared recursive walkers below, catch exceptions and return whatever they had summed so far.
 * formatBytes turns byte counts into 1024-based labels.
 */
package top.drararen.blackboxa.biz.manager

import java.io.File
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow
import top.drararen.blackbox.core.env.BEnvironment

object CloneStorageManager {

    /**
     * Calculate storage usage for the given clone (app + userID).
     * Calculates both internal data and cache size.
     */
    fun calculateStorage(packageName: String, userId: Int): CloneStorageStats {
        var cacheSize = 0L
        var dataTotalSize = 0L

        try {
            val dataDir = BEnvironment.getDataDir(packageName, userId)
            val cacheDir = BEnvironment.getDataCacheDir(packageName, userId)
            val extCacheDir = BEnvironment.getExternalDataCacheDir(packageName, userId)
            val extDataDir = BEnvironment.getExternalDataDir(packageName, userId)

            // Sizes are accumulated step by step so partial results survive a failure
            cacheSize = getDirectorySize(cacheDir)
            cacheSize += getDirectorySize(extCacheDir)

            // This traverses the entire directory which could be slow
            dataTotalSize = getDirectorySize(dataDir)
            dataTotalSize += getDirectorySize(extDataDir)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // If an exception came after cache was counted, dataTotalSize can still be 0; the clamp
        // then gives 0 instead of a negative size.
        val dataSize = (dataTotalSize - cacheSize).coerceAtLeast(0L)

        return CloneStorageStats(
            cacheSize,
            dataSize,
            dataTotalSize,
            formatBytes(dataTotalSize),
            formatBytes(cacheSize)
        )
    }

    /**
     * Clear the cache directories for the given clone.
     * Returns the estimated size (in bytes) of the deleted cache.
     */
    fun clearCache(packageName: String, userId: Int): Long {
        var cleared = 0L
        try {
            val cacheDir = BEnvironment.getDataCacheDir(packageName, userId)
            val extCacheDir = BEnvironment.getExternalDataCacheDir(packageName, userId)

            cleared += deleteDirectoryContents(cacheDir)
            cleared += deleteDirectoryContents(extCacheDir)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return cleared
    }

    /**
     * Recursively sums file lengths, returning 0 for a null or missing dir and adding nothing for
     * a directory whose listFiles returns null.
     */
    private fun getDirectorySize(dir: File?): Long {
        if (dir == null || !dir.exists()) return 0L
        var size = 0L
        val files = dir.listFiles()
        if (files != null) {
            for (file in files) {
                if (file.isDirectory) {
                    size += getDirectorySize(file)
                } else {
                    size += file.length()
                }
            }
        }
        return size
    }

    /**
     * Works depth-first so subdirectories are emptied before their own delete; the root dir itself
     * is kept. Each file's length is counted before its delete is attempted.
     */
    private fun deleteDirectoryContents(dir: File?): Long {
        if (dir == null || !dir.exists()) return 0L
        var deletedSize = 0L
        val files = dir.listFiles()
        if (files != null) {
            for (file in files) {
                if (file.isDirectory) {
                    deletedSize += deleteDirectoryContents(file)
                    file.delete()
                } else {
                    deletedSize += file.length()
                    file.delete()
                }
            }
        }
        return deletedSize
    }

    fun formatBytes(bytes: Long): String {
        // Zero and negative counts both show as 0 KB.
        if (bytes <= 0) return "0 KB"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // The exponent is floor of log base 1024, capped at TB. For example, 1,536,000 bytes gives
        // about 2.05, so 2 selects MB; 1,536,000 / 1,048,576 is about 1.46, printed as 1.5 MB.
        val digitGroups = (log10(bytes.toDouble()) / log10(1024.0)).toInt().coerceIn(0, units.size - 1)
        val size = bytes.toDouble() / 1024.0.pow(digitGroups.toDouble())
        val df = DecimalFormat("#,##0.#")
        return "${df.format(size)} ${units[digitGroups]}"
    }
}
