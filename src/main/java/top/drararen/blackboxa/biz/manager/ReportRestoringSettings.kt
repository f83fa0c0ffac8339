/*
 * Reports the first restore step, 5 of 100, when a callback exists.
 */
package top.drararen.blackboxa.biz.manager

internal suspend fun reportRestoringSettings(onProgress: ((Int, Int, String) -> Unit)?) {
    onProgress?.invoke(5, 100, "Memulihkan pengaturan dan folder...")
}
