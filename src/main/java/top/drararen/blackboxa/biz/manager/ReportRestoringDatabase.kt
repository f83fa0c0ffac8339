/*
 * Reports the database restore step at 50 of 100 when onProgress is set.
 */
package top.drararen.blackboxa.biz.manager

internal suspend fun reportRestoringDatabase(onProgress: ((Int, Int, String) -> Unit)?) {
    onProgress?.invoke(50, 100, "Memulihkan berkas basis data...")
}
