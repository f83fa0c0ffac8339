package top.drararen.blackboxa.biz.manager

internal suspend fun reportRestoringClone(
    onProgress: ((Int, Int, String) -> Unit)?,
    cloneIndex: Int,
    totalClones: Int,
    dispName: String,
    userId: Int
) {
    // Maps clones onto 10..90. For example, with 4 clones, cloneIndex 0 gives 30 and
    // cloneIndex 3 gives 90.
    // totalClones must be nonzero.
    val progress = 10 + (cloneIndex + 1) * 80 / totalClones
    onProgress?.invoke(progress, 100, "Memulihkan $dispName (#${userId + 1})...")
}
