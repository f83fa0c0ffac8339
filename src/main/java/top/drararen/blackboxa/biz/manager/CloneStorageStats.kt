package top.drararen.blackboxa.biz.manager

/**
 * Raw byte counts are kept beside their display strings, and nothing here keeps the two in step.
 */
public data class CloneStorageStats(
    public val cacheBytes: Long,
    public val dataBytes: Long,
    public val totalBytes: Long,
    public val formattedTotal: String,
    public val formattedCache: String
)
