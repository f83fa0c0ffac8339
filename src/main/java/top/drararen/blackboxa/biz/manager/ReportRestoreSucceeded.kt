/*
 * Reports 100 of 100 with a fixed success message when onProgress is set.
 */
package top.drararen.blackboxa.biz.manager

internal suspend fun reportRestoreSucceeded(onProgress: ((Int, Int, String) -> Unit)?) {
    onProgress?.invoke(100, 100, "Pemulihan berhasil!")
}
