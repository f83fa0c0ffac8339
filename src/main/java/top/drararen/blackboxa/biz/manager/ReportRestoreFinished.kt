/*
 * Reports completion at 100 of 100 with a fixed finished message.
 */
package top.drararen.blackboxa.biz.manager

internal suspend fun reportRestoreFinished(onProgress: ((Int, Int, String) -> Unit)?) {
    onProgress?.invoke(100, 100, "Pemulihan selesai!")
}
