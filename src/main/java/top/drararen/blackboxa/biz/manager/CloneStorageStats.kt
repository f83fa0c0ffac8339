/*
 * Holds cache, data and total byte counts with preformatted total and cache strings.
 */
package top.drararen.blackboxa.biz.manager

data class CloneStorageStats(
    val cacheBytes: Long,
    val dataBytes: Long,
    val totalBytes: Long,
    val formattedTotal: String,
    val formattedCache: String
)
