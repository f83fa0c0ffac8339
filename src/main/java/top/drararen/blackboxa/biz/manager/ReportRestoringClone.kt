package top.drararen.blackboxa.biz.manager

internal suspend fun reportRestoringClone(
    onProgress: ((Int, Int, String) -> Unit)?,
    i: Int,
    totalClones: Int,
    dispName: String,
    userId: Int
) {
    // Maps clones onto 10..90. For example, with 4 clones, i=0 gives 30 and i=3 gives 90.
    // totalClones must be nonzero.
    val progress = 10 + (i + 1) * 80 / totalClones
    onProgress?.invoke(progress, 100, "Memulihkan $dispName (#${userId + 1})...")
}
